/*
 * Describes one call from two separate stores. The public Java fields, from callStart down to
 * mediaDir, and the private isIncoming flag are plain Java values. Each get/set pair instead reads
 * or writes a field of a native call structure through cnssipuaJNI using swigCPtr. The constructor
 * taking a call id allocates and owns that structure, while the no-argument constructor attaches
 * none. get_ACodecName, get_VSizeName and get_VCodecName turn numeric codes into display names and
 * return an empty string for codes they do not list.
 */
package ceres.cminterface;

import ceres.utils.printlog;

@SuppressWarnings("all")
public class DupCallInfo {
    private static final String THIS_FILE = "DupCallInfo";
	/**
	 * Call states run consecutively from UNKNOWN 0 to RELEASED 7. MIN equals UNKNOWN and MAX 8 is
	 * one past the last state, so a check MIN <= v < MAX accepts exactly the eight defined values.
	 */
	public static class CMCallState {
        public static final int MIN = 0;
        public static final int UNKNOWN = 0;
        public static final int IDLE = 1;
        public static final int CALLING = 2;
        public static final int INCOMING = 3;
        public static final int RINGING = 4;
        public static final int CONNECTED = 5;
        public static final int RELEASING = 6;
        public static final int RELEASED = 7;
        public static final int MAX         = 8;
    }

    public static class CMRegiState {
        public static final int UNREGISTERED = 0;
        public static final int REGISTERED = 1;
    }
   
    /**
     * No code here keeps the Java-side fields below in step with the native structure; callStart
     * stays 0 until something assigns it.
     */
    public long callStart = 0;
    public String aCodecName=""; // audio codec name (upper case)
    public String vCodecName = ""; // video codec name (upper case)
    public String remoteNumber = "";
    public String vSizeName="";
    public int		   mediaType = -1;
    /**
     * state starts at -1, below CMCallState.MIN, so a value never assigned can be told apart from
     * UNKNOWN 0. It is separate from the native state that getState reads.
     */
    public int  state = -1;
    public int  mediaDir = 0;
    /**
     * Set only through setIncoming; it defaults to false.
     */
    private boolean isIncoming;

    /**
     * Native address of the call structure; 0 when built with the no-argument constructor or after
     * delete.
     */
    private long swigCPtr;
    /**
     * True only when delete must free the native structure, as for the call-id constructor.
     */
    protected boolean swigCMemOwn;

    protected DupCallInfo(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * Returns 0 for a null wrapper, so JNI code receives a null address.
     */
    protected static long getCPtr(DupCallInfo obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    /**
     * Synchronized so that a concurrent delete and finalize cannot both free the memory. Ownership
     * is cleared before the native free, and the address is zeroed even when not owned, which
     * detaches the wrapper.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                cnssipuaJNI.delete_DupCallInfo(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Every accessor from here through getRingWithMedia passes swigCPtr and this to cnssipuaJNI
     * and keeps nothing in Java. On a wrapper with no native structure, the address passed is 0.
     */
    public void setId(int value) {
        cnssipuaJNI.DupCallInfo_id_set(swigCPtr, this, value);
    }

    public int getId() {
        return cnssipuaJNI.DupCallInfo_id_get(swigCPtr, this);
    }

    public void setType(int value) {
        cnssipuaJNI.DupCallInfo_type_set(swigCPtr, this, value);
    }

    public int getType() {
        return cnssipuaJNI.DupCallInfo_type_get(swigCPtr, this);
    }

    /**
     * Changes the native state field only; the public Java field state is neither read nor
     * written.
     */
    public void setState(int value) {
        cnssipuaJNI.DupCallInfo_state_set(swigCPtr, this, value);
    }

    /**
     * Reads the native state. It can differ from the public state field, which no method here
     * updates.
     */
    public int getState() {
        return cnssipuaJNI.DupCallInfo_state_get(swigCPtr, this);
    }

    public void setPrevState(int value) {
        cnssipuaJNI.DupCallInfo_prevState_set(swigCPtr, this, value);
    }

    public int getPrevState() {
        return cnssipuaJNI.DupCallInfo_prevState_get(swigCPtr, this);
    }

    public void setAccId(int value) {
        cnssipuaJNI.DupCallInfo_accId_set(swigCPtr, this, value);
    }

    public int getAccId() {
        return cnssipuaJNI.DupCallInfo_accId_get(swigCPtr, this);
    }

    public void setNumRemote(int value) {
        cnssipuaJNI.DupCallInfo_numRemote_set(swigCPtr, this, value);
    }

    public int getNumRemote() {
        return cnssipuaJNI.DupCallInfo_numRemote_get(swigCPtr, this);
    }

    public void setStatusCode(int value) {
        cnssipuaJNI.DupCallInfo_statusCode_set(swigCPtr, this, value);
    }

    public int getStatusCode() {
        return cnssipuaJNI.DupCallInfo_statusCode_get(swigCPtr, this);
    }

    public void setRemoteUri(String value) {
        cnssipuaJNI.DupCallInfo_remoteUri_set(swigCPtr, this, value);
    }

    public String getRemoteUri() {
        return cnssipuaJNI.DupCallInfo_remoteUri_get(swigCPtr, this);
    }

    public void setRemoteName(String value) {
        cnssipuaJNI.DupCallInfo_remoteName_set(swigCPtr, this, value);
    }

    public String getRemoteName() {
        return cnssipuaJNI.DupCallInfo_remoteName_get(swigCPtr, this);
    }

    public void setRemoteStatus(String value) {
        cnssipuaJNI.DupCallInfo_remoteStatus_set(swigCPtr, this, value);
    }

    public String getRemoteStatus() {
        return cnssipuaJNI.DupCallInfo_remoteStatus_get(swigCPtr, this);
    }

    public void setAudioType(int value) {
        cnssipuaJNI.DupCallInfo_audioType_set(swigCPtr, this, value);
    }

    public int getAudioType() {
        return cnssipuaJNI.DupCallInfo_audioType_get(swigCPtr, this);
    }

    public void setAudioDir(int value) {
        cnssipuaJNI.DupCallInfo_audioDir_set(swigCPtr, this, value);
    }

    public int getAudioDir() {
        return cnssipuaJNI.DupCallInfo_audioDir_get(swigCPtr, this);
    }

    public void setAudioLocalAddr(int value) {
        cnssipuaJNI.DupCallInfo_audioLocalAddr_set(swigCPtr, this, value);
    }

    public int getAudioLocalAddr() {
        return cnssipuaJNI.DupCallInfo_audioLocalAddr_get(swigCPtr, this);
    }

    public void setAudioLocalPort(int value) {
        cnssipuaJNI.DupCallInfo_audioLocalPort_set(swigCPtr, this, value);
    }

    public int getAudioLocalPort() {
        return cnssipuaJNI.DupCallInfo_audioLocalPort_get(swigCPtr, this);
    }

    public void setAudioRemoteAddr(int value) {
        cnssipuaJNI.DupCallInfo_audioRemoteAddr_set(swigCPtr, this, value);
    }

    public int getAudioRemoteAddr() {
        return cnssipuaJNI.DupCallInfo_audioRemoteAddr_get(swigCPtr, this);
    }

    public void setAudioRemotePort(int value) {
        cnssipuaJNI.DupCallInfo_audioRemotePort_set(swigCPtr, this, value);
    }

    public int getAudioRemotePort() {
        return cnssipuaJNI.DupCallInfo_audioRemotePort_get(swigCPtr, this);
    }

    public void setAudioPayloadType(int value) {
        cnssipuaJNI.DupCallInfo_audioPayloadType_set(swigCPtr, this, value);
    }

    public int getAudioPayloadType() {
        return cnssipuaJNI.DupCallInfo_audioPayloadType_get(swigCPtr, this);
    }

    public void setAudioTeltPt(int value) {
        cnssipuaJNI.DupCallInfo_audioTeltPt_set(swigCPtr, this, value);
    }

    public int getAudioTeltPt() {
        return cnssipuaJNI.DupCallInfo_audioTeltPt_get(swigCPtr, this);
    }

    public void setAudioCodec(int value) {
        cnssipuaJNI.DupCallInfo_audioCodec_set(swigCPtr, this, value);
    }

    public int getAudioCodec() {
        return cnssipuaJNI.DupCallInfo_audioCodec_get(swigCPtr, this);
    }

    public void setAudioCodecParamPtime(int value) {
        cnssipuaJNI.DupCallInfo_audioCodecParamPtime_set(swigCPtr, this, value);
    }

    public int getAudioCodecParamPtime() {
        return cnssipuaJNI.DupCallInfo_audioCodecParamPtime_get(swigCPtr, this);
    }

    public void setVideoType(int value) {
        cnssipuaJNI.DupCallInfo_videoType_set(swigCPtr, this, value);
    }

    public int getVideoType() {
        return cnssipuaJNI.DupCallInfo_videoType_get(swigCPtr, this);
    }

    public void setVideoCodec(int value) {
        cnssipuaJNI.DupCallInfo_videoCodec_set(swigCPtr, this, value);
    }

    public int getVideoCodec() {
        return cnssipuaJNI.DupCallInfo_videoCodec_get(swigCPtr, this);
    }

    public void setVideoCodecParamPtime(int value) {
        cnssipuaJNI.DupCallInfo_videoCodecParamPtime_set(swigCPtr, this, value);
    }

    public int getVideoCodecParamPtime() {
        return cnssipuaJNI.DupCallInfo_videoCodecParamPtime_get(swigCPtr, this);
    }

    public void setLocalMedia(int value) {
        cnssipuaJNI.DupCallInfo_localMedia_set(swigCPtr, this, value);
    }

    public int getLocalMedia() {
        return cnssipuaJNI.DupCallInfo_localMedia_get(swigCPtr, this);
    }

    public void setRemoteMedia(int value) {
        cnssipuaJNI.DupCallInfo_remoteMedia_set(swigCPtr, this, value);
    }

    public int getRemoteMedia() {
        return cnssipuaJNI.DupCallInfo_remoteMedia_get(swigCPtr, this);
    }

    public void setRingWithMedia(int value) {
        cnssipuaJNI.DupCallInfo_ringWithMedia_set(swigCPtr, this, value);
    }

    public int getRingWithMedia() {
        return cnssipuaJNI.DupCallInfo_ringWithMedia_get(swigCPtr, this);
    }

    /**
     * Allocates a native structure for callId and owns it, so delete or finalize frees it.
     */
    public DupCallInfo(int callId) {
        this(cnssipuaJNI.new_DupCallInfo(callId), true);
    }

    /**
     * Attaches no native structure: swigCPtr stays 0 and swigCMemOwn stays false, so delete does
     * nothing and the Java-side fields are the only usable state.
     */
    public DupCallInfo() {
        super();
    }

	public void setIncoming(boolean isIncoming) {
		printlog.d(THIS_FILE, " setIncoming : " + isIncoming);
		this.isIncoming = isIncoming;
	}
	
	/**
	 * Each read is logged too, so frequent polling fills the log.
	 */
	public boolean isIncoming() {
		printlog.d(THIS_FILE, " isIncoming : " + isIncoming);
		return isIncoming;
	}
	
	/**
	 * Maps audio codec codes 1 to 14 to names by appending one literal to an empty string. Any
	 * other code, including 0 and negatives, returns "" and never null. For example, 4 gives
	 * "G.729" and 15 gives "".
	 */
	public String get_ACodecName(int value) {	
		String codec = "";
		
		switch (value) {
		case 1:
			codec += "PCMU";
			break;
		case 2:
			codec += "PCMA";
			break;
		case 3:
			codec += "G.723";
			break;
		case 4:
			codec += "G.729";
			break;
		case 5:
			codec += "G.722";
			break;
		case 6:
			codec += "PCMU_WB";
			break;
		case 7:
			codec += "PCMA_WB";
			break;
		case 8:
			codec += "PCM";
			break;
		case 9:
			codec += "SILK-8K";
			break;
		case 10:
			codec += "SILK-12K";
			break;
		case 11:
			codec += "SILK-16K";
			break;
		case 12:
			codec += "SILK-24K";
			break;
		case 13:
			codec += "AMR";
			break;
		case 14:
			codec += "AMR-WB";
			break;
		// Unlisted codes leave codec empty, so the result can be assigned or concatenated without
		// a null check.
		default:
			break;
		}
		
		return codec;
	}
	
	/**
	 * Video size codes start at 0, unlike the audio table: 0 gives "QCIF", 4 gives "QVGA", and 5
	 * or -1 give "".
	 */
	public String get_VSizeName(int value) {
		String vsize = "";
		
		switch (value) {
		case 0:
			vsize += "QCIF";
			break;
		case 1:
			vsize += "CIF";
			break;
		case 2:
			vsize += "VGA";
			break;
		case 3:
			vsize += "CUSTOM";
			break;
		case 4:
			vsize += "QVGA";
			break;
		default:
			break;
		}
		
		return vsize;
	}
	
	// video format codes as reported by the native layer
	public String get_VCodecName(int value) {	
		String codec = "";
		
		switch (value) {
		case 128:
			codec += "H263";
			break;
		case 129:
			codec += "H263+";
			break;
		case 130:
			codec += "H264";
			break;
		case 131:
			codec += "MP4VES";
			break;
		default:
			break;
		}
		
		return codec;
	}

}
