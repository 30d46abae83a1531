/* briroto-gen */
// Stands in for com.briroto.android.core.InviteHelper, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface InviteHelper {
    static com.facebook.ads.internal.j.TicketEntry create(Object a0, String a1, String a2, String a3) { return null; }
    static boolean isPrefixChar(char a0) { return false; }
    static String normalizeAddress(String a0) { return null; }
    static Object parseType(String a0) { return null; }
}
