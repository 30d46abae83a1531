package com.melralin.model;

/**
 * Values as the service writes them; parse gives Unspecified for a label it does not know.
 */
public enum InvitationState {
    Accepted("Accepted"),
    Denied("Denied"),
    Unspecified("");

    private final String label;

    InvitationState(String label) {
        this.label = label;
    }

    public static InvitationState parse(String label) {
        for (InvitationState value : values()) {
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
