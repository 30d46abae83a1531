// SKELETON
package com.garraro.core.util.concurrent;

public class ListenableResult<T0> {
}
