// SKELETON
package com.garraro.android.gms.maps;

public class c_2 {
}
