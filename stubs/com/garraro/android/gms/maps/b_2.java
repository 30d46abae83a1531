// SKELETON
package com.garraro.android.gms.maps;

public class b_2 {
}
