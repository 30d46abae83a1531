// SKELETON
package com.garraro.a.a;

public class o<T0> {
}
