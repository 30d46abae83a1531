/*
 * Collects URL parameters that arrive in pieces and later turns them into request content.
 * handleParam stores recipient type, address and name on one PriorityItem per index, converts
 * durations to milliseconds, and keeps the destination parts and message. applyPending, called
 * from the subclass's build, makes a place from the destination parts and invites from the sorted
 * recipients. It adds them to the shared request, creating that lazily, and clears the state it
 * consumed.
 */
package com.briroto.android.core;

import com.briroto.android.api.Factory;
import com.facebook.ads.internal.j.Place;
import com.facebook.ads.internal.j.TicketEntry;
import com.briroto.android.common.Marker;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.StringUtils;

import java.util.Collections;

public class UrlParserBase implements Marker
{
    /**
     * Returns false for a name it does not know, so the caller can log it. The index is used only
     * by the rec_* names, whose parts at the same index meet in one item.
     */
    protected final boolean handleParam(String name, int index, String value)
    {
        boolean ret = true;
        if (name.equalsIgnoreCase("rec_type"))
        {
            // title holds the recipient type, subtitle the address and description the display
            // name; applyPending reads them with these meanings.
            getRecipient(index).title = value;
        }
        else if (name.equalsIgnoreCase("rec_addr"))
        {
            getRecipient(index).subtitle = value;
        }
        else if (name.equalsIgnoreCase("rec_name"))
        {
            getRecipient(index).description = value;
        }
        else if (name.equalsIgnoreCase("dur_secs"))
        {
            // The product is computed as a long and then cast to int, so results beyond the int
            // range do not survive the cast. Example: dur_mins=5 gives 300000 and dur_hrs=1 gives
            // 3600000. The last duration parameter seen wins.
            duration = (int)(StringUtils.parseLong(value) * 1000);
        }
        else if (name.equalsIgnoreCase("dur_mins"))
        {
            duration = (int)(StringUtils.parseLong(value) * 60 * 1000);
        }
        else if (name.equalsIgnoreCase("dur_hrs"))
        {
            duration = (int)(StringUtils.parseLong(value) * 60 * 60 * 1000);
        }
        else if (name.equalsIgnoreCase("dest_type"))
        {
            destinationType = value;
        }
        else if (name.equalsIgnoreCase("dest_addr"))
        {
            destinationAddress = value;
        }
        else if (name.equalsIgnoreCase("dest_name"))
        {
            destinationName = value;
        }
        else if (name.equalsIgnoreCase("msg_text"))
        {
            // This shares the message field with the subclass's "message" pair, so whichever
            // appears later in the URL is used.
            message = value;
        }
        else
        {
            ret = false;
        }
        return ret;
    }

    protected final void applyPending()
    {
        PriorityItem recipient;
        if ((null != destinationType) || (null != destinationAddress) || (null != destinationName))
        {
            // The destination branch runs if any of the three parts was given. Only an empty type
            // or "geo" is accepted.
            if (StringUtils.isEmpty(destinationType) || destinationType.equalsIgnoreCase("geo"))
            {
                // Extract data
                if (!StringUtils.isEmpty(destinationAddress))
                {
                    // Remove any parenthesis around the coordinate value and break
                    // the address into a comma delimited list
                    CopyableVector<String> values = StringUtils.split(destinationAddress.replace("(", "").replace(")", ""), ",");
                    double latitude = Double.NaN;
                    double longitude = Double.NaN;
                    if (2 == values.size())
                    {
                        latitude = StringUtils.parseDouble(values.elementAt(0));
                        longitude = StringUtils.parseDouble(values.elementAt(1));
                    }
                    Contact item = Factory.createPlace(latitude, longitude, null);
                    if (item.isValid())
                    {
                        // Make sure there is always a name
                        if (null == destinationName)
                        {
                            // Without a given name, the name is built from both coordinates
                            // formatted by StringUtils.format with 5.
                            destinationName = StringUtils.format(latitude, 5) + ", " + StringUtils.format(longitude, 5);
                        }
                        item.setName(destinationName);
                        if (null == request)
                        {
                            request = (SessionController) Factory.createTicket(0, (String) null, (Place) null);
                        }
                        request.update(-1, null, item);
                    }
                    else
                    {
                        Logger2.log(4, "[UrlParser] Destination has invalid address: " + destinationAddress);
                    }
                }
                else
                {
                    Logger2.log(4, "[UrlParser] Destination has no address");
                }
            }
            else
            {
                Logger2.log(4, "[UrlParser] Unknown destination type: " + destinationType);
            }
            // These are cleared whether or not the destination was usable, so a second call
            // neither retries nor logs again.
            destinationType = null;
            destinationAddress = null;
            destinationName = null;
        }

        // Any recipients?
        if (null != parsedRecipients)
        {
            // Sort
            Collections.sort(parsedRecipients, new PriorityComparator());

            int category, idx, count = parsedRecipients.size();
            for (idx = 0; idx < count; ++idx)
            {
                recipient = parsedRecipients.elementAt(idx);
                // An empty type keeps category 0 and the entry is still added. A recognised type
                // maps to a fixed code (for example "email" gives 2 and "sms" gives 3), and an
                // unknown type is logged and skipped.
                category = 0;
                if (!StringUtils.isEmpty(recipient.title))
                {
                    if (recipient.title.equalsIgnoreCase("email"))
                    {
                        category = 2;
                    }
                    else if (recipient.title.equalsIgnoreCase("sms"))
                    {
                        category = 3;
                    }
                    else if (recipient.title.equalsIgnoreCase("twitter"))
                    {
                        category = 4;
                    }
                    else if (recipient.title.equalsIgnoreCase("facebook"))
                    {
                        category = 5;
                    }
                    else if (recipient.title.equalsIgnoreCase("evernote"))
                    {
                        category = 10;
                    }
                    else if (recipient.title.equalsIgnoreCase("share"))
                    {
                        category = 8;
                    }
                    else if (recipient.title.equalsIgnoreCase("clipboard"))
                    {
                        category = 9;
                    }
                    else if (recipient.title.equalsIgnoreCase("link"))
                    {
                        category = 6;
                    }
                    else if (recipient.title.equalsIgnoreCase("group"))
                    {
                        category = 7;
                    }
                    else if (recipient.title.equalsIgnoreCase("account"))
                    {
                        category = 1;
                    }
                    else
                    {
                        Logger2.log(4, "[UrlParser] ParsedRecipient has unknown type: " + recipient.title);
                        continue;
                    }
                }

                // Verify that addresses are specified when appropriate
                if (((2 == category) ||
                     (3 == category) ||
                     (8 == category) ||
                     (7 == category) ||
                     (1 == category)) && (StringUtils.isEmpty(recipient.subtitle)))
                {
                    // Categories 1, 2, 3, 7 and 8 need an address; without one the entry is
                    // skipped.
                    Logger2.log(4, "[UrlParser] ParsedRecipient has no address");
                    continue;
                }

                // Remove address and name if they are not needed
                if ((5 == category) ||
                        (4 == category))
                {
                    // For categories 4 and 5 any given address and name are dropped before the
                    // invite is created.
                    recipient.subtitle = null;
                    recipient.description = null;
                }
                TicketEntry entry = Factory.createInvite(category, recipient.description, recipient.subtitle);
                if (null == request)
                {
                    request = (SessionController)Factory.createTicket(0, (String)null, (Place)null);
                }
                request.addInvite(entry);
            }
            // Cleared so that a later call does not add the same invites again.
            parsedRecipients = null;
        }
    }

    /**
     * Finds the item by a linear search on priority, creating it on first use of an index. The
     * newly added IndexedPriorityItem must report that index as its priority for later parts to
     * find it. Example: rec_type2 and rec_addr2 both reach the same item.
     */
    private PriorityItem getRecipient(int index)
    {
        // Setup initial storage item if needed
        if (null == parsedRecipients)
        {
            parsedRecipients = new CopyableVector<PriorityItem>();
        }

        // Lookup existing one
        PriorityItem ret;
        int idx, count = parsedRecipients.size();
        for (idx = 0; idx < count; ++idx)
        {
            ret = parsedRecipients.elementAt(idx);
            if (ret.priority == index)
            {
                return ret;
            }
        }

        // This is the first time a specific index is being used
        // so add it to the vector.
        ret = new IndexedPriorityItem(index);
        parsedRecipients.addElement(ret);
        return ret;
    }

    /**
     * Holds milliseconds when set through dur_*; the subclass starts it at -1 to mean unset.
     */
    protected int duration;
    protected String message;
    protected String destinationType;
    protected String destinationAddress;
    protected String destinationName;
    /**
     * Shared with the subclass and created by whichever step first has data; it stays null if none
     * does.
     */
    protected SessionController request;
    protected CopyableVector<PriorityItem> parsedRecipients;
}
