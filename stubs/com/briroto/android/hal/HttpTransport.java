// Stands in for com.briroto.android.hal.HttpTransport, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public interface HttpTransport extends com.briroto.android.hal.HttpRequest {
    void close();
    int getContentLength();
    byte[] getResponseBytes();
    int getResponseCode();
    String getResponseText();
    void send();
    void setBody(String a0);
    void setBodyBytes(byte[] a0, int a1);
    void setConnectTimeout(int a0);
    void setHeader(String a0, String a1);
    void setMethod(int a0);
    void setReadTimeout();
    void setUrl(String a0);
}
