// Stands for the Facebook Audience Network's internal HTTP GET request (shortened name): a url
// and its headers.
package com.facebook.ads.internal.g.a;

public class l {
    final String a;
    final p b;

    public l(String url, p headers) {
        this.a = url;
        this.b = headers;
    }
}
