// Stands for the Facebook Audience Network's internal HTTP response (shortened name): a is the
// status code.
package com.facebook.ads.internal.g.a;

public class n {
    public final int a;

    n(int statusCode) {
        this.a = statusCode;
    }
}
