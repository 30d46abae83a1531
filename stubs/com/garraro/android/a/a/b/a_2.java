// SKELETON
package com.garraro.android.a.a.b;

public class a_2 {
}
