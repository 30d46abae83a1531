/*
 * Text filter over search results keyed by each item's contact name. keyOf also stores the current
 * filter text on every item it inspects, through setText.
 */
package com.melralin.ui.activities;

import com.melralin.async.ObservableValue;
import com.melralin.d.lists.TextFilteredList;
import com.melralin.messaging.SyncTask;

final class InAppSearchDisplayNameLoader extends TextFilteredList {
    InAppSearchDisplayNameLoader(InAppSearchActivity activity, ObservableValue source) {
        super(source);
        this.activity = activity;
    }

    @Override // com.melralin.d.lists.TextFilteredList
    public final String keyOf(Object item) {
        String ret = null;
        SyncTask synctask = (SyncTask)item;
        synctask.setText(this.text);
        ret = synctask.contact.name;
        return ret;
    }

    final InAppSearchActivity activity;
}
