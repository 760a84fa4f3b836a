package com.fentalix.elife.fakecall;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.CallLog;

/**
 * Adds the fake calls to the phone's call log, with the call type that Screen passes.
 */
public class CalllogActivity {

    public void AddNumToCallLog(ContentResolver resolver, String strNum, int type, long timeInMiliSecond) {
        resolver.insert(CallLog.Calls.CONTENT_URI, callValues(strNum, type, timeInMiliSecond));
    }

    /**
     * Like AddNumToCallLog, with the row marked new, as an unseen missed call is.
     */
    public void AddMissedNumToCallLog(ContentResolver resolver, String strNum, int type, long timeInMiliSecond) {
        ContentValues values = callValues(strNum, type, timeInMiliSecond);
        values.put(CallLog.Calls.NEW, 1);
        resolver.insert(CallLog.Calls.CONTENT_URI, values);
    }

    private ContentValues callValues(String strNum, int type, long timeInMiliSecond) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, strNum);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DATE, timeInMiliSecond);
        values.put(CallLog.Calls.DURATION, 0);
        return values;
    }
}
