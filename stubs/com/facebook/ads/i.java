// Stands for the Facebook Audience Network AdListener under the shortened name the code uses.
package com.facebook.ads;

public interface i {
    /** onError */
    void a(h error);

    /** onAdLoaded */
    void a(a_2 ad);

    /** onAdClicked */
    default void a() {
    }
}
