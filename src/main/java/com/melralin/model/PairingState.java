/*
 * Enumerates pairing states with string labels. fromLabel maps a label back to its constant and
 * toString returns the label; PairingRequest.fromJson uses both when it reads its "state" key.
 */
package com.melralin.model;

import java.util.Hashtable;

public enum PairingState {
    Initiated("Initiated"),
    Authenticate("Authenticate"),
    Progressing("Progressing"),
    Success("Success"),
    FailedTimedOut("FailedTimedOut"),
    FailedAuthError("FailedAuthError"),
    FailedCancelledLocal("FailedCancelledLocal"),
    FailedCancelledRemote("FailedCancelledRemote"),
    Unspecified("");
    /**
     * Built on the first fromLabel call from every constant's label, then reused.
     */
    private static Hashtable<String, PairingState> lookup;
    private final String label;

    private PairingState(String str) {
        this.label = str;
    }

    /**
     * Null or unrecognised labels give Unspecified, never null. Matching is exact and
     * case-sensitive, so "Success" maps to Success but "success" does not.
     */
    public static PairingState fromLabel(String str) {
        PairingState result = null;
        if (lookup == null) {
            Hashtable hashtable = new Hashtable();
            for (PairingState pairingState : values()) {
                hashtable.put(pairingState.label, pairingState);
            }
            lookup = hashtable;
        }
        if (str != null) {
            result = lookup.get(str);
        }
        return result == null ? Unspecified : result;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
