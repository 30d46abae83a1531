/*
 * Receives the alarm broadcast that EnhancementCache.scheduleNextPull sets, logs it, then calls
 * Alaskaki's loading and iceberg flush methods in that order.
 */
package com.melralin.iceberg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melralin.Alaskaki;
import com.melralin.AppLog;

public class ContactsManagerUpdates extends BroadcastReceiver {

    public ContactsManagerUpdates() {}

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.logInfo("ICE: Alarm wake triggered");
        Alaskaki.ensurePykLoading();
        Alaskaki.flushIceberg();
    }
}
