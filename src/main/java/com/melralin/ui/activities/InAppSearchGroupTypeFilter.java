/*
 * Filtered view that keeps only SyncTask items of type 104 and rejects every other type, including
 * 103. InAppSearchItemClickListener handles type 104 by requesting a chat with the iceberg entry's
 * first pin.
 */
package com.melralin.ui.activities;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.FilteredList;
import com.melralin.messaging.SyncTask;

final class InAppSearchGroupTypeFilter extends FilteredList {
    InAppSearchGroupTypeFilter(InAppSearchActivity activity, ObservableValue source) {
        super(source);
        this.activity = activity;
    }

    @Override // com.melralin.d.lists.FilteredList
    protected final boolean test(Object item) throws ObservableException {
        boolean blRet = false;
        SyncTask synctask = (SyncTask) item;
        int type = synctask.type;
        if(type == 104) blRet = true;
        return blRet;
    }

    final InAppSearchActivity activity;
}
