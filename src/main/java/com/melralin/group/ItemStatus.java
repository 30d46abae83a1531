package com.melralin.group;

/**
 * Values as the service writes them; parse gives Unspecified for a label it does not know.
 */
public enum ItemStatus {
    Completed("Completed"),
    Unspecified("");

    private final String label;

    ItemStatus(String label) {
        this.label = label;
    }

    public static ItemStatus parse(String label) {
        for (ItemStatus value : values()) {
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
