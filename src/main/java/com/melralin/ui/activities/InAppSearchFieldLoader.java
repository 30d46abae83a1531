/*
 * Text filter over search results keyed by the name of each item's iceberg entry. As a side effect
 * of keyOf, it stores the current filter text on each item.
 */
package com.melralin.ui.activities;

import com.melralin.async.ObservableValue;
import com.melralin.d.lists.TextFilteredList;
import com.melralin.messaging.SyncTask;

final class InAppSearchFieldLoader extends TextFilteredList {
    InAppSearchFieldLoader(InAppSearchActivity activity, ObservableValue source) {
        super(source);
        this.activity = activity;
    }

    @Override // com.melralin.d.lists.TextFilteredList
    public final String keyOf(Object obj_synctask) {
        SyncTask synctask = (SyncTask) obj_synctask;
        synctask.setText(this.text);
        return synctask.iceberg.name;
    }

    final InAppSearchActivity activity;
}
