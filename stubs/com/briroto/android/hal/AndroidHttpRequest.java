/* briroto-gen */
// Stands in for com.briroto.android.hal.AndroidHttpRequest, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public class AndroidHttpRequest implements com.briroto.android.hal.HttpRequest {
    public AndroidHttpRequest() {}
}
