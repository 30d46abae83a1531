/* briroto-gen */
// Stands in for com.briroto.android.core.AppendDataRequest, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class AppendDataRequest implements com.briroto.android.core.SyncTarget {
    public AppendDataRequest() {}
    public AppendDataRequest(Object a0, String a1, Object a2) {}
    public boolean appendTo(StringBuilder a0) { return false; }
    public int compareTo(com.briroto.android.core.SyncTarget a0) { return 0; }
    public com.briroto.android.json.JsonHandler createRequest(com.briroto.android.json.JsonParserBase a0) { return null; }
    public String getId() { return null; }
    public String getKey() { return null; }
    public String getPath() { return null; }
    public long getTime() { return 0; }
    public int getType() { return 0; }
    public String getUrl() { return null; }
    public boolean isActive() { return false; }
    public boolean isDirty() { return false; }
    public boolean isReady() { return false; }
    public void reset() {  }
}
