package com.melralin.ui.activities;

import com.melralin.async.ObservableValue;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.d.lists.TextFilteredList;
import com.melralin.messaging.SyncTask;

final class InAppSearchTimestampLoader extends TextFilteredList {
    InAppSearchTimestampLoader(InAppSearchActivity activity, ObservableValue source) {
        super(source);
        this.activity = activity;
    }

    @Override // com.melralin.d.lists.TextFilteredList
    public final String keyOf(Object value) {
        SyncTask item = (SyncTask) value;
        // Side effect: stores the current filter text on the item, then keys it by the payload's
        // display name.
        item.setText(this.text);
        return MessageTextHelper.getDisplayName(item.payload);
    }

    final InAppSearchActivity activity;
}
