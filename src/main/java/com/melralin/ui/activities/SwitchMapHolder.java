package com.melralin.ui.activities;

import com.melralin.ui.ParticipantType;

/**
 * Case labels for MpcDetailsActivity's switches over a participant type: 1 contact, 2 non-contact,
 * 3 invite pending. The table is indexed by type - 1; SELF stays 0 and falls to the default branch.
 */
final class SwitchMapHolder {
    static final int[] participantTypes = new int[4];

    static {
        participantTypes[ParticipantType.CONTACT - 1] = 1;
        participantTypes[ParticipantType.NON_CONTACT - 1] = 2;
        participantTypes[ParticipantType.INVITE_PENDING - 1] = 3;
    }
}
