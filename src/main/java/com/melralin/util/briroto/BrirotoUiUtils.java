/*
 * Static helpers that turn an al into display data: its first af, the milliseconds left on it, a
 * localized expiry string, a direction value, and the viewer name mapped to it. remainingMillis
 * feeds formatExpiry; BrirotoInfoWindowAdapter uses findNameFor, getDirection and formatExpiry
 * together.
 */
package com.melralin.util.briroto;

import com.melralin.Alaskaki;
import com.melralin.BrirotoManager;
import com.melralin.R;
import com.melralin.model.Conversation;
import com.melralin.ui.activities.ActivityTheme;
import com.melralin.ui.activities.BrirotoViewerParams;
import com.briroto.android.a.af;
import com.briroto.android.a.al;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class BrirotoUiUtils {
    public static String formatExpiry(final al entry) {
        final long remaining = remainingMillis(entry);

        // A missing af gives -1, so it also reads as expired.
        if (remaining <= 0) {
            return Alaskaki.getInstance().getResources().getString(R.string.briroto_expired);

        } else if (remaining <= 60000L) {
            return Alaskaki.getInstance().getResources().getString(R.string.briroto_expires_in_less_than_a_minute);

        } else if (remaining <= 3600000L) {
            // Minutes are truncated, so 59m59s shows 59; exactly one hour still lands here, as 60
            // minutes.
            final long minutes = TimeUnit.MILLISECONDS.toMinutes(remaining);
            return minutes == 1L ? Alaskaki.getInstance().getResources().getString(R.string.briroto_expires_in_min, minutes)
                    : Alaskaki.getInstance().getResources().getString(R.string.briroto_expires_in_less_than_an_hour, minutes);

        } else {
            // Example: 5430000 ms gives 1 hour and 30 minutes; 3660000 ms gives 1 and "01" after
            // padding.
            final long hours = TimeUnit.MILLISECONDS.toHours(remaining);
            final long minutes = TimeUnit.MILLISECONDS.toMinutes(remaining) - TimeUnit.HOURS.toMinutes(hours);
            return Alaskaki.getInstance().getResources().getString(R.string.briroto_expires_in_more_than_an_hour, hours, pad2(minutes));
        }
    }

    public static af getTicketOf(al logged) {
        af share = null;
        // When b() is true, the af comes from the session's w().b() list instead of the al's own
        // h() list; an empty list yields null.
        if (logged.b()) {
            if (BrirotoManager.getInstance().briroto.w().b().a() > 0) {
                share = BrirotoManager.getInstance().briroto.w().b().a(0);
            }
        } else {
            if (logged.h().a() > 0) {
                share = logged.h().a(0);
            }
        }
        return share;
    }

    public static long remainingMillis(final al entry) {
        final af share = getTicketOf(entry);
        if (share == null) {
            return -1L;
        }
        return share.n() - BrirotoManager.getInstance().briroto.J();
    }

    public static float firstValidAccuracy(final com.briroto.android.b.h<com.briroto.android.b.i> data) {
        // Returns the first j() that is not NaN, in iteration order, or NaN when data is empty or
        // every value is NaN.
        for (final com.briroto.android.b.i up : data) {
            if (!Float.isNaN(up.j())) {
                return up.j();
            }
        }
        return Float.NaN;
    }


    public static String pad2(final long num) {
        return num < 10L ? "0" + num : String.valueOf(num);
    }

    public static int getDirection(al logged, String userUri, Conversation conv) {
        if (logged.b()) {
            return ActivityTheme.OUTGOING.value;
        } else {
            // Outside conferences every entry without b() is incoming; in conferences the category
            // of userUri decides, with -1 for null.
            if (!conv.conference) {
                return ActivityTheme.INCOMING.value;
            }

            return userUri == null
                    ? -1
                    : Alaskaki.getAppModels().getCategoryResolver().resolve(userUri).value;
        }
    }

    public static String findNameFor(al logged, List<BrirotoViewerParams> params) {
        String name = "";
        if (params != null) {
            for (final BrirotoViewerParams p : params) {
                final String ticketId = p.value;
                final al share = BrirotoManager.getInstance().briroto.v().b(ticketId);
                // The comparison uses identity with ==, and each match overwrites name, so the
                // last matching param wins.
                name = logged == share ? p.key : name;
            }
        }
        return name;
    }
}
