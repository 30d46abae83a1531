/* briroto-gen */
// Stands in for com.briroto.android.core.BatchResponseHandler, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class BatchResponseHandler implements com.briroto.android.json.JsonHandler {
    public String email;
    public String errorCode;
    public String errorDetails;
    public String status;
    public long time;
    public String url;
    public BatchResponseHandler() {}
    public BatchResponseHandler(Object a0, Object a1, Object a2) {}
}
