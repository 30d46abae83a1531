// SKELETON
package com.garraro.zxing.g;

public class b_2 {
}
