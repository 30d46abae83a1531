// SKELETON
package com.garraro.zxing;

public class r {
}
