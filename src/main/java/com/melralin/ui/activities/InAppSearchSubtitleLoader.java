/*
 * Text filter over search results keyed by each item's content description. As a side effect, it
 * records the current filter text on every item it keys.
 */
package com.melralin.ui.activities;

import com.melralin.async.ObservableValue;
import com.melralin.d.lists.TextFilteredList;
import com.melralin.messaging.SyncTask;

final class InAppSearchSubtitleLoader extends TextFilteredList {
    InAppSearchSubtitleLoader(InAppSearchActivity activity, ObservableValue source) {
        super(source);
        this.activity = activity;
    }

    @Override // com.melralin.d.lists.TextFilteredList
    public final String keyOf(Object item) {
        SyncTask synctask = (SyncTask)item;
        synctask.setText(this.text);
        return synctask.content.description;
    }

    final InAppSearchActivity activity;
}
