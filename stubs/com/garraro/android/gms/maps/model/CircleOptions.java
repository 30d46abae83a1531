// SKELETON
package com.garraro.android.gms.maps.model;

public class CircleOptions {
}
