// SKELETON
package com.garraro.zxing.common;

public class BitMatrix {
}
