/*
 * Three-valued enum that adds MAYBE alongside YES and NO.
 */
package com.melralin.util;

public enum TriState {
    YES,
    NO,
    MAYBE;
}
