// SKELETON
package com.garraro.zxing;

public class BarcodeFormat {
}
