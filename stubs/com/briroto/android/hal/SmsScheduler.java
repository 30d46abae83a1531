// Stands in for com.briroto.android.hal.SmsScheduler, the SDK's watcher of the device's SMS inbox that the first
// commit lacks (MessageCenter starts it when SMS detection is on). A plain device-service stand-in: it reads no
// messages, so its listener is never called.
package com.briroto.android.hal;

import android.content.Context;

public class SmsScheduler implements Scheduler {
    public SmsScheduler(Context context) {}

    @Override
    public void schedule(long delayMs, ActivityUpdateListener listener) {}

    @Override
    public void cancel() {}
}
