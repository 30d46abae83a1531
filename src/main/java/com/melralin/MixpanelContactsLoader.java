package com.melralin;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.messaging.OptionPair;

/**
 * Badge of the notifications tab: set while there are unread chats, with their count.
 */
public final class MixpanelContactsLoader extends Computed<OptionPair> {

    private final ContentHub hub;

    public MixpanelContactsLoader(ContentHub hub) {
        this.hub = hub;
    }

    @Override
    public OptionPair compute() throws ObservableException {
        int unread = hub.dataStore.getUnreadCount();
        return new OptionPair(unread > 0, unread);
    }
}
