/*
 * Posts and cancels two notifications on one high-importance channel: one for an incoming call
 * showing the remote number, and one for registration showing the phone number. Each kind has a
 * fixed id, so a new post replaces the previous one of its kind, and cancelling one kind leaves
 * the other in place.
 */
package ceres.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import ceres.cminterface.CMCallInfo;

/**
 * The incoming-call and registration notifications.
 */
public class SipNotifications {

	private static final int CALL_NOTIF_ID = 1;
	private static final int REGISTER_NOTIF_ID = 2;
	private static final String CHANNEL_ID = "ceres_sip";

	private final Context mContext;
	private final NotificationManager mNotificationManager;

	public SipNotifications(Context context) {
		mContext = context;
		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// On Android 8 and later a channel must exist before anything is posted to it; creating it
		// here ensures every notify below finds it.
		mNotificationManager.createNotificationChannel(
				new NotificationChannel(CHANNEL_ID, "SIP", NotificationManager.IMPORTANCE_HIGH));
	}

	public void showNotificationForCall(CMCallInfo callInfo) {
		notify(CALL_NOTIF_ID, android.R.drawable.sym_call_incoming, "Incoming call", callInfo.remoteNumber);
	}

	public void cancelCalls() {
		mNotificationManager.cancel(CALL_NOTIF_ID);
	}

	public void notifyRegisteredAccounts(int accounts, String phoneNumber) {
		notify(REGISTER_NOTIF_ID, android.R.drawable.stat_sys_phone_call, "Registered", phoneNumber);
	}

	public void cancelRegisters() {
		mNotificationManager.cancel(REGISTER_NOTIF_ID);
	}

	private void notify(int id, int icon, String title, String text) {
		Notification notification = new Notification.Builder(mContext, CHANNEL_ID)
				.setSmallIcon(icon)
				.setContentTitle(title)
				.setContentText(text)
				.build();
		mNotificationManager.notify(id, notification);
	}
}
