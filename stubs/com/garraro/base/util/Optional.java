// SKELETON
package com.garraro.base.util;

public class Optional<T0> {
}
