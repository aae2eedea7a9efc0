/*
 * Connects the native call engine to Java listeners. The engine calls the static dispatch methods,
 * and each one forwards to the single listener of its kind held in a static field. The instance
 * getters read engine values straight through cnssipuaJNI. Call-state, registration and media
 * events share one listener, loopback has its own, and the delay, jitter and metrics events go to
 * the third. An event dispatched while its listener is unset is dropped.
 */
package ceres.cminterface;

/**
 * The call manager: the native engine reports its events through the static dispatch methods
 * below, which hand them to the listeners; the engine's answers are read through cnssipuaJNI.
 */
public class CMInterface {

    public static interface OnCallbackListener {
        void OnCallStateChanged(CMCallInfo callInfo);

        void OnAccRegChanged(int status);

        void OnMediaUpdated(int codec);
    }

    public static interface OnLoopbackListener {
        void OnLoopbackStateChanged(int state, int mediaType);
    }

    /** The engine checks that PCMInterface starts: AEC delay, jitter buffer and NP metrics. */
    public static interface OnCheckCallbackListener {
        void OnSysDelayChanged(int delay, int max);

        void OnJBVChanged(int currMS, int var);

        void OnNPMetricsChanged(NPMetrics npMetrics);
    }

    // Static, as the engine's events arrive through static calls: the last listener set gets them.
    public static OnCallbackListener onCallStateCBListener;
    public static OnLoopbackListener onLoopbackCBListener;
    public static OnCheckCallbackListener onCheckCBListener;

    /**
     * Although this is an instance method, it writes a static field, so a listener set through any
     * CMInterface replaces it for every instance; null stops delivery of these events.
     */
    public void setOnCallStateCBListener(OnCallbackListener l) {
        onCallStateCBListener = l;
    }

    public void setOnLoopbackCBListener(OnLoopbackListener l) {
        onLoopbackCBListener = l;
    }

    public void setOnCheckCBListener(OnCheckCallbackListener l) {
        onCheckCBListener = l;
    }

    /**
     * Runs on whatever thread the engine calls from; the null check drops the event instead of
     * throwing when no listener is set.
     */
    public static void dispatchCallStateCBEvent(CMCallInfo callInfo) {
        if (onCallStateCBListener != null)
            onCallStateCBListener.OnCallStateChanged(callInfo);
    }

    /**
     * Registration status uses the same listener as call state, so it is lost whenever that
     * listener is unset.
     */
    public static void dispatchAccRegCBEvent(int status) {
        if (onCallStateCBListener != null)
            onCallStateCBListener.OnAccRegChanged(status);
    }

    public static void dispatchMediaUpdateCBEvent(int codec) {
        if (onCallStateCBListener != null)
            onCallStateCBListener.OnMediaUpdated(codec);
    }

    public static void dispatchLoopbackCBEvent(int state, int mediaType) {
        if (onLoopbackCBListener != null)
            onLoopbackCBListener.OnLoopbackStateChanged(state, mediaType);
    }

    public static void dispatchSysDelayEvent(int delay, int max) {
        if (onCheckCBListener != null)
            onCheckCBListener.OnSysDelayChanged(delay, max);
    }

    public static void dispatchCheckCBEvent(int currMS, int var) {
        if (onCheckCBListener != null)
            onCheckCBListener.OnJBVChanged(currMS, var);
    }

    public static void dispatchNPMetricsCBEvent(NPMetrics npMetrics) {
        if (onCheckCBListener != null)
            onCheckCBListener.OnNPMetricsChanged(npMetrics);
    }

    /**
     * Each getter asks the engine at the moment of the call and caches nothing, so two reads can
     * differ.
     */
    public int getCallIndex() {
        return cnssipuaJNI.getCallIndex();
    }

    public int CERES_AcceptCall(int callId, int mediaType) {
        return cnssipuaJNI.CERES_AcceptCall(callId, mediaType);
    }

    public String CERES_PhoneNumber_get() {
        return cnssipuaJNI.CERES_PhoneNumber_get();
    }

    public int CMI_Loopback_AudioCodecInt_get() {
        return cnssipuaJNI.CMI_Loopback_AudioCodecInt_get();
    }

    public int CMI_Loopback_VideoCodecInt_get() {
        return cnssipuaJNI.CMI_Loopback_VideoCodecInt_get();
    }

    public String CERES_VideoSize_get() {
        return cnssipuaJNI.CERES_VideoSize_get();
    }

    public String CERES_VCodec_FrameRate_get() {
        return cnssipuaJNI.CERES_VCodec_FrameRate_get();
    }
}
