/* briroto-gen */
// Stands in for com.briroto.android.hal.HttpRequest, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public interface HttpRequest {
    default void close() {  }
    default void disconnect() {  }
    default void execute() {  }
    default int getContentLength() { return 0; }
    default String getResponseBody() { return null; }
    default String getResponseText() { return null; }
    default String readBody() { return null; }
    default String readResponse() { return null; }
    default void reset() {  }
    default void send() {  }
    default void setBody(Object a0) {  }
    default void setConnectTimeout(int a0) {  }
    default void setHeader(String a0, Object a1) {  }
    default void setHeader(String a0, String a1) {  }
    default void setMethod(int a0) {  }
    default void setReadTimeout() {  }
    default void setTimeout(long a0) {  }
    default void setUrl(String a0) {  }
    default void writeBody(String a0) {  }
}
