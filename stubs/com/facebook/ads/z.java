// Stands for the Facebook Audience Network NativeAd.Image under the shortened name the code uses:
// a is the image url.
package com.facebook.ads;

public class z {
    public final String a;

    z(String url) {
        this.a = url;
    }
}
