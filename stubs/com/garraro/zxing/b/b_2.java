// SKELETON
package com.garraro.zxing.b;

public class b_2 {
}
