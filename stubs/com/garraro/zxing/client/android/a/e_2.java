// SKELETON
package com.garraro.zxing.client.android.a;

public class e_2 {
}
