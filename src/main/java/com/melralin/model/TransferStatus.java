package com.melralin.model;

/**
 * Values as the service writes them; parse gives Unspecified for a label it does not know.
 */
public enum TransferStatus {
    Aborted("Aborted"),
    Done("Done"),
    Progressing("Progressing"),
    Request("Request"),
    Unspecified("");

    private final String label;

    TransferStatus(String label) {
        this.label = label;
    }

    public static TransferStatus parse(String label) {
        for (TransferStatus value : values()) {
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
