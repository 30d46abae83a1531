/*
 * Outcomes that validation responses assign to a purchase.
 */
package com.melralin.billing;

public enum ValidationResult {
    UNKNOWN,
    VALID,
    INVALID,
    INVALID_ALREADY_USED,
    INVALID_STORE_REJECTED,
    CURRENTLY_UNVERIFIABLE
}
