/*
 * Looks up the default ringtone once; stopRing stops it only while it is playing, and does nothing
 * if no ringtone was found.
 */
package ceres.service;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

/**
 * The incoming-call ringtone.
 */
public class MediaManager {

	private final Ringtone mRingtone;

	public MediaManager(Context context) {
		mRingtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
	}

	public synchronized void stopRing() {
		if (mRingtone != null && mRingtone.isPlaying()) {
			mRingtone.stop();
		}
	}
}
