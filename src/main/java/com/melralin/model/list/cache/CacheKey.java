/*
 * An enum with a single constant, NONE, and no other members.
 */
package com.melralin.model.list.cache;

public enum CacheKey {
    NONE;
}
