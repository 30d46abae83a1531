// Stands in for Mobile Ads NativeContentAd: b() headline, c() images, d() body,
// e() logo, f() call to action, g() advertiser.
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class h {
    public abstract CharSequence b();

    public abstract List<b_2> c();

    public abstract CharSequence d();

    public abstract b_2 e();

    public abstract CharSequence f();

    public abstract CharSequence g();
}
