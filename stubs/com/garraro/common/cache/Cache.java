// SKELETON
package com.garraro.common.cache;

public class Cache<T0,T1> {
}
