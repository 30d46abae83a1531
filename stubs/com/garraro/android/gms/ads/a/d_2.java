// Stands in for the renamed Mobile Ads PublisherAdRequest.Builder.
package com.garraro.android.gms.ads.a;

public final class d_2 {
    public d_2() {
    }
}
