/*
 * Gives each element the string key CollectionDiffer matches it by.
 */
package com.melralin.util;

public interface KeyExtractor<T> {
    public String key(T x);
}
