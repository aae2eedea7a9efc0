package ceres.api;

import android.os.Build;

import ceres.srinterface.SRInterface;

public class SipManager {

	/** The device's model; PCMTrack skips the silent pre-fill on "SHV-E120K". */
	public static final String DEVICE_NAME = Build.MODEL;

	/** The largest video size that SRInterface.SRIF_VSIZE_set gives (VGA). */
	public static final SRInterface.VideoSize VIDEO_MAX_SIZE = new SRInterface.VideoSize(640, 480);
}
