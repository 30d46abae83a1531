/*
 * Keeps recently used recipients, most recent first, both in memory and in session-scoped storage
 * under recipients_v2. dispatch binds the session and the storage, dispatchTo records an item, and
 * flush closes the storage and drops the session. Items with type 0 are ignored both when recorded
 * and when loaded.
 */
package com.briroto.android.core;

import com.briroto.android.api.Recipient;
import com.facebook.ads.internal.j.Session;
import com.briroto.android.common.Document;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.StringUtils;

final class RecipientsStore implements Dispatcher {

    private StorageUnit persistence;
    /**
     * Null until the first recorded item. The in-memory list grows without limit, while saves keep
     * only its first 128 entries.
     */
    private CopyableVector<com.facebook.ads.internal.j.TicketEntry> recipients;
    private BrirotoSession session;

    public RecipientsStore() {
        persistence = new StorageUnit();
    }

    @Override
    public void dispatch(com.briroto.android.api.EventContext id) {
        session = (BrirotoSession)id;
        persistence.startFromSession(session, StringUtils.toKey("recipients_v2"));
    }

    @Override
    public void flush() {
        persistence.close();
        session = null;
    }

    @Override
    public void dispatchTo(com.facebook.ads.internal.j.TicketEntry item) {
        // Null items and type 0 items are ignored before storage is loaded.
        if ((item != null) && (0 != item.getType())) {
            Document data;
            if (recipients == null) {
                recipients = new CopyableVector<com.facebook.ads.internal.j.TicketEntry>();
                data = persistence.load();
                if (data != null) {
                    recipients.removeAllElements();

                    // Read each recipient
                    Document recsData = data.getObject(StringUtils.toKey("recs"));
                    if (recsData != null) {
                        int len = recsData.length();
                        for (int i = 0; i < len; ++i) {
                            // Create a recipient from storage
                            Document recipientData = recsData.getObjectAt(i);
                            // Each stored entry is rebuilt as an Invite, and entries whose type
                            // reads as 0 are dropped.
                            Ticketing recipient = new Invite();
                            recipient.apply(recipientData);

                            // Discard entries without a type.
                            if (recipient.getType() != 0)
                                recipients.addElement(recipient);
                        }
                    }
                }
            }

            // See if the recipient has been stored yet
            boolean found = false;
            if (item != null) {
                int count = recipients.size();
                for (int i = 0; i < count; ++i) {
                    com.facebook.ads.internal.j.TicketEntry recipient = recipients.elementAt(i);
                    // accepts decides whether two recipients match. The stored entry is moved to
                    // the front and item itself is not stored. Nothing is saved when the match is
                    // already first.
                    if (recipient.accepts(item)) {
                        // Move this entry to the beginning if it isn't there already
                        if (i != 0) {
                            recipients.removeElementAt(i);
                            recipients.insertElementAt(recipient, 0);
                            save();
                        }
                        found = true;
                        break;
                    }
                }
            }

            // If recipient isn't found, insert
            if (!found) {
                // Stores the result of item.copy() rather than the caller's object.
                recipients.insertElementAt(item.copy(), 0);
                save();
            }
        }
    }

    private void save() {
        // Add entire array to a DataValue with recipients field
        Document map = new DataValue(2);
        // Example: 200 recipients are saved as the first 128 under "recs".
        int len = recipients.size();
        if (len > 128) {
            len = 128;
        }
        Document recs_array = new DataValue(1);
        for (int i = 0; i < len; ++i) {
            // Each element is cast to Ticketing before applyAt, so all must be of that type.
            Ticketing recipient = (Ticketing)recipients.elementAt(i);
            DataValue recipient_data = new DataValue(2);
            recipient.applyAt(recipient_data, 0);
            recs_array.merge(recipient_data);
        }
        map.putObject(StringUtils.toKey("recs"), recs_array);
        persistence.save(map);
    }
}
