/*
 * A windowed list of Message2 entries backed by an ElementList, whose cache keys combine the
 * pattern given at construction with each element id.
 */
package com.melralin.ui.chats;

import com.melralin.group.Message2;
import com.melralin.model.UserDataModel;
import com.melralin.d.a.cache.ElementList;
import com.melralin.d.a.listing.WindowedList;

final class DateLabelProvider extends WindowedList<Message2> {
    final String pattern;
    final ChatMessageAdapter owner;

    DateLabelProvider(ChatMessageAdapter adapter, ElementList elementList, String pattern) {
        super(elementList);
        this.owner = adapter;
        this.pattern = pattern;
    }

    /**
     * Builds the key with UserDataModel.buildCacheKey, so entries with the same id but a different
     * pattern get different keys.
     */
    @Override
    public final String keyFor(long id) {
        return UserDataModel.buildCacheKey(this.pattern, id);
    }
}
