/*
 * Names the list types that select where an InviteFilter takes its match key from.
 */
package com.melralin.invite;

public enum InviteType {IncomingAds, IncomingBBM, IncomingGroup, InivteToBBM, FoundFriends, OutgoingInvites }
