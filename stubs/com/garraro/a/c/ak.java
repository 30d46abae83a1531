// SKELETON
package com.garraro.a.c;

public class ak<T0> {
}
