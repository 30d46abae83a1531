/*
 * Declares two constants and no fields or methods.
 */
package com.melralin.ui.appdetails;

public enum FriendInviteType {
	InivteToBBM,
	FoundFriends
}
