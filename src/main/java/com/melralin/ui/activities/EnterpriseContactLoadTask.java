/*
 * List loader that builds the results to show from the search manager's directory entries,
 * optionally merged with known contacts that match the query. An absent or empty query gives an
 * empty list. With selectedOnly set, matching contacts are added first, and any contact still in
 * the MAYBE state empties the result. Directory entries follow, and an entry linked to one of
 * those contacts takes the place of that contact's row.
 */
package com.melralin.ui.activities;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.d.lists.ListLoader;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.ContactDisplay;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.TextMatcher;
import com.melralin.util.TriState;
import com.melralin.util.directory.DirectoryContact;

final class EnterpriseContactLoadTask extends ListLoader<ContactDisplay> {
    final EnterpriseContactSearchActivity activity;
    final boolean selectedOnly;

    EnterpriseContactLoadTask(EnterpriseContactSearchActivity activity2, boolean z) {
        this.activity = activity2;
        this.selectedOnly = z;
    }

    @Override
    protected final List<ContactDisplay> compute() throws ObservableException {
        List<ContactDisplay> arrayList = new ArrayList();
        boolean z = false;
        // Maps each added contact to its row, so a directory entry with the same profile can find
        // that row and drop it.
        Hashtable hashtable = new Hashtable();
        List<DirectoryContact> items = this.activity.searchManager.getList();
        if (!(this.activity.searchView == null || this.activity.searchView.getQuery().length() == 0)) {
            final TextMatcher create = TextMatcher.create(this.activity.searchView.getQuery().toString());
            if (this.selectedOnly) {
                List arrayList2 = (List) this.activity.appCore.getContacts().get2();
                if (!arrayList2.isEmpty()) {
                    Iterator it = arrayList2.iterator();
                    while (it.hasNext()) {
                        Contact2 contact2 = (Contact2) it.next();
                        if (contact2.status == TriState.MAYBE) {
                            z = true;
                        } else if (contact2.status == TriState.YES && create.matches(MessageTextHelper.getDisplayName(contact2)) && ProtectionUtils.isProtectionEnabledForUser(contact2)) {
                            ContactDisplay contactDisplay = new ContactDisplay(contact2);
                            arrayList.add(contactDisplay);
                            hashtable.put(contact2, contactDisplay);
                        }
                    }
                }
                // contacts not fully known yet: return no results
                if (z) {
                    arrayList.clear();
                    hashtable.clear();
                    return arrayList;
                }
            }
            for (DirectoryContact directoryContact : items) {
                // Entries with a negative regId are skipped.
                if (directoryContact.regId >= 0) {
                    if (!(directoryContact.profile == null || hashtable.get(directoryContact.profile) == null)) {
                        // Keeps one row per person: the contact's row is removed and the directory
                        // row is appended at the end of the list.
                        arrayList.remove(hashtable.get(directoryContact.profile));
                    }
                    arrayList.add(new ContactDisplay(directoryContact));
                }
            }
            hashtable.clear();
        }
        return arrayList;
    }
}
