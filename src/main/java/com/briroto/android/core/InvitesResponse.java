/*
 * Builds an invites reply from streaming JSON callbacks keyed by nesting depth and the last member
 * name seen. Depth 1 carries result, depth 2 the refresh, rate and error fields, depth 3 the
 * members of a loc_profile object, and depth 4 the fields of each invite. startObject at depth 4
 * opens a pending Invite, value fills it, and endObject at depth 4 keeps or discards it, while
 * endObject at depth 1 calls the listener's onComplete. memberName has to run before each value,
 * because value picks the field by the stored key.
 */
package com.briroto.android.core;

import com.briroto.android.json.JsonValueReader;
import com.briroto.android.hal.CopyableVector;

/**
 * This object wraps the data received from an invites API call in Java data structures.
 * @internal
 */
public final class InvitesResponse extends ApiResult
{
    @Override
    public boolean startObject(int depth)
    {
        // Start a new pending invite at ticket depth
        if (4 == depth)
        {
            // Every depth-4 value callback writes into this object, so it has to exist before the
            // first member of an invite arrives.
            this.pendingTicket = new Invite();
        }
        return true;
    }

    @Override
    public boolean endObject(int depth)
    {
        // Is this the end of the response object?
        if (1 == depth)
        {
            // Let the request know
            this.listener.onComplete();
        }
        else if (4 == depth)
        {
            // An invite is kept only when both its id (url) and ticket id (category) are non-null; otherwise it is
            // silently dropped.
            if ((this.pendingTicket.getUrl() != null) && (this.pendingTicket.getCategory() != null))
            {
                this.tickets.addElement(this.pendingTicket);
            }
            // Cleared after each invite, so the next depth-4 object starts from the fresh Invite
            // made in startObject.
            this.pendingTicket = null;
        }
        return true;
    }

    @Override
    public boolean memberName(int depth, String name)
    {
        // The name is kept for the following value callback, which picks the field to fill by this
        // key and its depth.
        this.key = name;

        // Is this the start of a location profile?
        if ((2 == depth) &&
            this.key.equals("loc_profile"))
        {
            // Only a loc_profile member at depth 2 creates the profile; without one, depth-3
            // values are ignored and locationProfile stays null.
            this.locationProfile = new LocationProfile();
        }

        return true;
    }

    @Override
    public boolean value(int depth, JsonValueReader reader)
    {
        switch (depth)
        {
            case 1:
                if (this.key.equals("result"))
                {
                    this.result = reader.readStringCopy(true);
                }
                break;
            case 2:
                if (this.key.equals("last_refresh"))
                {
                    this.lastRefresh = reader.getLongValue();
                }
                else if (this.key.equals("post_rate"))
                {
                    this.postRate = reader.getLongValue();
                }
                else if (this.key.equals("refresh_history"))
                {
                    this.refreshHistory = reader.boolValue;
                }
                else if (this.key.equals("time"))
                {
                    this.time = reader.getLongValue();
                }
                else if (this.key.equals("error"))
                {
                    this.error = reader.readStringCopy(true);
                }
                else if (this.key.equals("error_detail"))
                {
                    this.errorDetail = reader.readStringCopy(true);
                }
                break;
            case 3:
                if (null != this.locationProfile)
                {
                    if (this.key.equals("mode"))
                    {
                        String mode = reader.readString(true);
                        int index;
                        // Maps the mode text to an index: viewing gives 3, not_viewing 2,
                        // foreground 1, background 0, and any other text -1.
                        if (mode.equals("viewing"))
                        {
                            index = 3;
                        }
                        else if (mode.equals("not_viewing"))
                        {
                            index = 2;
                        }
                        else if (mode.equals("foreground"))
                        {
                            index = 1;
                        }
                        else if (mode.equals("background"))
                        {
                            index = 0;
                        }
                        else
                        {
                            index = -1;
                        }
                        this.locationProfile.index = index;
                    }
                    else if (this.key.equals("dist"))
                    {
                        // Keys land in fields under other names: dist sets minDistance, accuracy
                        // maxDistance, activity minAge, pause highAccuracy, enable timeout, source
                        // priority and freq minTime.
                        this.locationProfile.minDistance = reader.getDoubleValue();
                    }
                    else if (this.key.equals("accuracy"))
                    {
                        this.locationProfile.maxDistance = reader.getDoubleValue();
                    }
                    else if (this.key.equals("activity"))
                    {
                        // The int cast keeps only the low 32 bits of a long outside the int range.
                        this.locationProfile.minAge = (int)reader.getLongValue();
                    }
                    else if (this.key.equals("pause"))
                    {
                        this.locationProfile.highAccuracy = reader.boolValue;
                    }
                    else if (this.key.equals("enable"))
                    {
                        this.locationProfile.timeout = (int)reader.getLongValue();
                    }
                    else if (this.key.equals("source"))
                    {
                        this.locationProfile.priority = (int)reader.getLongValue();
                    }
                    else if (this.key.equals("freq"))
                    {
                        this.locationProfile.minTime = (int)reader.getLongValue();
                    }
                }
                break;
            case 4:
                if (this.key.equals("id"))
                {
                    String ticketId = reader.readStringCopy(true);
                    // The id goes through Normalizer.normalize before it is stored as the url; if
                    // that yields null, the invite is dropped when its object closes.
                    this.pendingTicket.setUrl(Normalizer.normalize(ticketId));
                }
                else if (this.key.equals("ticket_id"))
                {
                    this.pendingTicket.setCategory(reader.readStringCopy(true));
                }
                else if (this.key.equals("status"))
                {
                    String status = reader.readString(true);
                    int level = Invite.parseState(status);
                    this.pendingTicket.setLevel(level);
                }
                else if (2 == reader.type)
                {
                    // viewers, viewing and last_view are read only when the reader's type is 2;
                    // any other value type leaves the invite's values as they were.
                    if (this.key.equals("viewers"))
                    {
                        // viewers sets mode, viewing sets priority and last_view sets duration,
                        // the three values InvitesRequest.applyInvites compares against a known
                        // ticket.
                        int mode = (int)reader.getLongValue();
                        this.pendingTicket.setMode(mode);

                    }
                    else if (this.key.equals("viewing"))
                    {
                        int priority = (int)reader.getLongValue();
                        this.pendingTicket.setPriority(priority);
                    }
                    else if (this.key.equals("last_view"))
                    {
                        long duration = reader.getLongValue();
                        this.pendingTicket.setDuration(duration);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Invites kept so far, in the order their objects closed.
     */
    public CopyableVector<Ticketing> tickets = new CopyableVector<>();
    public LocationProfile locationProfile;
    /**
     * lastRefresh and postRate stay 0 unless the reply supplies them, and applyInvites skips each
     * update when its value is 0.
     */
    public long lastRefresh = 0L;
    public long postRate = 0L;
    public boolean refreshHistory = false;

    /**
     * Invite under construction between startObject and endObject at depth 4; null outside an
     * invite object.
     */
    private Ticketing pendingTicket;
}
