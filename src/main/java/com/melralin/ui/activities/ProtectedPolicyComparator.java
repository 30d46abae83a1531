/*
 * Orders policy entitlements by the declaration order of their type enum, returning -1, 0 or 1.
 * Entitlements of the same type compare as equal.
 */
package com.melralin.ui.activities;

import java.util.Comparator;

final class ProtectedPolicyComparator implements Comparator<PolicyEntitlement> {
    final ProtectedPolicyActivity activity;

    ProtectedPolicyComparator(ProtectedPolicyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int compare(PolicyEntitlement lhs, PolicyEntitlement rhs) {
        int result = 0;

        // Establish order of processing
        final int lhsIndex = lhs.type.ordinal();
        final int rhsIndex = rhs.type.ordinal();

        // For example, types with ordinals 0 and 2 give -1, so the first sorts ahead; equal
        // ordinals leave result at 0.
        if (lhsIndex == rhsIndex) {
            // Do nothing
        }
        else if (lhsIndex < rhsIndex) {
            result = -1;
        }
        else {
            result = 1;
        }

        return result;

    }
}
