/*
 * Each constant keeps a fixed label, and fromLabel returns the first constant whose label matches
 * the given text, ignoring case.
 */
package com.melralin.ui.dateofbirth;

import com.melralin.BbmLog;

public enum VerificationStatus {
    INITIALIZING("Initializing"),
    PENDING("Pending"),
    COMPLETE("Complete"),
    NOTREQUIRED("NotRequired");
    
    private final String label;

    public static VerificationStatus fromLabel(String str) {
        // Stays null when the input is null or matches no label, e.g. "pending" gives PENDING but
        // "Unknown" gives null.
        VerificationStatus verificationStatus = null;
        if (str != null) {
            VerificationStatus[] values = values();
            int length = values.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                VerificationStatus verificationStatus2 = values[i];
                if (str.equalsIgnoreCase(verificationStatus2.label)) {
                    verificationStatus = verificationStatus2;
                    break;
                }
                i++;
            }
        } else {
            // A null input is logged as an error, then null is returned.
            BbmLog.logError("DateOfBirthDialog: Unexpected null value received", new Object[0]);
        }
        return verificationStatus;
    }

    private VerificationStatus(String str) {
        this.label = str;
    }
}
