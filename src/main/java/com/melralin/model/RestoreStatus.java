/*
 * A status type with a single constant, NONE, and no other members.
 */
package com.melralin.model;

public enum RestoreStatus {
    NONE;
}
