// SKELETON
package com.garraro.a.c;

public class l<T0> {
}
