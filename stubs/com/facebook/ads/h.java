// Stands for the Facebook Audience Network AdError under the shortened name the code uses: h is
// the error code, i the message.
package com.facebook.ads;

public class h {
    public final int h;
    public final String i;

    h(int code, String message) {
        this.h = code;
        this.i = message;
    }
}
