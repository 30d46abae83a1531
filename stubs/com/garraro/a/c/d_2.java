// SKELETON
package com.garraro.a.c;

public class d_2<T0,T1> {
}
