/*
 * Stand-in for the native SIP/media engine, which cannot be had here: a Robolectric
 * shadow of ceres.cminterface.cnssipuaJNI, registered in robolectric.properties. It keeps the
 * engine's records (CMAccStatus, DupCallInfo, NPMetrics) by handle, and holds the few engine values
 * that CMInterface reads, with plain defaults that a run may change. No SIP or media runs here.
 */
package ceres.stubs;

import ceres.cminterface.CMAccStatus;
import ceres.cminterface.DupCallInfo;
import ceres.cminterface.NPMetrics;
import ceres.cminterface.cnssipuaJNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Each new_ call hands out the next number from a counter that starts at 1 and opens an empty
 * field map under it, and each delete_ call drops that map. The setters write into the map, and a
 * setter on a handle that has no map does nothing. The getters give 0, or null for strings, when
 * the field was never set or the handle has no map. CERES_AcceptCall only records its two
 * arguments and returns 0. reset() puts every value and the counter back to their starting values.
 */
@Implements(cnssipuaJNI.class)
public class ShadowCnssipuaJNI {

    private static final Map<Long, Map<String, Object>> records = new HashMap<>();
    private static long nextHandle = 1;

    // The engine's values that CMInterface reads.
    public static int callIndex = 0;
    public static String phoneNumber = "";
    public static int loopbackAudioCodec = 0;
    public static int loopbackVideoCodec = 0;
    public static String videoSize = "1";
    public static String frameRate = "15";

    // What CERES_AcceptCall was last given; -1 until it is called.
    public static int acceptedCallId = -1;
    public static int acceptedMediaType = -1;

    public static synchronized void reset() {
        records.clear();
        nextHandle = 1;
        callIndex = 0;
        phoneNumber = "";
        loopbackAudioCodec = 0;
        loopbackVideoCodec = 0;
        videoSize = "1";
        frameRate = "15";
        acceptedCallId = -1;
        acceptedMediaType = -1;
    }

    private static synchronized long newRecord() {
        long handle = nextHandle++;
        records.put(handle, new HashMap<>());
        return handle;
    }

    private static synchronized void deleteRecord(long handle) {
        records.remove(handle);
    }

    private static synchronized void set(long handle, String field, Object value) {
        Map<String, Object> record = records.get(handle);
        if (record != null) record.put(field, value);
    }

    private static synchronized Object get(long handle, String field, Object unset) {
        Map<String, Object> record = records.get(handle);
        return record == null ? unset : record.getOrDefault(field, unset);
    }

    @Implementation
    protected static long new_CMAccStatus() {
        return newRecord();
    }

    @Implementation
    protected static void delete_CMAccStatus(long jarg1) {
        deleteRecord(jarg1);
    }

    @Implementation
    protected static long new_DupCallInfo(int jarg1) {
        long handle = newRecord();
        set(handle, "id", jarg1);
        return handle;
    }

    @Implementation
    protected static void delete_DupCallInfo(long jarg1) {
        deleteRecord(jarg1);
    }

    @Implementation
    protected static long new_NPMetrics() {
        return newRecord();
    }

    @Implementation
    protected static void delete_NPMetrics(long jarg1) {
        deleteRecord(jarg1);
    }

    @Implementation
    protected static int getCallIndex() {
        return callIndex;
    }

    @Implementation
    protected static int CERES_AcceptCall(int jarg1, int jarg2) {
        acceptedCallId = jarg1;
        acceptedMediaType = jarg2;
        return 0;
    }

    @Implementation
    protected static String CERES_PhoneNumber_get() {
        return phoneNumber;
    }

    @Implementation
    protected static int CMI_Loopback_AudioCodecInt_get() {
        return loopbackAudioCodec;
    }

    @Implementation
    protected static int CMI_Loopback_VideoCodecInt_get() {
        return loopbackVideoCodec;
    }

    @Implementation
    protected static String CERES_VideoSize_get() {
        return videoSize;
    }

    @Implementation
    protected static String CERES_VCodec_FrameRate_get() {
        return frameRate;
    }

    @Implementation
    protected static void CMAccStatus_enabled_set(long jarg1, CMAccStatus jarg1_, short jarg2) {
        set(jarg1, "enabled", jarg2);
    }

    @Implementation
    protected static short CMAccStatus_enabled_get(long jarg1, CMAccStatus jarg1_) {
        return (short) get(jarg1, "enabled", (short) 0);
    }

    @Implementation
    protected static void CMAccStatus_registered_set(long jarg1, CMAccStatus jarg1_, short jarg2) {
        set(jarg1, "registered", jarg2);
    }

    @Implementation
    protected static short CMAccStatus_registered_get(long jarg1, CMAccStatus jarg1_) {
        return (short) get(jarg1, "registered", (short) 0);
    }

    @Implementation
    protected static void CMAccStatus_regCode_set(long jarg1, CMAccStatus jarg1_, int jarg2) {
        set(jarg1, "regCode", jarg2);
    }

    @Implementation
    protected static int CMAccStatus_regCode_get(long jarg1, CMAccStatus jarg1_) {
        return (int) get(jarg1, "regCode", 0);
    }

    @Implementation
    protected static void CMAccStatus_userId_set(long jarg1, CMAccStatus jarg1_, String jarg2) {
        set(jarg1, "userId", jarg2);
    }

    @Implementation
    protected static String CMAccStatus_userId_get(long jarg1, CMAccStatus jarg1_) {
        return (String) get(jarg1, "userId", null);
    }

    @Implementation
    protected static void CMAccStatus_authId_set(long jarg1, CMAccStatus jarg1_, String jarg2) {
        set(jarg1, "authId", jarg2);
    }

    @Implementation
    protected static String CMAccStatus_authId_get(long jarg1, CMAccStatus jarg1_) {
        return (String) get(jarg1, "authId", null);
    }

    @Implementation
    protected static void CMAccStatus_userPw_set(long jarg1, CMAccStatus jarg1_, String jarg2) {
        set(jarg1, "userPw", jarg2);
    }

    @Implementation
    protected static String CMAccStatus_userPw_get(long jarg1, CMAccStatus jarg1_) {
        return (String) get(jarg1, "userPw", null);
    }

    @Implementation
    protected static void CMAccStatus_domainName_set(long jarg1, CMAccStatus jarg1_, String jarg2) {
        set(jarg1, "domainName", jarg2);
    }

    @Implementation
    protected static String CMAccStatus_domainName_get(long jarg1, CMAccStatus jarg1_) {
        return (String) get(jarg1, "domainName", null);
    }

    @Implementation
    protected static void DupCallInfo_id_set(long jarg1, DupCallInfo jarg1_, int jarg2) {
        set(jarg1, "id", jarg2);
    }

    @Implementation
    protected static int DupCallInfo_id_get(long jarg1, DupCallInfo jarg1_) {
        return (int) get(jarg1, "id", 0);
    }

    @Implementation
    protected static void DupCallInfo_type_set(long jarg1, DupCallInfo jarg1_, int jarg2) {
        set(jarg1, "type", jarg2);
    }

    @Implementation
    protected static int DupCallInfo_type_get(long jarg1, DupCallInfo jarg1_) {
        return (int) get(jarg1, "type", 0);
    }

    @Implementation
    protected static void DupCallInfo_state_set(long jarg1, DupCallInfo jarg1_, int jarg2) {
        set(jarg1, "state", jarg2);
    }

    @Implementation
    protected static int DupCallInfo_state_get(long jarg1, DupCallInfo jarg1_) {
        return (int) get(jarg1, "state", 0);
    }

    @Implementation
    protected static void DupCallInfo_prevState_set(long jarg1, DupCallInfo jarg1_, int jarg2) {
        set(jarg1, "prevState", jarg2);
    }

    @Implementation
    protected static int DupCallInfo_prevState_get(long jarg1, DupCallInfo jarg1_) {
        return (int) get(jarg1, "prevState", 0);
    }

    @Implementation
    protected static void DupCallInfo_accId_set(long jarg1, DupCallInfo jarg1_, int jarg2) {
        set(jarg1, "accId", jarg2);
    }

    @Implementation
    protected static int DupCallInfo_accId_get(long jarg1, DupCallInfo jarg1_) {
        return (int) get(jarg1, "accId", 0);
    }

    @Implementation
    protected static void DupCallInfo_numRemote_set(long jarg1, DupCallInfo jarg1_, int jarg2) {
        set(jarg1, "numRemote", jarg2);
    }

    @Implementation
    protected static int DupCallInfo_numRemote_get(long jarg1, DupCallInfo jarg1_) {
        return (int) get(jarg1, "numRemote", 0);
    }

    @Implementation
    protected static void DupCallInfo_statusCode_set(long jarg1, DupCallInfo jarg1_, int jarg2) {
        set(jarg1, "statusCode", jarg2);
    }

    @Implementation
    protected static int DupCallInfo_statusCode_get(long jarg1, DupCallInfo jarg1_) {
        return (int) get(jarg1, "statusCode", 0);
    }

    @Implementation
    protected static void DupCallInfo_remoteUri_set(long jarg1, DupCallInfo jarg1_, String jarg2) {
        set(jarg1, "remoteUri", jarg2);
    }

    @Implementation
    protected static String DupCallInfo_remoteUri_get(long jarg1, DupCallInfo jarg1_) {
        return (String) get(jarg1, "remoteUri", null);
    }

    @Implementation
    protected static void DupCallInfo_remoteName_set(long jarg1, DupCallInfo jarg1_, String jarg2) {
        set(jarg1, "remoteName", jarg2);
    }

    @Implementation
    protected static String DupCallInfo_remoteName_get(long jarg1, DupCallInfo jarg1_) {
        return (String) get(jarg1, "remoteName", null);
    }

    @Implementation
    protected static void DupCallInfo_remoteStatus_set(long jarg1, DupCallInfo jarg1_, String jarg2) {
        set(jarg1, "remoteStatus", jarg2);
    }

    @Implementation
    protected static String DupCallInfo_remoteStatus_get(long jarg1, DupCallInfo jarg1_) {
        return (String) get(jarg1, "remoteStatus", null);
    }

    @Implementation
    protected static void DupCallInfo_audioType_set(long jarg1, DupCallInfo jarg1_, int jarg2) {
        set(jarg1, "audioType", jarg2);
    }

    @Implementation
    protected static int DupCallInfo_audioType_get(long jarg1, DupCallInfo jarg1_) {
        return (int) get(jarg1, "audioType", 0);
    }

    @Implementation
    protected static void DupCallInfo_audioDir_set(long jarg1, DupCallInfo jarg1_, int jarg2) {
        set(jarg1, "audioDir", jarg2);
    }

    @Implementation
    protected static int DupCallInfo_audioDir_get(long jarg1, DupCallInfo jarg1_) {
        return (int) get(jarg1, "audioDir", 0);
    }

    @Implementation
    protected static void DupCallInfo_audioLocalAddr_set(long jarg1, DupCallInfo jarg1_, int jarg2) {
        set(jarg1, "audioLocalAddr", jarg2);
    }

    @Implementation
    protected static int DupCallInfo_audioLocalAddr_get(long jarg1, DupCallInfo jarg1_) {
        return (int) get(jarg1, "audioLocalAddr", 0);
    }

    @Implementation
    protected static void DupCallInfo_audioLocalPort_set(long jarg1, DupCallInfo jarg1_, int jarg2) {
        set(jarg1, "audioLocalPort", jarg2);
    }

    @Implementation
    protected static int DupCallInfo_audioLocalPort_get(long jarg1, DupCallInfo jarg1_) {
        return (int) get(jarg1, "audioLocalPort", 0);
    }

    @Implementation
    protected static void DupCallInfo_audioRemoteAddr_set(long jarg1, DupCallInfo jarg1_, int jarg2) {
        set(jarg1, "audioRemoteAddr", jarg2);
    }

    @Implementation
    protected static int DupCallInfo_audioRemoteAddr_get(long jarg1, DupCallInfo jarg1_) {
        return (int) get(jarg1, "audioRemoteAddr", 0);
    }

    @Implementation
    protected static void DupCallInfo_audioRemotePort_set(long jarg1, DupCallInfo jarg1_, int jarg2) {
        set(jarg1, "audioRemotePort", jarg2);
    }

    @Implementation
    protected static int DupCallInfo_audioRemotePort_get(long jarg1, DupCallInfo jarg1_) {
        return (int) get(jarg1, "audioRemotePort", 0);
    }

    @Implementation
    protected static void DupCallInfo_audioPayloadType_set(long jarg1, DupCallInfo jarg1_, int jarg2) {
        set(jarg1, "audioPayloadType", jarg2);
    }

    @Implementation
    protected static int DupCallInfo_audioPayloadType_get(long jarg1, DupCallInfo jarg1_) {
        return (int) get(jarg1, "audioPayloadType", 0);
    }

    @Implementation
    protected static void DupCallInfo_audioTeltPt_set(long jarg1, DupCallInfo jarg1_, int jarg2) {
        set(jarg1, "audioTeltPt", jarg2);
    }

    @Implementation
    protected static int DupCallInfo_audioTeltPt_get(long jarg1, DupCallInfo jarg1_) {
        return (int) get(jarg1, "audioTeltPt", 0);
    }

    @Implementation
    protected static void DupCallInfo_audioCodec_set(long jarg1, DupCallInfo jarg1_, int jarg2) {
        set(jarg1, "audioCodec", jarg2);
    }

    @Implementation
    protected static int DupCallInfo_audioCodec_get(long jarg1, DupCallInfo jarg1_) {
        return (int) get(jarg1, "audioCodec", 0);
    }

    @Implementation
    protected static void DupCallInfo_audioCodecParamPtime_set(long jarg1, DupCallInfo jarg1_, int jarg2) {
        set(jarg1, "audioCodecParamPtime", jarg2);
    }

    @Implementation
    protected static int DupCallInfo_audioCodecParamPtime_get(long jarg1, DupCallInfo jarg1_) {
        return (int) get(jarg1, "audioCodecParamPtime", 0);
    }

    @Implementation
    protected static void DupCallInfo_videoType_set(long jarg1, DupCallInfo jarg1_, int jarg2) {
        set(jarg1, "videoType", jarg2);
    }

    @Implementation
    protected static int DupCallInfo_videoType_get(long jarg1, DupCallInfo jarg1_) {
        return (int) get(jarg1, "videoType", 0);
    }

    @Implementation
    protected static void DupCallInfo_videoCodec_set(long jarg1, DupCallInfo jarg1_, int jarg2) {
        set(jarg1, "videoCodec", jarg2);
    }

    @Implementation
    protected static int DupCallInfo_videoCodec_get(long jarg1, DupCallInfo jarg1_) {
        return (int) get(jarg1, "videoCodec", 0);
    }

    @Implementation
    protected static void DupCallInfo_videoCodecParamPtime_set(long jarg1, DupCallInfo jarg1_, int jarg2) {
        set(jarg1, "videoCodecParamPtime", jarg2);
    }

    @Implementation
    protected static int DupCallInfo_videoCodecParamPtime_get(long jarg1, DupCallInfo jarg1_) {
        return (int) get(jarg1, "videoCodecParamPtime", 0);
    }

    @Implementation
    protected static void DupCallInfo_localMedia_set(long jarg1, DupCallInfo jarg1_, int jarg2) {
        set(jarg1, "localMedia", jarg2);
    }

    @Implementation
    protected static int DupCallInfo_localMedia_get(long jarg1, DupCallInfo jarg1_) {
        return (int) get(jarg1, "localMedia", 0);
    }

    @Implementation
    protected static void DupCallInfo_remoteMedia_set(long jarg1, DupCallInfo jarg1_, int jarg2) {
        set(jarg1, "remoteMedia", jarg2);
    }

    @Implementation
    protected static int DupCallInfo_remoteMedia_get(long jarg1, DupCallInfo jarg1_) {
        return (int) get(jarg1, "remoteMedia", 0);
    }

    @Implementation
    protected static void DupCallInfo_ringWithMedia_set(long jarg1, DupCallInfo jarg1_, int jarg2) {
        set(jarg1, "ringWithMedia", jarg2);
    }

    @Implementation
    protected static int DupCallInfo_ringWithMedia_get(long jarg1, DupCallInfo jarg1_) {
        return (int) get(jarg1, "ringWithMedia", 0);
    }

    @Implementation
    protected static void NPMetrics_TPC_set(long jarg1, NPMetrics jarg1_, int jarg2) {
        set(jarg1, "TPC", jarg2);
    }

    @Implementation
    protected static int NPMetrics_TPC_get(long jarg1, NPMetrics jarg1_) {
        return (int) get(jarg1, "TPC", 0);
    }

    @Implementation
    protected static void NPMetrics_PLC_set(long jarg1, NPMetrics jarg1_, int jarg2) {
        set(jarg1, "PLC", jarg2);
    }

    @Implementation
    protected static int NPMetrics_PLC_get(long jarg1, NPMetrics jarg1_) {
        return (int) get(jarg1, "PLC", 0);
    }

    @Implementation
    protected static void NPMetrics_JCL_set(long jarg1, NPMetrics jarg1_, int jarg2) {
        set(jarg1, "JCL", jarg2);
    }

    @Implementation
    protected static int NPMetrics_JCL_get(long jarg1, NPMetrics jarg1_) {
        return (int) get(jarg1, "JCL", 0);
    }

    @Implementation
    protected static void NPMetrics_PIU5MC_set(long jarg1, NPMetrics jarg1_, int jarg2) {
        set(jarg1, "PIU5MC", jarg2);
    }

    @Implementation
    protected static int NPMetrics_PIU5MC_get(long jarg1, NPMetrics jarg1_) {
        return (int) get(jarg1, "PIU5MC", 0);
    }

    @Implementation
    protected static void NPMetrics_PIU12MC_set(long jarg1, NPMetrics jarg1_, int jarg2) {
        set(jarg1, "PIU12MC", jarg2);
    }

    @Implementation
    protected static int NPMetrics_PIU12MC_get(long jarg1, NPMetrics jarg1_) {
        return (int) get(jarg1, "PIU12MC", 0);
    }

    @Implementation
    protected static void NPMetrics_PIU22MC_set(long jarg1, NPMetrics jarg1_, int jarg2) {
        set(jarg1, "PIU22MC", jarg2);
    }

    @Implementation
    protected static int NPMetrics_PIU22MC_get(long jarg1, NPMetrics jarg1_) {
        return (int) get(jarg1, "PIU22MC", 0);
    }

    @Implementation
    protected static void NPMetrics_PIU32MC_set(long jarg1, NPMetrics jarg1_, int jarg2) {
        set(jarg1, "PIU32MC", jarg2);
    }

    @Implementation
    protected static int NPMetrics_PIU32MC_get(long jarg1, NPMetrics jarg1_) {
        return (int) get(jarg1, "PIU32MC", 0);
    }

    @Implementation
    protected static void NPMetrics_PIU50MC_set(long jarg1, NPMetrics jarg1_, int jarg2) {
        set(jarg1, "PIU50MC", jarg2);
    }

    @Implementation
    protected static int NPMetrics_PIU50MC_get(long jarg1, NPMetrics jarg1_) {
        return (int) get(jarg1, "PIU50MC", 0);
    }

    @Implementation
    protected static void NPMetrics_PIU70MC_set(long jarg1, NPMetrics jarg1_, int jarg2) {
        set(jarg1, "PIU70MC", jarg2);
    }

    @Implementation
    protected static int NPMetrics_PIU70MC_get(long jarg1, NPMetrics jarg1_) {
        return (int) get(jarg1, "PIU70MC", 0);
    }

    @Implementation
    protected static void NPMetrics_PIU100MC_set(long jarg1, NPMetrics jarg1_, int jarg2) {
        set(jarg1, "PIU100MC", jarg2);
    }

    @Implementation
    protected static int NPMetrics_PIU100MC_get(long jarg1, NPMetrics jarg1_) {
        return (int) get(jarg1, "PIU100MC", 0);
    }

    @Implementation
    protected static void NPMetrics_PIO100MC_set(long jarg1, NPMetrics jarg1_, int jarg2) {
        set(jarg1, "PIO100MC", jarg2);
    }

    @Implementation
    protected static int NPMetrics_PIO100MC_get(long jarg1, NPMetrics jarg1_) {
        return (int) get(jarg1, "PIO100MC", 0);
    }
}
