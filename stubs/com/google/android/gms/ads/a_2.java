// Stands in for Mobile Ads AdListener: a() closed, a(code) failed to load, b() left the
// app, c() opened, d() loaded. Does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class a_2 {
    /** The error code when no ad was there to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
