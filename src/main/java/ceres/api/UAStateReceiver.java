/*
 * Turns call-manager callbacks into Android broadcasts, notifications and activity launches. Each
 * call-state change is classified by makeSIPID from the remote address and sent out as a
 * "CERES_CALL" or "CERES_CALL_MULTI" broadcast. Registration changes show or cancel a status
 * notification, and loopback tests open an in-call screen. mCALLTYPE and m_strRemoteNum hold the
 * primary call across callbacks. INCOMING sets them only while mCALLTYPE is NONE, CALLING always
 * overwrites them, and RELEASED clears the type only when the released number matches the stored
 * one.
 */
package ceres.api;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import ceres.cminterface.CMCallInfo;
import ceres.cminterface.CMInterface;
import ceres.cminterface.DupCallInfo;
import ceres.service.MediaManager;
import ceres.service.SipNotifications;
import ceres.utils.printlog;

import java.util.List;

/**
 * Registers itself as both the call-state and the loopback listener of its own CMInterface, so
 * every callback below arrives through that object.
 */
public class UAStateReceiver implements CMInterface.OnCallbackListener, CMInterface.OnLoopbackListener
{

	/**
	 * Static and overwritten by each new instance; the static onBroadcastCallState also reads it,
	 * so an instance must be constructed before any callback fires.
	 */
	public static Context mContext = null;
	public static SipNotifications notificationManager;
	/**
	 * Kept across instances: unlike the notification manager, it is created only while still null.
	 */
	public static MediaManager mediaManager = null;
	private static final String THIS_FILE = "UAStateReceiver";
	private CMInterface mCMIF = null;

	public UAStateReceiver(Context context)
	{
		Log.v("devlog", "UAStateReceiver - Constructor");

		mContext = context;

		notificationManager = new SipNotifications(mContext);

		if (mediaManager == null)
		{
			mediaManager = new MediaManager(mContext);
		}

		// The listeners are attached right after creation, so callbacks reach this object from the
		// start.
		if (mCMIF == null)
		{
			mCMIF = new CMInterface();

			mCMIF.setOnCallStateCBListener(this);
			mCMIF.setOnLoopbackCBListener(this);

		}

	}

	/**
	 * Type of the primary call; NONE means no primary call is active, which decides whether an
	 * INCOMING call opens the main screen or is broadcast as a multi call.
	 */
	Configuration.CALLTYPE mCALLTYPE = Configuration.CALLTYPE.NONE;
	/**
	 * Remote address of the primary call, matched on RELEASED; it starts empty rather than null so
	 * that equals() is safe before any call.
	 */
	String m_strRemoteNum="";
	/**
	 * Package whose MainActivity runCallMainActivity starts for a primary incoming call.
	 */
	String strWallPadCallPackageName = "kr.co.icontrols.wallpadcall";

	/**
	 * UNKNOWN, IDLE, RINGING and RELEASING only log. Every broadcast sent here carries owner NONE
	 * plus event type, call type and remote info as strings.
	 */
	@Override
	public void OnCallStateChanged(CMCallInfo callInfo)
	{
		// These locals classify the current callInfo without touching the primary-call fields.
		Configuration.CALLEVENTTYPE mEventType = Configuration.CALLEVENTTYPE.NONE;
		Configuration.CALLTYPE mCallType = Configuration.CALLTYPE.NONE;
		Intent callIntent = new Intent();

		printlog.w(THIS_FILE, "callInfo. -------------------------------------------------");
		printlog.d(THIS_FILE, "callInfo.callState    : " + callInfo.callState);
		printlog.d(THIS_FILE, "callInfo.mediaType    : " + callInfo.mediaType);
		printlog.d(THIS_FILE, "callInfo.aCodecName    : " + callInfo.aCodecName);
		printlog.d(THIS_FILE, "callInfo.vCodecName    : " + callInfo.vCodecName);
		printlog.d(THIS_FILE, "callInfo.remoteNumber : " + callInfo.remoteNumber);

		switch (callInfo.callState)
		{
			case DupCallInfo.CMCallState.UNKNOWN:
			{
				break;
			}

			case DupCallInfo.CMCallState.IDLE:
			{
				break;
			}

			// RECEIVE SIP - ACK
			case DupCallInfo.CMCallState.CALLING:
			{
				//ACK 수신
				mEventType = Configuration.CALLEVENTTYPE.RECEIVE_CALL_ACK;
				// CALLING overwrites the primary type and number without checking whether a
				// primary call already exists.
				mCALLTYPE = makeSIPID(callInfo.remoteNumber);
				m_strRemoteNum = callInfo.remoteNumber;
				callIntent.setAction("CERES_CALL");
				callIntent.putExtra(Configuration.CALLTRIGGER.CALLOWNER, Configuration.CALLOWNER.NONE.toString());
				callIntent.putExtra(Configuration.CALLTRIGGER.CALLEVENTTYPE, mEventType.toString());
				callIntent.putExtra(Configuration.CALLTRIGGER.CALLTYPE, mCALLTYPE.toString());
				callIntent.putExtra(Configuration.CALLTRIGGER.REMOTEINFO, callInfo.remoteNumber);
				mContext.sendBroadcast(callIntent);
				break;
			}

			// CMCallState.INCOMING - INVITE():Incoming Call
			case DupCallInfo.CMCallState.INCOMING:
			{
				/* SIP Notification */
				notificationManager.showNotificationForCall(callInfo);

				// A call is waiting for the user to retrieve it.
				Log.i(THIS_FILE, "mCallback callback : INCOMING state : 3");
				Log.i(THIS_FILE, "mCallback callback : getTopActivity : 2");

				mEventType = Configuration.CALLEVENTTYPE.RECEIVE_CALL;
				if (mCALLTYPE == Configuration.CALLTYPE.NONE)
				{
					m_strRemoteNum = callInfo.remoteNumber;
					mCALLTYPE = makeSIPID(callInfo.remoteNumber);

					/* MainActivity를 Launch */
					runCallMainActivity(mEventType, mCALLTYPE, callInfo.remoteNumber);

					/* Lobby Call --> 자동응답 */
					Handler mHandler = new Handler();
					// The check runs 500 ms later against the field, not the value captured now.
					// If RELEASED resets mCALLTYPE to NONE first, the lobby call is not
					// auto-accepted; the call is accepted with media type 3.
					mHandler.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							if (mCALLTYPE == Configuration.CALLTYPE.LOBBY)
							{
								int l_callId = mCMIF.getCallIndex();
								// accept with video media type
								mCMIF.CERES_AcceptCall(l_callId, 3);
							}
						}
					}, 500);
				}
				else
				{
					// A secondary call is classified into the local variable only, so the primary
					// call's state stays intact. The separate action lets receivers tell it apart.
					mCallType = makeSIPID(callInfo.remoteNumber);
					callIntent.setAction("CERES_CALL_MULTI");
					callIntent.putExtra(Configuration.CALLTRIGGER.CALLOWNER, Configuration.CALLOWNER.NONE.toString());
					callIntent.putExtra(Configuration.CALLTRIGGER.CALLEVENTTYPE, mEventType.toString());
					callIntent.putExtra(Configuration.CALLTRIGGER.CALLTYPE, mCallType.toString());
					callIntent.putExtra(Configuration.CALLTRIGGER.REMOTEINFO, callInfo.remoteNumber);
					mContext.sendBroadcast(callIntent);
				}

				break;
			}

			case DupCallInfo.CMCallState.RINGING:
			{
				break;
			}

			// Connected
			case DupCallInfo.CMCallState.CONNECTED:
			{
				printlog.d(THIS_FILE, "CMCallState.CONNECTED : callInfo.mediaType : " + callInfo.mediaType);

				mEventType = Configuration.CALLEVENTTYPE.CONNECT_CALL;
				// CONNECTED reports the classification of this call's address and leaves the
				// primary state unchanged.
				mCallType = makeSIPID(callInfo.remoteNumber);
				callIntent.setAction("CERES_CALL");
				callIntent.putExtra(Configuration.CALLTRIGGER.CALLOWNER, Configuration.CALLOWNER.NONE.toString());
				callIntent.putExtra(Configuration.CALLTRIGGER.CALLEVENTTYPE, mEventType.toString());
				callIntent.putExtra(Configuration.CALLTRIGGER.CALLTYPE, mCallType.toString());
				callIntent.putExtra(Configuration.CALLTRIGGER.REMOTEINFO, callInfo.remoteNumber);
				mContext.sendBroadcast(callIntent);

				break;
			}

			case DupCallInfo.CMCallState.RELEASING:
			{
				break;
			}

			// Terminated
			case DupCallInfo.CMCallState.RELEASED:
			{
				// Ringing and call notifications are stopped before any termination broadcast goes
				// out.
				if(mediaManager != null)
				{
					mediaManager.stopRing();
				}

				notificationManager.cancelCalls();

				// A call is terminated.
				Log.i(THIS_FILE, "mCallback callback : RELEASED state : 7");

				// The raw call info is broadcast under its own action first, followed by the
				// CERES_CALL terminate event.
				onBroadcastCallState(callInfo);

				/* Send Event Intent */
				mEventType = Configuration.CALLEVENTTYPE.TERMINATE_CALL;
				mCallType = makeSIPID(callInfo.remoteNumber);
				callIntent.setAction("CERES_CALL");
				callIntent.putExtra(Configuration.CALLTRIGGER.CALLOWNER, Configuration.CALLOWNER.NONE.toString());
				callIntent.putExtra(Configuration.CALLTRIGGER.CALLEVENTTYPE, mEventType.toString());
				callIntent.putExtra(Configuration.CALLTRIGGER.CALLTYPE, mCallType.toString());
				callIntent.putExtra(Configuration.CALLTRIGGER.REMOTEINFO, callInfo.remoteNumber);
				mContext.sendBroadcast(callIntent);
				Log.i(THIS_FILE, "m_strRemoteNum : " + m_strRemoteNum);
				Log.i(THIS_FILE, "callInfo.remoteNumber : " + callInfo.remoteNumber);
				// Only releasing the primary call resets it. A released secondary call, or a null
				// remoteNumber, leaves mCALLTYPE as it was.
				if(m_strRemoteNum.equals(callInfo.remoteNumber))
				{
					mCALLTYPE = Configuration.CALLTYPE.NONE;
					Log.i(THIS_FILE, "CALLTYPE RESET");
				}

				break;
			}
			default:
			{
				Log.i(THIS_FILE, "mCallback callback : DEFAULT state : ");
				break;
			}

		}

	}

	/**
	 * Get Top Activity Method
	 *
	 * @return package name of the top running task, or null on failure
	 */
	private String getTopActivity()
	{
		String strTopActivity = "";
		try
		{
			ActivityManager mActivityManager = (ActivityManager) mContext
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> mTaskInfo = mActivityManager
					.getRunningTasks(1);
			// Index 0 is the most recent task; an empty list throws, which lands in the catch and
			// yields null.
			ComponentName mComponentName = mTaskInfo.get(0).topActivity;
			strTopActivity = mComponentName.getPackageName();

			Log.i(THIS_FILE, "[getTopActivity] strTopActivity [" + strTopActivity + "]");

			return strTopActivity;
		}
		catch (Exception e)
		{
			Log.e(THIS_FILE, "[Exception] getTopActivity()");
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Make SIP Id
	 *
	 * @param strIPAddress : remote IP address
	 * @return call type derived from the third octet of the address
	 */
	public Configuration.CALLTYPE makeSIPID(String strIPAddress)
	{
		String SIPID = "12345678_Resi_0101_0101_01";
		Configuration.CALLTYPE strType = Configuration.CALLTYPE.RESIDENCE;
		String dong = "101";
		String ho = "101";
		String strDeviceCnt = "01";

		try
		{
			printlog.i(THIS_FILE, "[makeSIPID] strIPAddress : " + strIPAddress);

			String[] IP_Parse = strIPAddress.split("\\.");

			// Third octet 128 means GUARD, 0 means LOBBY, 201 means IHUB, and any other value
			// means RESIDENCE.
			if (IP_Parse[2].equals("128") == true)
			{
				strType = Configuration.CALLTYPE.GUARD;
				ho = IP_Parse[3];
			}
			else if (IP_Parse[2].equals("0") == true)
			{
				strType = Configuration.CALLTYPE.LOBBY;
				ho = IP_Parse[3];
			}
			else if (IP_Parse[2].equals("201") == true)
			{
				strType = Configuration.CALLTYPE.IHUB;
				ho = IP_Parse[3];
			}
			else
			{
				strType = Configuration.CALLTYPE.RESIDENCE;
			}
			printlog.i(THIS_FILE, "[makeSIPID] SIPID : " + SIPID);
			return strType;

		}
		catch (Exception e)
		{
			Log.e(THIS_FILE, "[Exception] MakeSIPID(...) : " + e);
			e.printStackTrace();
		}

		return strType;
	}

	/**
	 * <pre>
	 * MainActivity 호출 Method
	 * </pre>
	 *
	 * @param eEventType : call event type
	 * @param eCallType  : call type
	 * @param strRemoteNum : remote number
	 */
	public void runCallMainActivity(Configuration.CALLEVENTTYPE eEventType, Configuration.CALLTYPE eCallType, String strRemoteNum)
	{
		ComponentName mComponentName;
		Intent mIntent;
		try
		{
			// The finish broadcast is delivered asynchronously, so the 500 ms pause gives it a
			// chance to be handled before the activity starts. The two sleeps block the calling
			// thread for about one second in total.
			sendBR_AppFinish(mContext);
			Thread.sleep(500);

			mComponentName = new ComponentName(strWallPadCallPackageName, "kr.co.icontrols.wallpadcall.MainActivity");

			mIntent = new Intent(Intent.ACTION_MAIN);

			mIntent.putExtra(Configuration.CALLTRIGGER.CALLOWNER, Configuration.CALLOWNER.NONE.toString());
			mIntent.putExtra(Configuration.CALLTRIGGER.CALLEVENTTYPE, eEventType.toString());
			mIntent.putExtra(Configuration.CALLTRIGGER.CALLTYPE, eCallType.toString());
			mIntent.putExtra(Configuration.CALLTRIGGER.REMOTEINFO, strRemoteNum);
			// NEW_TASK is needed because the activity is started from a non-Activity context.
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mIntent.setComponent(mComponentName);
			mContext.startActivity(mIntent);
			Thread.sleep(500);
		}
		catch (Exception e)
		{
			Log.e("devlog_run", "[Exception] runCallMainActivity()");
			e.printStackTrace();
		}
	}

	/**
	 * Sends a bare broadcast with no extras; any failure is logged and swallowed so the launch
	 * continues.
	 */
	private void sendBR_AppFinish(Context context)
	{
		try
		{
			printlog.i(THIS_FILE, "[sendBR_AppFinish] Send App Finish!!");
			Intent mIntent = new Intent();
			mIntent.setAction("kr.co.icontrols.wallpad.BR_APP_FINISH");
			context.sendBroadcast(mIntent);
		}
		catch(Exception e)
		{
			Log.e(THIS_FILE, "[Exception] sendBR_AppFinish(Context context)");
			e.printStackTrace();
		}
	}

	/**
	 * Static, so it depends on the mContext left by the most recent constructor.
	 */
	private static void onBroadcastCallState(CMCallInfo callInfo)
	{
		Intent callStateChangedIntent = new Intent("com.cnstec.service.CALL_CHANGED");
		callStateChangedIntent.putExtra("call_info", callInfo);

		printlog.i(THIS_FILE, "onBroadcastCallState SipManager.ACTION_SIP_CALL_CHANGED : ");

		mContext.sendBroadcast(callStateChangedIntent);
	}

	/**
	 * OnAccRegChanged방식
	 * SIP 등록상태 컨트롤되는 부분 삽입
	 *
	 * @param status : registration state
	 */
	@Override
	public void OnAccRegChanged(int status)
	{
		// UNREGISTERED clears the registration notification, and REGISTERED shows one with a count
		// of 1 and the local number read from the call manager. Other states are ignored.
		switch (status)
		{
			case DupCallInfo.CMRegiState.UNREGISTERED:
				notificationManager.cancelRegisters();
				break;
			case DupCallInfo.CMRegiState.REGISTERED:
				notificationManager.notifyRegisteredAccounts(1, mCMIF.CERES_PhoneNumber_get());
				break;
			default:
				break;
		}

	}

	/**
	 * Elapsed-realtime timestamp of the last connection, shared across all instances; it stays 0
	 * until set, and in this class only the loopback path sets it.
	 */
	private static long connectStart = 0;

	/* connectStart */
	public static long getConnectStart()
	{
		return connectStart;
	}

	public static void setConnectStart(long elapsedRealtime)
	{
		printlog.d(THIS_FILE, "setConnectStart, elapsedRealtime : " + elapsedRealtime);
		connectStart = elapsedRealtime;
	}

	@Override
	public void OnMediaUpdated(int codec)
	{

	}

	@Override
	public void OnLoopbackStateChanged(int state, int mediaType)
	{
		printlog.d(THIS_FILE, "OnLoopbackStateChanged, state : " + state);

		// Loopback builds its own call info locally, with the remote number fixed to "Loopback".
		DupCallInfo callInfo = new DupCallInfo();

		callInfo.mediaType = mediaType;

		printlog.d(THIS_FILE, "OnLoopbackStateChanged, callType : " + mediaType);

		callInfo.aCodecName = callInfo.get_ACodecName(mCMIF.CMI_Loopback_AudioCodecInt_get());
		callInfo.vCodecName = callInfo.get_VCodecName(mCMIF.CMI_Loopback_VideoCodecInt_get());
		// parseInt throws NumberFormatException if the reported video size is not numeric; nothing
		// here catches it, so it reaches the caller.
		callInfo.vSizeName = callInfo.get_VSizeName(Integer.parseInt(mCMIF.CERES_VideoSize_get()));

		callInfo.remoteNumber = "Loopback";

		// The start time is recorded even when mediaType matches neither branch below and no
		// screen is launched.
		setConnectStart(SystemClock.elapsedRealtime());
		// 1: audio call, 3: video call
		if (mediaType == 1)
		{
			Intent InCallConnectedIntent = new Intent("com.cnstec.phone.action.ONCALL");
			InCallConnectedIntent.putExtra("mediaType", callInfo.mediaType);
			InCallConnectedIntent.putExtra("remoteNumber", callInfo.remoteNumber);
			InCallConnectedIntent.putExtra("aCodecName", callInfo.aCodecName);
			InCallConnectedIntent.putExtra("vCodecName", callInfo.vCodecName);
			InCallConnectedIntent.putExtra("vSizeName", callInfo.vSizeName);

			printlog.d(THIS_FILE, "callInfo.aCodecName :" + callInfo.aCodecName);
			printlog.d(THIS_FILE, "callInfo.vCodecName :" + callInfo.vCodecName);
			printlog.d(THIS_FILE, "callInfo.vSizeName  :" + callInfo.vSizeName);

			// SINGLE_TOP reuses the in-call screen if it is already on top, and NEW_TASK is
			// required when starting from a non-Activity context.
			InCallConnectedIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(InCallConnectedIntent);
		}
		else if (mediaType == 3)
		{
			Log.v("devlog2", "UAStateReceiver > OnLoopbackStateChanged > MEDIA_TYPE_VIDEO");
			Intent InVCallConnectedIntent = new Intent("com.cnstec.phone.action.VIDEO");
			InVCallConnectedIntent.putExtra("mediaType", callInfo.mediaType);
			InVCallConnectedIntent.putExtra("remoteNumber", callInfo.remoteNumber);
			InVCallConnectedIntent.putExtra("aCodecName", callInfo.aCodecName);
			InVCallConnectedIntent.putExtra("vCodecName", callInfo.vCodecName);
			InVCallConnectedIntent.putExtra("vSizeName", callInfo.vSizeName);

			printlog.d(THIS_FILE, "OnLoopbackStateChanged, callInfo.aCodecName :" + callInfo.aCodecName);
			printlog.d(THIS_FILE, "OnLoopbackStateChanged, callInfo.vCodecName :" + callInfo.vCodecName);
			printlog.d(THIS_FILE, "OnLoopbackStateChanged, callInfo.vSizeName  :" + callInfo.vSizeName);

			// The video branch mirrors the audio one; only the action differs.
			InVCallConnectedIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(InVCallConnectedIntent);
		}
	}
}
