/* briroto-gen */
// Stands in for com.briroto.android.hal.HttpRequest, a class of the location-sharing SDK that the first commit lacks:
// an HTTP request as the SDK's jobs drive it. HttpConnection (through HttpTransport) implements it; the other
// names the jobs call it by hand on to the same calls.
package com.briroto.android.hal;

public interface HttpRequest {
    void setUrl(String url);
    void setConnectTimeout(int ms);
    void setReadTimeout();
    void setMethod(int method);
    void setHeader(String key, String value);
    void setBody(String body);
    void setBodyBytes(byte[] data, int length);
    void send();
    int getResponseCode();
    String getResponseText();
    byte[] getResponseBytes();
    int getContentLength();
    void close();

    default void setBody(byte[] data, int length) { setBodyBytes(data, length); }
    default void writeBody(String body) { setBody(body); }
    default void setTimeout(long ms) { setConnectTimeout((int) ms); }
    default void execute() { send(); }
    default void disconnect() { close(); }
    default String readBody() { return getResponseText(); }
    default String getResponseBody() { return getResponseText(); }
    /** Clears a previous response; a request that has not been sent holds none. */
    default void reset() {}
}
