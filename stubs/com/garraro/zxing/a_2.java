// SKELETON
package com.garraro.zxing;

public class a_2 {
}
