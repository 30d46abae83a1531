package com.melralin.group;

/**
 * Where a group's restore stands, as the "groupRestoreStatus" list writes it; parse gives
 * Unspecified for a label it does not know.
 */
public enum RestoreState {
    NegotiatingReEntryWithDevice("NegotiatingReEntryWithDevice"),
    SharedGroupRecoveryRequestSent("SharedGroupRecoveryRequestSent"),
    RecoverySuccessful("RecoverySuccessful"),
    RecoveryFailedSuggestManualRetry("RecoveryFailedSuggestManualRetry"),
    RecoveryFailed("RecoveryFailed"),
    ProtectedGroupRequiresJoin("ProtectedGroupRequiresJoin"),
    Unspecified("");

    private final String label;

    RestoreState(String label) {
        this.label = label;
    }

    public static RestoreState parse(String label) {
        for (RestoreState value : values()) {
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
