// SKELETON
package com.garraro.common.base;

public class Optional<T0> {
}
