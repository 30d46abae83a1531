package com.melralin.ui.chats;

import com.melralin.d.a.cache.ElementList;
import com.melralin.d.a.listing.WindowedList;
import com.melralin.model.Message2;
import com.melralin.model.UserDataModel;

/**
 * Cache keys are built from the adapter's conversation id together with the element id.
 */
final class DateLabelFormatter extends WindowedList<Message2> {
    final ChatAdapter adapter;

    DateLabelFormatter(ChatAdapter adapter, ElementList<Message2> items) {
        super(items);
        this.adapter = adapter;
    }

    @Override
    public final String keyFor(long id) {
        return UserDataModel.buildCacheKey(adapter.conversationId, id);
    }
}
