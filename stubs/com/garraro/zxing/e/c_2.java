// SKELETON
package com.garraro.zxing.e;

public class c_2 {
}
