// SKELETON
package com.garraro.a.b;

public class d_2<T0,T1> {
}
