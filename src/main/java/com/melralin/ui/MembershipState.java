/*
 * ACTIVE_MEMBER marks ContactItems built from group members; other items get INACTIVE_MEMBER.
 */
package com.melralin.ui;

public enum MembershipState {
    ACTIVE_MEMBER,
    INACTIVE_MEMBER;
}
