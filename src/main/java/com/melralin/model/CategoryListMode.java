/*
 * A single-constant enum, DEFAULT, carrying no fields or behavior.
 */
package com.melralin.model;

public enum CategoryListMode {
    DEFAULT;
}
