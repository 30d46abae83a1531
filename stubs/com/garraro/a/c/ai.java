// SKELETON
package com.garraro.a.c;

public class ai<T0> {
}
