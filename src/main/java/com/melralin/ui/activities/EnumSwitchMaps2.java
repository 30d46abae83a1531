/*
 * Holds lookup tables that map ContactCategory and MembershipState ordinals to small case numbers
 * starting at 1. A slot left at 0 means that constant has no entry.
 */
package com.melralin.ui.activities;

import com.melralin.ui.ContactCategory;
import com.melralin.ui.MembershipState;

// Ordinal lookup tables for switches over ContactCategory and MembershipState.
final class EnumSwitchMaps2 {
    /**
     * Sized to the enum's current constant count, so every ordinal has a slot; unlisted constants
     * stay 0.
     */
    static final int[] contactCategoryOrdinals = new int[ContactCategory.values().length];
    static final int[] membershipStateOrdinals;

    static {
        // Each entry sits in its own try, so a constant missing at run time raises
        // NoSuchFieldError only for that entry and the rest still fill in.
        try {
            contactCategoryOrdinals[ContactCategory.BbmdsInviteSent.ordinal()] = 1;
        } catch (NoSuchFieldError e1) {
        }
        try {
            contactCategoryOrdinals[ContactCategory.BbmdsInviteReceived.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            contactCategoryOrdinals[ContactCategory.BBMContact.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            contactCategoryOrdinals[ContactCategory.NonContact.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            contactCategoryOrdinals[ContactCategory.GroupInviteSent.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        // Created only after the category table is filled, with its own two entries guarded the
        // same way.
        membershipStateOrdinals = new int[MembershipState.values().length];
        try {
            membershipStateOrdinals[MembershipState.ACTIVE_MEMBER.ordinal()] = 1;
        } catch (NoSuchFieldError e6) {
        }
        try {
            membershipStateOrdinals[MembershipState.INACTIVE_MEMBER.ordinal()] = 2;
        } catch (NoSuchFieldError e7) {
        }
    }
}
