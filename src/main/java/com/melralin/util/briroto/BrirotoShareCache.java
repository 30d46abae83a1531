/*
 * Keeps per-conversation share bookkeeping in a nested o store, where each conversation URI maps
 * to an o holding an "outgoing" ticket string and an "incoming" o. addOutgoing creates that pair
 * on first use, and getTicket and hasTicket read the outgoing value back. getShare turns a ticket
 * into an af through the briroto field, which must be set and must pass c() and w().a() first.
 */
package com.melralin.util.briroto;

import com.briroto.android.a.af;
import com.briroto.android.a.n;
import com.briroto.android.common.o;

public final class BrirotoShareCache implements com.briroto.android.b.c_2 {

    public n briroto = null;
    public o store = com.briroto.android.b.a_2.a(2);


    public final boolean addOutgoing(String conversationUri, String share) {
        // Null arguments return false; an existing recipient keeps its incoming part and only gets
        // the new outgoing value.
        if (conversationUri != null && share != null) {
            o recipient = store.a(conversationUri);
            if (recipient == null) {
                recipient = com.briroto.android.b.a_2.a(2);
                o incoming = com.briroto.android.b.a_2.a(1);
                recipient.a("incoming", incoming);
                store.a(conversationUri, recipient);
            }
            recipient.a("outgoing", share);
            return true;
        }
        return false;
    }

    public static void removeValue(o bundle, String value) {
        int length = bundle.c();
        // Only the first key equal to value is passed to c(i), and the loop stops there, so later
        // duplicates remain.
        for (int i = 0; i < length; i++) {
            String key = bundle.b(i);
            if (value.equals(key)) {
                bundle.c(i);
                break;
            }
        }
    }

    public final boolean hasTicket(String conversationUri) {
        return getTicket(conversationUri) != null;
    }

    public final String getTicket(String conversationUri) {
        if (conversationUri != null) {
            o recipient = store.a(conversationUri);
            if (recipient != null) {
                o outgoing = recipient.a("outgoing");
                if (outgoing != null) {
                    return outgoing.h();
                }
            }
        }

        return null;
    }

    public final af getShare(String ticket) {
        if (ticket != null && briroto != null && briroto.c() && briroto.w().a()) {
            af share = briroto.w().b(ticket);
            if (share != null) {
                return share;
            }
        }

        return null;
    }
}
