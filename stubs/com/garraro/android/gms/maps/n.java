// SKELETON
package com.garraro.android.gms.maps;

public class n {
}
