// SKELETON
package com.garraro.zxing.e;

public class m {
}
