package com.melralin.invite;

/** Kind of item an {@link Invite} wraps. */
public enum InviteKind {CONTACT, GROUP, GROUP_SENT, SPONSORED_INVITE}
