/*
 * Computes the contact list by turning YES profiles into ContactRefs and returning nothing if any
 * profile is MAYBE. Otherwise it can append local contact suggestions after the profile entries.
 */
package com.melralin.model;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.d.lists.ListLoader;
import com.melralin.iceberg.ContactRef;
import com.melralin.iceberg.LocalContact;
import com.melralin.suggestions.ContactSuggestions;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.List;

final class ContactListLoader extends ListLoader<ContactRef> {
    /**
     * Local suggestions need both includeLocal and the Alaskaki setting that allows iceberg
     * upload.
     */
    ContactListLoader(UserDataModel owner, boolean includeLocal) {
        this.owner = owner;
        this.includeLocal = includeLocal;
    }

    private final UserDataModel owner;
    private final boolean includeLocal;

    @Override
    protected final List<ContactRef> compute() throws ObservableException {
        List<ContactRef> result = new ArrayList<>();
        // If the list is null, the isEmpty call throws NullPointerException.
        List<Contact2> profileList = owner.getContactProfiles().getValue();

        boolean hasMaybeContacts = false;
        // Profiles with NO status are skipped; for example YES A, NO B, YES C yields [A, C] before
        // any local entries.
        if (!profileList.isEmpty())
            for (Contact2 profile : profileList)
                if (profile.status == TriState.MAYBE)
                    hasMaybeContacts = true;
                else if (profile.status == TriState.YES)
                    result.add(new ContactRef(profile));

        // a single undecided profile discards the whole result
        if (hasMaybeContacts)
            result.clear();
        else if (Alaskaki.getSettings().isIcebergUploadAllowed() && includeLocal)
        {
            // A new ContactSuggestions is built on every compute call.
            ContactSuggestions suggestions;
            suggestions = new ContactSuggestions(Alaskaki.getConversationsLive(), owner, false);
            for (LocalContact contact : suggestions.getList())
                result.add(new ContactRef(contact));
        }

        // An empty profile list can still return local suggestions, because no profile in it is
        // MAYBE.
        return result;
    }
}
