// SKELETON
package com.garraro.android.gms.ads.a;

public class d_2 {
}
