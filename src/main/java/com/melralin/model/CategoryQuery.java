/*
 * Enumerates three category query choices; the constants carry no fields or behavior.
 */
package com.melralin.model;

public enum CategoryQuery {
    ALL,
    CATEGORIES,
    DEFAULT;
}
