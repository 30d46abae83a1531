// SKELETON
package com.garraro.a.f.a;

public class p<T0> {
}
