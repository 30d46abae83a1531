// Stands for the Facebook Audience Network NativeAd.Image under the shortened name the code uses:
// a is the image url, b and c its width and height (fields and getters a(), b(), c()).
package com.facebook.ads;

public class z {
    public final String a;
    public final int b;
    public final int c;

    z(String url) {
        this(url, 0, 0);
    }

    z(String url, int width, int height) {
        this.a = url;
        this.b = width;
        this.c = height;
    }

    /** getUrl() */
    public String a() {
        return a;
    }

    /** getWidth() */
    public int b() {
        return b;
    }

    /** getHeight() */
    public int c() {
        return c;
    }
}
