// SKELETON
package com.garraro.android.gms.maps;

public interface g {
}
