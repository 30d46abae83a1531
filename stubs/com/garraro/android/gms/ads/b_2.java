// SKELETON
package com.garraro.android.gms.ads;

public class b_2 {
}
