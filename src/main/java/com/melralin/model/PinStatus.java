/*
 * A two-valued status, INVALID or SUCCESS, with no fields or methods.
 */
package com.melralin.model;

public enum PinStatus {
    INVALID,
    SUCCESS;
}
