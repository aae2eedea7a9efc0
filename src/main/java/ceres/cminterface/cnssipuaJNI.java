/*
 * Declares the native entry points for the engine's records and queries. None has a Java body, so
 * each call needs the engine's library loaded, or the JVM throws UnsatisfiedLinkError. Every
 * record type follows one protocol: new_X allocates a native record and returns its handle as a
 * long, the X_field_set and X_field_get pairs work on one field through that handle, and delete_X
 * frees it. The parameterless queries at the end serve CMInterface.
 */
package ceres.cminterface;

/**
 * The native SIP/media engine's JNI declarations: its records (CMAccStatus, DupCallInfo,
 * NPMetrics) by handle, and the engine values that CMInterface reads.
 */
@SuppressWarnings("all")
public class cnssipuaJNI {
  /**
   * Returns the handle of a new native account record; that handle is the only link to it, so it
   * must reach delete_CMAccStatus once and must not be used afterwards.
   */
  public final static native long new_CMAccStatus();
  public final static native void delete_CMAccStatus(long jarg1);
  /**
   * In every accessor, jarg1 is the handle that selects the native record and jarg1_ is its Java
   * record; passing the record keeps it reachable while the native call runs. The two flags are
   * shorts, not booleans.
   */
  public final static native void CMAccStatus_enabled_set(long jarg1, CMAccStatus jarg1_, short jarg2);
  public final static native short CMAccStatus_enabled_get(long jarg1, CMAccStatus jarg1_);
  public final static native void CMAccStatus_registered_set(long jarg1, CMAccStatus jarg1_, short jarg2);
  public final static native short CMAccStatus_registered_get(long jarg1, CMAccStatus jarg1_);
  public final static native void CMAccStatus_regCode_set(long jarg1, CMAccStatus jarg1_, int jarg2);
  public final static native int CMAccStatus_regCode_get(long jarg1, CMAccStatus jarg1_);
  /**
   * The string fields follow the same set/get pairing as the numeric ones, with Java strings
   * crossing in both directions.
   */
  public final static native void CMAccStatus_userId_set(long jarg1, CMAccStatus jarg1_, String jarg2);
  public final static native String CMAccStatus_userId_get(long jarg1, CMAccStatus jarg1_);
  public final static native void CMAccStatus_authId_set(long jarg1, CMAccStatus jarg1_, String jarg2);
  public final static native String CMAccStatus_authId_get(long jarg1, CMAccStatus jarg1_);
  public final static native void CMAccStatus_userPw_set(long jarg1, CMAccStatus jarg1_, String jarg2);
  public final static native String CMAccStatus_userPw_get(long jarg1, CMAccStatus jarg1_);
  public final static native void CMAccStatus_domainName_set(long jarg1, CMAccStatus jarg1_, String jarg2);
  public final static native String CMAccStatus_domainName_get(long jarg1, CMAccStatus jarg1_);

  /**
   * Unlike the other constructors, this one takes an int: RecordsTest builds DupCallInfo(12) and
   * reads 12 back from getId, so the argument seeds the id field.
   */
  public final static native long new_DupCallInfo(int jarg1);
  public final static native void delete_DupCallInfo(long jarg1);
  public final static native void DupCallInfo_id_set(long jarg1, DupCallInfo jarg1_, int jarg2);
  public final static native int DupCallInfo_id_get(long jarg1, DupCallInfo jarg1_);
  public final static native void DupCallInfo_type_set(long jarg1, DupCallInfo jarg1_, int jarg2);
  public final static native int DupCallInfo_type_get(long jarg1, DupCallInfo jarg1_);
  public final static native void DupCallInfo_state_set(long jarg1, DupCallInfo jarg1_, int jarg2);
  public final static native int DupCallInfo_state_get(long jarg1, DupCallInfo jarg1_);
  public final static native void DupCallInfo_prevState_set(long jarg1, DupCallInfo jarg1_, int jarg2);
  public final static native int DupCallInfo_prevState_get(long jarg1, DupCallInfo jarg1_);
  public final static native void DupCallInfo_accId_set(long jarg1, DupCallInfo jarg1_, int jarg2);
  public final static native int DupCallInfo_accId_get(long jarg1, DupCallInfo jarg1_);
  public final static native void DupCallInfo_numRemote_set(long jarg1, DupCallInfo jarg1_, int jarg2);
  public final static native int DupCallInfo_numRemote_get(long jarg1, DupCallInfo jarg1_);
  public final static native void DupCallInfo_statusCode_set(long jarg1, DupCallInfo jarg1_, int jarg2);
  public final static native int DupCallInfo_statusCode_get(long jarg1, DupCallInfo jarg1_);
  /**
   * These fields are kept per handle: RecordsTest sets remoteUri on two records, and each one
   * reads back only its own value.
   */
  public final static native void DupCallInfo_remoteUri_set(long jarg1, DupCallInfo jarg1_, String jarg2);
  public final static native String DupCallInfo_remoteUri_get(long jarg1, DupCallInfo jarg1_);
  public final static native void DupCallInfo_remoteName_set(long jarg1, DupCallInfo jarg1_, String jarg2);
  public final static native String DupCallInfo_remoteName_get(long jarg1, DupCallInfo jarg1_);
  public final static native void DupCallInfo_remoteStatus_set(long jarg1, DupCallInfo jarg1_, String jarg2);
  public final static native String DupCallInfo_remoteStatus_get(long jarg1, DupCallInfo jarg1_);
  /**
   * audioCodec holds an int code of the kind DupCallInfo.get_ACodecName turns into a name; for
   * example, RecordsTest shows code 1 named PCMU.
   */
  public final static native void DupCallInfo_audioType_set(long jarg1, DupCallInfo jarg1_, int jarg2);
  public final static native int DupCallInfo_audioType_get(long jarg1, DupCallInfo jarg1_);
  public final static native void DupCallInfo_audioDir_set(long jarg1, DupCallInfo jarg1_, int jarg2);
  public final static native int DupCallInfo_audioDir_get(long jarg1, DupCallInfo jarg1_);
  /**
   * Each address travels as one int, and its port is stored in a separate int.
   */
  public final static native void DupCallInfo_audioLocalAddr_set(long jarg1, DupCallInfo jarg1_, int jarg2);
  public final static native int DupCallInfo_audioLocalAddr_get(long jarg1, DupCallInfo jarg1_);
  public final static native void DupCallInfo_audioLocalPort_set(long jarg1, DupCallInfo jarg1_, int jarg2);
  public final static native int DupCallInfo_audioLocalPort_get(long jarg1, DupCallInfo jarg1_);
  public final static native void DupCallInfo_audioRemoteAddr_set(long jarg1, DupCallInfo jarg1_, int jarg2);
  public final static native int DupCallInfo_audioRemoteAddr_get(long jarg1, DupCallInfo jarg1_);
  public final static native void DupCallInfo_audioRemotePort_set(long jarg1, DupCallInfo jarg1_, int jarg2);
  public final static native int DupCallInfo_audioRemotePort_get(long jarg1, DupCallInfo jarg1_);
  public final static native void DupCallInfo_audioPayloadType_set(long jarg1, DupCallInfo jarg1_, int jarg2);
  public final static native int DupCallInfo_audioPayloadType_get(long jarg1, DupCallInfo jarg1_);
  public final static native void DupCallInfo_audioTeltPt_set(long jarg1, DupCallInfo jarg1_, int jarg2);
  public final static native int DupCallInfo_audioTeltPt_get(long jarg1, DupCallInfo jarg1_);
  public final static native void DupCallInfo_audioCodec_set(long jarg1, DupCallInfo jarg1_, int jarg2);
  public final static native int DupCallInfo_audioCodec_get(long jarg1, DupCallInfo jarg1_);
  public final static native void DupCallInfo_audioCodecParamPtime_set(long jarg1, DupCallInfo jarg1_, int jarg2);
  public final static native int DupCallInfo_audioCodecParamPtime_get(long jarg1, DupCallInfo jarg1_);
  /**
   * Video codec codes start higher than audio ones: get_VCodecName names codes 128 to 131, and 130
   * is named H264.
   */
  public final static native void DupCallInfo_videoType_set(long jarg1, DupCallInfo jarg1_, int jarg2);
  public final static native int DupCallInfo_videoType_get(long jarg1, DupCallInfo jarg1_);
  public final static native void DupCallInfo_videoCodec_set(long jarg1, DupCallInfo jarg1_, int jarg2);
  public final static native int DupCallInfo_videoCodec_get(long jarg1, DupCallInfo jarg1_);
  public final static native void DupCallInfo_videoCodecParamPtime_set(long jarg1, DupCallInfo jarg1_, int jarg2);
  public final static native int DupCallInfo_videoCodecParamPtime_get(long jarg1, DupCallInfo jarg1_);
  public final static native void DupCallInfo_localMedia_set(long jarg1, DupCallInfo jarg1_, int jarg2);
  public final static native int DupCallInfo_localMedia_get(long jarg1, DupCallInfo jarg1_);
  public final static native void DupCallInfo_remoteMedia_set(long jarg1, DupCallInfo jarg1_, int jarg2);
  public final static native int DupCallInfo_remoteMedia_get(long jarg1, DupCallInfo jarg1_);
  public final static native void DupCallInfo_ringWithMedia_set(long jarg1, DupCallInfo jarg1_, int jarg2);
  public final static native int DupCallInfo_ringWithMedia_get(long jarg1, DupCallInfo jarg1_);

  /**
   * NPMetrics is the record type handed to OnNPMetricsChanged; it holds only int counters, each
   * with its own set/get pair.
   */
  public final static native long new_NPMetrics();
  public final static native void delete_NPMetrics(long jarg1);
  public final static native void NPMetrics_TPC_set(long jarg1, NPMetrics jarg1_, int jarg2);
  public final static native int NPMetrics_TPC_get(long jarg1, NPMetrics jarg1_);
  public final static native void NPMetrics_PLC_set(long jarg1, NPMetrics jarg1_, int jarg2);
  public final static native int NPMetrics_PLC_get(long jarg1, NPMetrics jarg1_);
  public final static native void NPMetrics_JCL_set(long jarg1, NPMetrics jarg1_, int jarg2);
  public final static native int NPMetrics_JCL_get(long jarg1, NPMetrics jarg1_);
  /**
   * The eight PIU and PIO fields are separate counters; RecordsTest gives each one a distinct
   * value and reads it back.
   */
  public final static native void NPMetrics_PIU5MC_set(long jarg1, NPMetrics jarg1_, int jarg2);
  public final static native int NPMetrics_PIU5MC_get(long jarg1, NPMetrics jarg1_);
  public final static native void NPMetrics_PIU12MC_set(long jarg1, NPMetrics jarg1_, int jarg2);
  public final static native int NPMetrics_PIU12MC_get(long jarg1, NPMetrics jarg1_);
  public final static native void NPMetrics_PIU22MC_set(long jarg1, NPMetrics jarg1_, int jarg2);
  public final static native int NPMetrics_PIU22MC_get(long jarg1, NPMetrics jarg1_);
  public final static native void NPMetrics_PIU32MC_set(long jarg1, NPMetrics jarg1_, int jarg2);
  public final static native int NPMetrics_PIU32MC_get(long jarg1, NPMetrics jarg1_);
  public final static native void NPMetrics_PIU50MC_set(long jarg1, NPMetrics jarg1_, int jarg2);
  public final static native int NPMetrics_PIU50MC_get(long jarg1, NPMetrics jarg1_);
  public final static native void NPMetrics_PIU70MC_set(long jarg1, NPMetrics jarg1_, int jarg2);
  public final static native int NPMetrics_PIU70MC_get(long jarg1, NPMetrics jarg1_);
  public final static native void NPMetrics_PIU100MC_set(long jarg1, NPMetrics jarg1_, int jarg2);
  public final static native int NPMetrics_PIU100MC_get(long jarg1, NPMetrics jarg1_);
  public final static native void NPMetrics_PIO100MC_set(long jarg1, NPMetrics jarg1_, int jarg2);
  public final static native int NPMetrics_PIO100MC_get(long jarg1, NPMetrics jarg1_);

  /**
   * The queries below work on the engine's current state, not on a handle. UAStateReceiverTest
   * sets the call index to 4 and later sees 4 passed as the call id to CERES_AcceptCall.
   */
  public final static native int getCallIndex();
  /**
   * Takes the call id first and the media type second; in UAStateReceiverTest it is called only
   * after a delay on the main looper, with media type 3 taken from the call info.
   */
  public final static native int CERES_AcceptCall(int jarg1, int jarg2);
  /**
   * The registration notification shows this number as its text, as UAStateReceiverTest checks.
   */
  public final static native String CERES_PhoneNumber_get();
  /**
   * Loopback codecs come back as the same int codes used for calls: 1 is shown as PCMU and 130 as
   * H264 when the loopback screen opens.
   */
  public final static native int CMI_Loopback_AudioCodecInt_get();
  public final static native int CMI_Loopback_VideoCodecInt_get();
  /**
   * The video size comes back as a string holding a size code, not a resolution; the code "2" is
   * named VGA.
   */
  public final static native String CERES_VideoSize_get();
  /**
   * The frame rate is also returned as a string, and parsing it is left to the caller.
   */
  public final static native String CERES_VCodec_FrameRate_get();
}
