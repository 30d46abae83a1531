/*
 * Orders Invitation objects by timestamp for the PendingRequestLoader it is given.
 */
package com.melralin.model;

import com.melralin.util.CommonUtils;
import java.util.Comparator;

final class TimestampComparator implements Comparator
{
    final PendingRequestLoader owner;

    TimestampComparator(PendingRequestLoader pendingRequestLoader1)
    {
        owner = pendingRequestLoader1;
    }

    // newest first
    @Override
    public final int compare(Object obj, Object obj1)
    {
        // The second timestamp minus the first goes to CommonUtils.signum, so comparing 100
        // against 200 gives a positive result and places the older item after the newer one;
        // arguments that are not Invitation objects throw ClassCastException.
        return CommonUtils.signum(((Invitation)obj1).timestamp - ((Invitation)obj).timestamp);
    }
}
