// Stands in for Play services ads controller of one loaded ad: the view it shows in,
// its impressions and clicks.
package com.google.android.gms.ads.internal;

import android.view.View;

public interface AdController {
    void attachView(View view);

    void recordImpression();

    void recordClick();
}
