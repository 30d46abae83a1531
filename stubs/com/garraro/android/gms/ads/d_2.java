// Stands in for the renamed Mobile Ads AdRequest (e_2 builds it).
package com.garraro.android.gms.ads;

public final class d_2 {
    d_2() {
    }
}
