/* briroto-gen */
// Stands in for com.briroto.android.core.SendButtonClickListener, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class SendButtonClickListener implements com.briroto.android.core.QueuedTask {
    public SendButtonClickListener() {}
    public SendButtonClickListener(Object a0, Object a1) {}
}
