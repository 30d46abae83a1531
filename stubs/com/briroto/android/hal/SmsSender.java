// Stands in for com.briroto.android.hal.SmsSender, the SDK's sender of invite texts from the device, which the first
// commit lacks. Device service: the session reports no SMS capability (0), so InviteRequest never calls it here.
package com.briroto.android.hal;

public interface SmsSender {
    /** Sends text to address; the callback hears whether it went. False when it could not be started. */
    boolean send(String address, String text, BooleanCallback callback);
}
