// SKELETON
package com.garraro.a.b;

public class e_2 {
}
