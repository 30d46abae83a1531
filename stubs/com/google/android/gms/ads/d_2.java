// Stands in for Mobile Ads AdRequest (e_2 builds it).
package com.google.android.gms.ads;

public final class d_2 {
    d_2() {
    }
}
