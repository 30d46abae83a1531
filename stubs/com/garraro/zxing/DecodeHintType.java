// SKELETON
package com.garraro.zxing;

public class DecodeHintType {
}
