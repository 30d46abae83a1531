// SKELETON
package com.garraro.android.gms.common;

public class ConnectionResult {
}
