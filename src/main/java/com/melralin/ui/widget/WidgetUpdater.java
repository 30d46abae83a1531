package com.melralin.ui.widget;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.Conversation;
import com.melralin.model.ObjectStore;

/**
 * Watches the chats that the home screen widget lists and asks the widget to reload them
 * whenever they change.
 */
public final class WidgetUpdater extends ObservableMonitor {
    final LoadingOverlay overlay;

    public WidgetUpdater(LoadingOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        // Reading the list, and the participants whose names title its rows, subscribes this
        // monitor to them.
        for (Conversation conversation : ((ObjectStore) Alaskaki.getAdsModel()).getConversations().get()) {
            for (String participant : conversation.participants) {
                Alaskaki.getAdsModel().getUser(participant);
            }
        }
        LoadingOverlay.update(true);
    }
}
