// SKELETON
package com.garraro.core.base;

public class Optional<T0> {
}
