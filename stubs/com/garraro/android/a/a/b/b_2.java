// SKELETON
package com.garraro.android.a.a.b;

public class b_2 {
}
