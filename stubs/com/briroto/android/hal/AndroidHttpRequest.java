// Stands in for com.briroto.android.hal.AndroidHttpRequest, the SDK's request for fetching images, which the first
// commit lacks; it hands every call on to an HttpConnection, the SDK's own HTTP client.
package com.briroto.android.hal;

public class AndroidHttpRequest implements HttpRequest {
    private final HttpConnection connection = new HttpConnection();

    public AndroidHttpRequest() {}

    @Override public void setUrl(String url) { connection.setUrl(url); }
    @Override public void setConnectTimeout(int ms) { connection.setConnectTimeout(ms); }
    @Override public void setReadTimeout() { connection.setReadTimeout(); }
    @Override public void setMethod(int method) { connection.setMethod(method); }
    @Override public void setHeader(String key, String value) { connection.setHeader(key, value); }
    @Override public void setBody(String body) { connection.setBody(body); }
    @Override public void setBodyBytes(byte[] data, int length) { connection.setBodyBytes(data, length); }
    @Override public void send() { connection.send(); }
    @Override public int getResponseCode() { return connection.getResponseCode(); }
    @Override public String getResponseText() { return connection.getResponseText(); }
    @Override public byte[] getResponseBytes() { return connection.getResponseBytes(); }
    @Override public int getContentLength() { return connection.getContentLength(); }
    @Override public void close() { connection.close(); }
}
