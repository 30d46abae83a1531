package com.briroto.android.core;

import java.util.Enumeration;

import com.briroto.android.hal.StringUtils;

/*package*/
final class AppendLocationRequest
    extends RequestBase
{
    /**
     * The timer delay, sibling flag and accuracy setting are read once here, so later session
     * changes don't alter this request's URL or body.
     */
    public AppendLocationRequest(BrirotoSession session, SessionController controller, com.briroto.android.hal.EnumList<com.briroto.android.common.Copyable> locations)
    {
        m_session = session;
        m_cachedBody = null;
        m_locations = locations;
        m_ticketIds = (null == controller) ? null : controller.getTicketId();
        m_since = m_session.getTimer().getDelay(true);
        m_includeSiblings = m_session.isSiblingsIncluded();
        m_highAccuracy = m_session.getData().isHighAccuracy();
        // Both response fields refer to the same object; reset() must reassign them together.
        response = m_response14 = new InvitesResponse();
    }
    
    @Override
    public boolean appendTo(StringBuilder buf)
    {
        buf.append("tickets/append_location");
        buf.append("?since=");
        buf.append(m_since);

        // Add 'expired' to the URL if expired locations are being sent
        if (0 != m_since)
        {
            buf.append("&expired=true");
        }

        // Ticket ids are left out of the URL when null or empty.
        if (!StringUtils.isEmpty(m_ticketIds))
        {
            buf.append("&ids=");
            buf.append(m_ticketIds);
        }

        // Add 'siblings' to the URL
        if (m_includeSiblings)
        {
            buf.append("&siblings=true");
        }

        return true;
    }
    
    @Override
    public int getType()
    {
        return 2;
    }
    
    /**
     * The body is built once and cached until reset(), so m_locations changes after the first call
     * are not seen.
     */
    @Override
    public String getKey()
    {
        // Fast-Path: Return cached body if it exists
        if (!StringUtils.isEmpty(m_cachedBody))
        {
            return m_cachedBody;
        }
        
        // Each point has eight fields: time, latitude, longitude, speed, bearing, altitude,
        // accuracy, vertical accuracy.
        final int LOCATION_FEATURE_COUNT = 8;
        // Fields a location lacks take this value and are written as null.
        final long INVALID_MARKER = 268435455L;
        long oldData[] = new long[LOCATION_FEATURE_COUNT];
        long newData[] = new long[LOCATION_FEATURE_COUNT];
        // Starting from zeros makes the first point's values absolute.
        for (int ii = 0; ii < LOCATION_FEATURE_COUNT; ++ii)
        {
            oldData[ii] = 0L;
        }

        // Convert each location to JSON array format, values relative to the last written point
        StringBuilder body = new StringBuilder(m_locations.size() * 100);
        body.append('[');
        int count = m_locations.size();
        Enumeration<com.briroto.android.common.Copyable> e = m_locations.elements();
        for (int ii = 0; e.hasMoreElements(); ++ii)
        {
            com.briroto.android.common.Copyable location = e.nextElement();
            newData[0] = location.getTime() / 1;
            // Degrees are scaled to whole millionths, truncated toward zero, e.g. 47.6205 becomes
            // 47620500.
            newData[1] = (long)(1e6 * location.getLatitude());
            newData[2] = (long)(1e6 * location.getLongitude());
            // Speed is sent in hundredths only when high accuracy is on, e.g. 3.25 becomes 325.
            newData[3] = (m_highAccuracy && location.hasSpeed()) ? (long)(100.0f * location.getSpeed()) : INVALID_MARKER;
            newData[4] = location.hasBearing() ? (long)location.getBearing() : INVALID_MARKER;
            newData[5] = location.hasAltitude() ? (long)location.getAltitude() : INVALID_MARKER;
            newData[6] = location.hasAccuracy() ? (long)location.getAccuracy() : INVALID_MARKER;
            newData[7] = location.hasVerticalAccuracy() ? (long)location.getVerticalAccuracy() : INVALID_MARKER;

            // Check if need to write this location point
            boolean writePoint = true;
            // First and last points are always written; a middle point is written only when a
            // field other than time differs from the last written point.
            if ((0 != ii) && ((count - 1) != ii))
            {
                writePoint = false;
                for (int jj = 1; jj < LOCATION_FEATURE_COUNT; ++jj)
                {
                    if (oldData[jj] != newData[jj])
                    {
                        writePoint = true;
                        break;
                    }
                }
            }

            if (writePoint)
            {
                // Find the last non-marker dimension
                int iterLoc;
                // Trailing absent fields are dropped, so the array ends at the last present field.
                for (iterLoc = LOCATION_FEATURE_COUNT - 1; iterLoc >= 0; --iterLoc)
                {
                    if (INVALID_MARKER != newData[iterLoc])
                    {
                        break;
                    }
                }

                body.append('[');
                for (int jj = 0; jj <= iterLoc; ++jj)
                {
                    if (INVALID_MARKER != newData[jj])
                    {
                        // Values are deltas from the last written point, e.g. latitude 47620500
                        // after 47620400 is written as 100; a field that was absent before is
                        // written whole.
                        if (INVALID_MARKER != oldData[jj])
                        {
                            body.append(newData[jj]-oldData[jj]);
                        }
                        else
                        {
                            body.append(newData[jj]);
                        }
                    }
                    else
                    {
                       body.append("null"); 
                    }

                    if (iterLoc != jj)
                    {
                        body.append(',');
                    }
                }
                body.append(']');
                
                // Add delimiter if more elements to follow
                if (ii != (count - 1))
                {
                    // The last point is always written, so no comma is left before the closing
                    // bracket.
                    body.append(',');
                }

                // Update the old data
                for (int jj = 0; jj < LOCATION_FEATURE_COUNT; ++jj)
                {
                    // Only written points become the reference, so skipped points don't shift
                    // later deltas.
                    oldData[jj] = newData[jj];
                }
            }
        }
        
        // Save the body for next time and return it
        m_cachedBody = body.append(']').toString();
        return m_cachedBody;
    }

    @Override
    public boolean isActive()
    {
        // Any result other than "ok" leaves the invites unapplied and the flag unset.
        final boolean valid = m_response14.result.equals("ok");
        if (valid)
        {
            InvitesRequest.applyInvites(m_session, m_response14);
            m_session.getState().setMode(2048);
        }
        return valid;
    }

    @Override
    public void reset()
    {
        // Clearing the cache makes the next getKey() rebuild the body from m_locations.
        m_cachedBody = null;
        response = m_response14 = new InvitesResponse();
    }

    private InvitesResponse m_response14;
    private BrirotoSession m_session;
    private com.briroto.android.hal.EnumList<com.briroto.android.common.Copyable> m_locations;
    private String m_ticketIds;
    private String m_cachedBody;
    private boolean m_includeSiblings;
    private long m_since;
    private boolean m_highAccuracy;
}
