// SKELETON
package com.garraro.common.cache;

public class CacheBuilder {
}
