package com.melralin.ui;

/**
 * How a chat participant stands to the current user. The values start at 1: switch tables index
 * them as type - 1.
 */
public final class ParticipantType {
    public static final int CONTACT = 1;
    public static final int NON_CONTACT = 2;
    public static final int INVITE_PENDING = 3;
    public static final int SELF = 4;

    private ParticipantType() {
    }
}
