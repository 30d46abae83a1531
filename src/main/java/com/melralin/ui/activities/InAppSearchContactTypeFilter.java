/*
 * Filtered view over a search source list that keeps only SyncTask items of type 103.
 * InAppSearchItemClickListener opens that type as a chat with a user.
 */
package com.melralin.ui.activities;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.FilteredList;
import com.melralin.messaging.SyncTask;

final class InAppSearchContactTypeFilter extends FilteredList {
    InAppSearchContactTypeFilter(InAppSearchActivity activity, ObservableValue source) {
        super(source);
        this.activity = activity;
    }

    @Override // com.melralin.d.lists.FilteredList
    protected final boolean test(Object item) throws ObservableException {
        SyncTask synctask = (SyncTask) item;
        boolean blRet = synctask.type == 103;
        return blRet;
    }

    final InAppSearchActivity activity;
}
