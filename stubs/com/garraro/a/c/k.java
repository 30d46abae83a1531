// SKELETON
package com.garraro.a.c;

public class k<T0> {
}
