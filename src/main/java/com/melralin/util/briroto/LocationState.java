/*
 * Value object for one location share: a MAYBE default, a fake placeholder, or a YES state copied
 * from an af. equals and hashCode compare field by field, so two snapshots built from the same
 * data are equal.
 */
package com.melralin.util.briroto;

import android.text.TextUtils;

import com.melralin.util.TriState;
import com.briroto.android.a.af;

public final class LocationState {
    public boolean fake = false;
    public TriState status = TriState.MAYBE;
    public int durationSec;
    public boolean ended = false;
    public String ticketId = "";
    public long expiresAt;
    public String conversationId = "";

    public LocationState() {

    }

    /**
     * The byte argument is ignored and only selects this overload, which marks the state fake
     * while status stays MAYBE.
     */
    public LocationState(byte net) {
        this();

        fake = true;
    }

    public LocationState(af share, String conversationId_) {
        status = TriState.YES;
        // ended is the inverse of share.i().
        ended = !share.i();
        expiresAt = share.n();
        durationSec = share.l();

        ticketId = share.a();
        conversationId = conversationId_;
    }

    @Override
    public final int hashCode() {
        // hashCode leaves out conversationId, which equals does check; equal objects therefore
        // still share a hash.
        int i = 31;
        int j = 1;
        return (((((i * j + durationSec) * i + (status == null ? 0
                : status.hashCode())) * i + (int) (expiresAt ^ expiresAt >>> 32)) * i
                + (ticketId == null ? 0
                : ticketId.hashCode())) * i
                + (ended ? 1231 : 1237)) * i + (!fake ? 1237 : 1231);
    }

    @Override
    public final boolean equals(final Object obj) {
        if (!(obj instanceof LocationState)) {
            return false;
        }

        final LocationState that = (LocationState) obj;
        return durationSec == that.durationSec
                && status == that.status
                && expiresAt == that.expiresAt
                && ended == that.ended
                && fake == that.fake
                && TextUtils.equals(ticketId, that.ticketId)
                && TextUtils.equals(conversationId, that.conversationId);
    }
}
