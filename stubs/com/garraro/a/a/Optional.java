// SKELETON
package com.garraro.a.a;

public class Optional<T0> {
}
