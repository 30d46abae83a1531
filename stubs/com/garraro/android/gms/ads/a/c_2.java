// SKELETON
package com.garraro.android.gms.ads.a;

public class c_2 {
}
