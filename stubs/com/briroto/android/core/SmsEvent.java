/* briroto-gen */
// Stands in for com.briroto.android.core.SmsEvent, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class SmsEvent {
    public SmsEvent() {}
    public SmsEvent(boolean a0, long a1, String a2, String a3) {}
}
