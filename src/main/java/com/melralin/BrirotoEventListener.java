/*
 * Reacts to session events by their type and id, and ignores every other pair. For type 1 with id
 * 131072 it moves the manager's brirotoListener onto the ticket. For type 4 with id 4096 it calls
 * p() and c(true) on each entry of the ticket's k() whose own k() returns 3.
 */
package com.melralin;

import com.briroto.android.a.j;
import com.briroto.android.a.n;

final class BrirotoEventListener implements j {
    final BrirotoManager session;

    BrirotoEventListener(BrirotoManager brirotoManager) {
        session = brirotoManager;
    }

    /**
     * The parameter session shadows the field, so the manager is reached only through
     * this.session. Both handled pairs cast ticket to af, so callers must pass that type for them.
     */
    @Override
    public final void a(n session, int type, int id, Object ticket) {
        switch(type) {
            case 1:
                switch (id) {
                    // The manager's brirotoListener is first removed from the manager and then
                    // handed to the ticket.
                    case 131072:
                        this.session.removeListener(this.session.brirotoListener);
                        ((com.briroto.android.a.af) ticket).a(this.session.brirotoListener);
                        break;
                }
                break;

            case 4:
                switch (id) {
                    case 4096:
                        for (com.briroto.android.a.w invite : ((com.briroto.android.a.af) ticket).k()) {
                            if (invite.k() == 3) {
                                invite.p();
                                invite.c(true);
                            }
                        }
                }
        }
    }
}
