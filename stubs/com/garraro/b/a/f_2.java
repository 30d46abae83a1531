// SKELETON
package com.garraro.b.a;

public class f_2 {
}
