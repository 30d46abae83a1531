package com.melralin.model;

/**
 * The "result" of a setVanityPinResult message.
 */
public enum VanityPinResult {
    SUCCESS("Success"),
    INVALID("Invalid"),
    USED("Used"),
    RESERVED("Reserved"),
    REFUSED("Refused");

    private final String label;

    private VanityPinResult(String label) {
        this.label = label;
    }

    /**
     * Unrecognized or null labels map to REFUSED.
     */
    public static VanityPinResult fromString(String s) {
        for (VanityPinResult value : values()) {
            if (value.label.equals(s)) {
                return value;
            }
        }
        return REFUSED;
    }

    @Override
    public final String toString() {
        return label;
    }
}
