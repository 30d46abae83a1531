// Stands for the Facebook Audience Network AdChoicesView (shortened name). Plain stand-in: as no
// ads are loaded, it is an empty view.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class b_2 extends LinearLayout {
    public b_2(Context context, s nativeAd) {
        super(context);
    }
}
