/*
 * Drives UAStateReceiver through CMInterface's static dispatch methods, as the engine would, and
 * checks the results: broadcasts, started activities, notifications and calls into the JNI layer,
 * whose values and recorded arguments sit in ShadowCnssipuaJNI's static fields. In the first test,
 * each call state depends on the one before it, so the order of steps matters.
 */
package ceres.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import ceres.cminterface.CMCallInfo;
import ceres.cminterface.CMInterface;
import ceres.stubs.ShadowCnssipuaJNI;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class UAStateReceiverTest {

	private Application app;
	private ShadowApplication shadowApp;
	private ShadowNotificationManager notifications;

	@Before
	public void setUp() {
		// Static state outlives each test, so it is reset before the receiver is built.
		ShadowCnssipuaJNI.reset();
		app = RuntimeEnvironment.getApplication();
		shadowApp = shadowOf(app);
		notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// No reference is kept, so the assertions rely on the constructor hooking the receiver
		// into CMInterface's static listeners.
		new UAStateReceiver(app);
	}

	private static void engineCallState(int state, String remote) {
		CMCallInfo info = new CMCallInfo();
		info.callState = state;
		info.mediaType = 3;
		info.remoteNumber = remote;
		CMInterface.dispatchCallStateCBEvent(info);
	}

	private Intent lastBroadcast() {
		List<Intent> sent = shadowApp.getBroadcastIntents();
		return sent.get(sent.size() - 1);
	}

	@Test
	public void callEventsGoOutAsBroadcastsActivitiesAndNotifications() {
		// State 2 for this remote produces an acknowledgement broadcast typed RESIDENCE; state 7
		// then ends that call before the next one starts.
		engineCallState(2, "10.1.5.20");
		Intent ack = lastBroadcast();
		assertEquals("CERES_CALL", ack.getAction());
		assertEquals("RECEIVE_CALL_ACK", ack.getStringExtra(Configuration.CALLTRIGGER.CALLEVENTTYPE));
		assertEquals("RESIDENCE", ack.getStringExtra(Configuration.CALLTRIGGER.CALLTYPE));
		engineCallState(7, "10.1.5.20");

		// The engine's call index becomes the id that is later passed to CERES_AcceptCall.
		ShadowCnssipuaJNI.callIndex = 4;
		// State 3 is an incoming call: it posts the call notification with the remote number,
		// opens the call app's main activity typed LOBBY, and broadcasts an app-finish action.
		engineCallState(3, "10.1.0.7");
		assertEquals("10.1.0.7", notifications.getAllNotifications().get(0).extras.getString("android.text"));
		Intent main = shadowApp.getNextStartedActivity();
		assertEquals("kr.co.icontrols.wallpadcall.MainActivity", main.getComponent().getClassName());
		assertEquals("LOBBY", main.getStringExtra(Configuration.CALLTRIGGER.CALLTYPE));
		assertEquals("RECEIVE_CALL", main.getStringExtra(Configuration.CALLTRIGGER.CALLEVENTTYPE));
		assertEquals("10.1.0.7", main.getStringExtra(Configuration.CALLTRIGGER.REMOTEINFO));
		assertEquals("kr.co.icontrols.wallpad.BR_APP_FINISH", lastBroadcast().getAction());
		// The accept is posted to the main looper rather than made at once: nothing is accepted
		// until looper time runs, then call 4 is accepted with media type 3.
		assertEquals(-1, ShadowCnssipuaJNI.acceptedCallId);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(4, ShadowCnssipuaJNI.acceptedCallId);
		assertEquals(3, ShadowCnssipuaJNI.acceptedMediaType);

		// A second incoming call while one is open goes out as a multi-call broadcast typed GUARD
		// and starts no activity.
		engineCallState(3, "10.1.128.9");
		Intent multi = lastBroadcast();
		assertEquals("CERES_CALL_MULTI", multi.getAction());
		assertEquals("GUARD", multi.getStringExtra(Configuration.CALLTRIGGER.CALLTYPE));
		assertNull(shadowApp.getNextStartedActivity());

		engineCallState(5, "10.1.0.7");
		assertEquals("CONNECT_CALL", lastBroadcast().getStringExtra(Configuration.CALLTRIGGER.CALLEVENTTYPE));

		// State 7 ends the call: notifications are cleared, then the call-changed broadcast
		// carrying the CMCallInfo is sent, followed by the terminate event.
		engineCallState(7, "10.1.0.7");
		assertEquals(0, notifications.size());
		List<Intent> sent = shadowApp.getBroadcastIntents();
		Intent changed = sent.get(sent.size() - 2);
		assertEquals("com.cnstec.service.CALL_CHANGED", changed.getAction());
		CMCallInfo carried = changed.getParcelableExtra("call_info", CMCallInfo.class);
		assertEquals(7, carried.callState);
		assertEquals("10.1.0.7", carried.remoteNumber);
		assertEquals("TERMINATE_CALL", lastBroadcast().getStringExtra(Configuration.CALLTRIGGER.CALLEVENTTYPE));

		// the call type was reset: the next call opens the call app again
		engineCallState(3, "10.1.201.3");
		assertEquals("IHUB", shadowApp.getNextStartedActivity().getStringExtra(Configuration.CALLTRIGGER.CALLTYPE));
	}

	@Test
	public void registrationShowsTheEnginesNumberUntilUnregistered() {
		ShadowCnssipuaJNI.phoneNumber = "1010101";
		// Status 1 posts the registration notification with the engine's number; status 0 cancels
		// it.
		CMInterface.dispatchAccRegCBEvent(1);
		assertEquals(1, notifications.size());
		assertEquals("1010101", notifications.getAllNotifications().get(0).extras.getString("android.text"));
		CMInterface.dispatchAccRegCBEvent(0);
		assertEquals(0, notifications.size());
	}

	@Test
	public void loopbackOpensTheCallScreenForItsMedia() {
		ShadowCnssipuaJNI.loopbackAudioCodec = 1;
		ShadowCnssipuaJNI.loopbackVideoCodec = 130;
		ShadowCnssipuaJNI.videoSize = "2";
		// State 1 with media type 1 opens the on-call screen, with audio code 1 named PCMU.
		CMInterface.dispatchLoopbackCBEvent(1, 1);
		Intent audio = shadowApp.getNextStartedActivity();
		assertEquals("com.cnstec.phone.action.ONCALL", audio.getAction());
		assertEquals("PCMU", audio.getStringExtra("aCodecName"));
		assertEquals("Loopback", audio.getStringExtra("remoteNumber"));

		// Media type 3 opens the video screen instead; video code 130 is named H264 and size "2"
		// is named VGA, matching DupCallInfo's tables.
		CMInterface.dispatchLoopbackCBEvent(1, 3);
		Intent video = shadowApp.getNextStartedActivity();
		assertEquals("com.cnstec.phone.action.VIDEO", video.getAction());
		assertEquals("H264", video.getStringExtra("vCodecName"));
		assertEquals("VGA", video.getStringExtra("vSizeName"));
		assertEquals(3, video.getIntExtra("mediaType", 0));
	}
}
