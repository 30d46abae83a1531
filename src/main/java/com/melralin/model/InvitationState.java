package com.melralin.model;

public enum InvitationState {
    Accepted,
    Denied;
}
