/*
 * Builds ContentValues rows for the system call log and inserts them through the ContentResolver.
 * Either builder fills in the number, date, type and new flag, and addCallLog then writes the row.
 */
package ceres.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.provider.CallLog.Calls;

import ceres.cminterface.DupCallInfo;

public class CallLogHelper {

	public static void addCallLog(Context context, ContentValues cv) {
		ContentResolver viewerContentResolver = context.getContentResolver();

		viewerContentResolver.insert(Calls.CONTENT_URI, cv);
	}


    /**
     * A positive timestamp marks the call's start. An incoming call with one is logged as
     * answered, and one without it as missed and new; outgoing calls stay outgoing.
     */
    public static ContentValues logValuesForCall(Context context, DupCallInfo call, long timestamp) {
        
        ContentValues cv = new ContentValues();

        String remoteContact = call.getRemoteUri();
        cv.put(Calls.NUMBER, remoteContact);

        int logType = Calls.OUTGOING_TYPE;
        int isNew = 0;

        if (call.isIncoming()) {
        	logType = Calls.MISSED_TYPE;
        	isNew = 1;
            if (timestamp > 0) {
                logType = Calls.INCOMING_TYPE;
                isNew = 0;
            }
        }

        cv.put(Calls.DATE, timestamp > 0? timestamp : System.currentTimeMillis());
        cv.put(Calls.TYPE, logType);
        cv.put(Calls.NEW, isNew);

        // Whole seconds from the timestamp to now: for example, a start 90,500 ms ago gives 90.
        // Without a timestamp the duration is 0.
        long duration = (timestamp > 0 ?(System.currentTimeMillis() - timestamp) / 1000 : 0);
        cv.put(Calls.DURATION, duration);
        
        return cv;
    }
    
    
    /**
     * Unlike logValuesForCall, the date is always now and no duration is set.
     */
    public static ContentValues logValuesForCall2(Context context, String remoteContact, int calltype, long timestamp) {
        
        ContentValues cv = new ContentValues();

        cv.put(Calls.NUMBER, remoteContact);

        int logType;
        int isNew = 0;

        // calltype 1: missed, 2: incoming, anything else: outgoing
        if( calltype == 1 ) {
            logType = Calls.MISSED_TYPE;
            isNew = 1;
        } else if( calltype == 2 ) {
        	logType = Calls.INCOMING_TYPE;
        } else {
        	logType = Calls.OUTGOING_TYPE;
        }

        cv.put(Calls.DATE, System.currentTimeMillis());
        cv.put(Calls.TYPE, logType);
        cv.put(Calls.NEW, isNew);

        return cv;
    }
	
	
}
