// SKELETON
package com.garraro.core.util.future;

public class PendingResult<T0> {
}
