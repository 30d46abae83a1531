package com.melralin.ui;

/**
 * A chat participant as seen by the user: the user themself (AVAILABLE), someone with an
 * invitation pending (PENDING, whose row offers the pending invite), someone to invite by PIN
 * (NONE), or a contact to chat with (FRIENDS).
 */
public final class ParticipantState {
    public static final int AVAILABLE = 0;
    public static final int PENDING = 1;
    public static final int ADD_CONTACT = PENDING;
    public static final int NONE = 2;
    public static final int INVITE_BY_PIN = NONE;
    public static final int FRIENDS = 3;
    public static final int CONTACT = FRIENDS;

    private ParticipantState() {
    }
}
