// SKELETON
package com.garraro.android.gms.common.api;

public class Status {
}
