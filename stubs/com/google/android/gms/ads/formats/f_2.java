// Stands in for Mobile Ads NativeAppInstallAd: b() headline, c() images, d() body,
// e() icon, f() call to action.
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class f_2 extends f {
    public abstract CharSequence b();

    public abstract List<b_2> c();

    public abstract CharSequence d();

    public abstract b_2 e();

    public abstract CharSequence f();
}
