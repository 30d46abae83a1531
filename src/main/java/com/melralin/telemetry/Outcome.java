/*
 * Four result values, and each toString returns a string identical to its constant name.
 */
package com.melralin.telemetry;

public enum Outcome {
    True("True"),
    False("False"),
    Failed("Failed"),
    Canceled("Canceled");

    private String label;

    Outcome(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}
