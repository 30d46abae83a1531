/*
 * Builds the contacts offered by in-app search from the user's contacts list. Each local contact,
 * and each user contact whose status is YES, is wrapped in a SyncTask. Null references and other
 * contact kinds are skipped, and the output keeps the source order.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.d.lists.ListLoader;
import com.melralin.iceberg.ContactKind;
import com.melralin.iceberg.ContactRef;
import com.melralin.messaging.SyncTask;
import com.melralin.model.UserDataModel;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class InAppSearchContactsLoader extends ListLoader<SyncTask> {
    InAppSearchContactsLoader(InAppSearchActivity activity) {
        this.activity = activity;
    }

    @Override // com.melralin.d.lists.ListLoader
    protected final List<SyncTask> compute() throws ObservableException {
        List<SyncTask> al_task = null;
        UserDataModel userData = Alaskaki.getAdsModel();
        ListLoader<ContactRef> listloader_ctctref = (ListLoader<ContactRef>) userData.getContactsList(true);

        // An empty source gives Collections.emptyList(), which is immutable, so callers must not
        // add to the result.
        if (!listloader_ctctref.getList().isEmpty()) {
            al_task = new ArrayList<SyncTask>();
            for (ContactRef contact_ref : listloader_ctctref.getList()) {
                if (contact_ref != null) {
                    ContactKind contactkind = contact_ref.kind;
                    if (contactkind == ContactKind.LOCAL_CONTACT) {
                        SyncTask synctask_lc = new SyncTask(contact_ref.localContact);
                        al_task.add(synctask_lc);
                    } else if (contact_ref.kind == ContactKind.USER) {
                        // User contacts are added only when their status is exactly YES, while
                        // local contacts are added without any status check.
                        if (contact_ref.user.status == TriState.YES) {
                            SyncTask synctask_user = new SyncTask(contact_ref.user);
                            al_task.add(synctask_user);
                        }
                    }
                }
            }
        } else {
            al_task = Collections.emptyList();
        }

        return al_task;
    }

    final InAppSearchActivity activity;
}
