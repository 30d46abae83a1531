package com.briroto.android.a;

/**
 * Declares no members.
 */
public final class aq {
}
