// SKELETON
package com.garraro.core.util;

public class Optional<T0> {
}
