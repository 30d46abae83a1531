// SKELETON
package com.garraro.util.base;

public class Optional<T0> {
}
