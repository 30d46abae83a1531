// SKELETON
package com.garraro.common.util;

public class Optional<T0> {
}
