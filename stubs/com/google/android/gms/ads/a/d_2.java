// Stands in for Mobile Ads PublisherAdRequest.Builder.
package com.google.android.gms.ads.a;

public final class d_2 {
    public d_2() {
    }
}
