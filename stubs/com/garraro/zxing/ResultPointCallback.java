// SKELETON
package com.garraro.zxing;

public class ResultPointCallback {
}
