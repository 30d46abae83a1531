// SKELETON
package com.garraro.a.f.a;

public class v<T0> {
}
