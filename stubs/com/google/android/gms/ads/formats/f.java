// Stands in for Mobile Ads NativeAppInstallAd (f_2 is the same ad as the app's code
// reads it).
package com.google.android.gms.ads.formats;

public abstract class f {
}
