package com.melralin.group;

/**
 * Values as the service writes them; parse gives Unspecified for a label it does not know.
 */
public enum Priority {
    High("High"),
    Low("Low"),
    Normal("Normal"),
    Unspecified("");

    private final String label;

    Priority(String label) {
        this.label = label;
    }

    public static Priority parse(String label) {
        for (Priority value : values()) {
            if (value.label.equals(label)) {
                return value;
            }
        }
        return Unspecified;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
