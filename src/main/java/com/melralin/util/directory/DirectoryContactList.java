/*
 * Loads directory results for a single profile: setProfile registers for replies and searches by
 * the profile's display name, and compute keeps only the entries whose regId matches that profile.
 */
package com.melralin.util.directory;

import com.melralin.model.Contact2;

import java.util.ArrayList;
import java.util.List;

public final class DirectoryContactList extends DirectoryLoader {

    private long filterRegId = -1L;

    public final void setProfile(final Contact2 profile) {

        this.filterRegId = profile.regId;
        register();

        super.sendRequest(profile.displayName, true);
    }

    @Override
    protected final List<DirectoryContact> compute() {

        final List<DirectoryContact> filteredContacts = new ArrayList<DirectoryContact>();
        final List<DirectoryContact> parsedContacts = DirectoryParser.parseContacts(results);

        for (DirectoryContact contact : parsedContacts) {

            // Entries with regId 0 are dropped even when the filter is 0; unlike the parent
            // compute, no contact record is attached here.
            if (contact.regId == 0 || contact.regId != filterRegId) {
                continue;
            }

            filteredContacts.add(contact);
        }

        return filteredContacts;
    }

    @Override
    public final void clear() {
        // Stops receiving replies before resetting the filter and the parent's results.
        unregister();
        filterRegId = -1L;
        super.clear();
    }
}
