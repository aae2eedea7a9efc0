/*
 * Checks the ContentValues built for a call log entry, either from a call record and its start
 * time or from a number and a type code. Also checks that addCallLog puts them through the content
 * resolver into a provider registered under CallLog.AUTHORITY.
 */
package ceres.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.CallLog.Calls;

import ceres.cminterface.DupCallInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class CallLogHelperTest {

	/** A call log that keeps what is inserted. */
	public static class CallLogProvider extends ContentProvider {
		/**
		 * Keeps every inserted row in order so the test can read back what the helper stored.
		 */
		final List<ContentValues> rows = new ArrayList<>();

		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri uri) { return null; }
		/**
		 * The returned uri ends with the row count, so each insert gets a different uri.
		 */
		@Override public Uri insert(Uri uri, ContentValues values) { rows.add(values); return Uri.withAppendedPath(uri, "" + rows.size()); }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void callLogValuesForAnsweredMissedAndOutgoingCalls() {
		// The call record's fields are held by ShadowCnssipuaJNI under the handle this constructor
		// gets.
		DupCallInfo call = new DupCallInfo(3);
		call.setRemoteUri("sip:2001@wallpad");
		call.setIncoming(true);
		// The start lies 65 s in the past, so the duration, counted in seconds, must be at least
		// 65.
		long start = System.currentTimeMillis() - 65000;
		// An incoming call with a start time is logged as received, not new, dated at its start.
		ContentValues answered = CallLogHelper.logValuesForCall(RuntimeEnvironment.getApplication(), call, start);
		assertEquals("sip:2001@wallpad", answered.getAsString(Calls.NUMBER));
		assertEquals(Calls.INCOMING_TYPE, (int) answered.getAsInteger(Calls.TYPE));
		assertEquals(0, (int) answered.getAsInteger(Calls.NEW));
		assertEquals(start, (long) answered.getAsLong(Calls.DATE));
		assertTrue(answered.getAsLong(Calls.DURATION) >= 65);

		// A start of 0 marks the incoming call as missed and new, with a duration of 0.
		ContentValues missed = CallLogHelper.logValuesForCall(RuntimeEnvironment.getApplication(), call, 0);
		assertEquals(Calls.MISSED_TYPE, (int) missed.getAsInteger(Calls.TYPE));
		assertEquals(1, (int) missed.getAsInteger(Calls.NEW));
		assertEquals(0, (long) missed.getAsLong(Calls.DURATION));

		call.setIncoming(false);
		assertEquals(Calls.OUTGOING_TYPE, (int) CallLogHelper.logValuesForCall(RuntimeEnvironment.getApplication(), call, start).getAsInteger(Calls.TYPE));

		// Type code 1 gives a missed, new entry, 2 gives incoming and 0 gives outgoing. A null
		// context is enough for these calls.
		assertEquals(Calls.MISSED_TYPE, (int) CallLogHelper.logValuesForCall2(null, "2001", 1, 0).getAsInteger(Calls.TYPE));
		assertEquals(1, (int) CallLogHelper.logValuesForCall2(null, "2001", 1, 0).getAsInteger(Calls.NEW));
		assertEquals(Calls.INCOMING_TYPE, (int) CallLogHelper.logValuesForCall2(null, "2001", 2, 0).getAsInteger(Calls.TYPE));
		assertEquals(Calls.OUTGOING_TYPE, (int) CallLogHelper.logValuesForCall2(null, "2001", 0, 0).getAsInteger(Calls.TYPE));
	}

	@Test
	public void addsTheValuesToTheCallLog() {
		CallLogProvider provider = new CallLogProvider();
		// Registering under the call log authority routes the resolver's inserts into this
		// provider.
		ShadowContentResolver.registerProviderInternal(CallLog.AUTHORITY, provider);
		ContentValues values = CallLogHelper.logValuesForCall2(null, "2001", 2, 0);
		CallLogHelper.addCallLog(RuntimeEnvironment.getApplication(), values);
		// Exactly one row is stored, and it holds the number the values carried.
		assertEquals(1, provider.rows.size());
		assertEquals("2001", provider.rows.get(0).getAsString(Calls.NUMBER));
	}
}
