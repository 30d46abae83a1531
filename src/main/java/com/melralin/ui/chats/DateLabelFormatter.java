package com.melralin.ui.chats;

import com.melralin.d.a.cache.ElementList;
import com.melralin.d.a.listing.WindowedList;
import com.melralin.model.Message2;
import com.melralin.model.UserDataModel;

/**
 * Cache keys are built from the adapter's conversation key (the last path segment of its id)
 * together with the element id, as the chat list and notifications build them.
 */
final class DateLabelFormatter extends WindowedList<Message2> {
    final ChatAdapter adapter;

    DateLabelFormatter(ChatAdapter adapter, ElementList<Message2> items) {
        super(items);
        this.adapter = adapter;
    }

    @Override
    public final String keyFor(long id) {
        return UserDataModel.buildCacheKey(adapter.conversationKey, id);
    }
}
