// SKELETON
package com.garraro.android.gms.lifecycle;

public class ObjectWrapper {
}
