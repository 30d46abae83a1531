// SKELETON
package com.garraro.android.gms.common.data;

public class DataHolder {
}
