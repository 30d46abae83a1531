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
    public boolean endArray(int a0) { return false; }
    public boolean endMember(int a0) { return false; }
    public boolean endObject(int a0) { return false; }
    public boolean memberName(int a0, String a1) { return false; }
    public boolean startArray(int a0) { return false; }
    public boolean startObject(int a0) { return false; }
    public boolean value(int a0, com.briroto.android.json.JsonValueReader a1) { return false; }
}
