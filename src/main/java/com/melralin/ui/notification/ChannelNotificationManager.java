/*
 * Tracks channel notifications from "channelNotification" list messages on the protocol
 * connection, in two maps keyed by notification id. The pending map holds ChannelNotification
 * monitors still resolving their data; the active map holds items ready to show, and
 * getNotifications returns those. enqueue creates and starts a monitor, which later calls
 * activatePending, directly or through its avatar task, to promote itself. List removals and
 * changes edit both maps and ask the global notification manager to refresh. onRefresh queues a
 * mark-as-read request for every active item.
 */
package com.melralin.ui.notification;

import com.melralin.Alaskaki;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ProtocolConnection;
import com.melralin.model.ChannelMarkNotificationAsReadByIdRequest;
import com.melralin.model.ObjectStore;
import com.melralin.model.UserDataModel;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Class ChannelNotificationManager.
 */
public final class ChannelNotificationManager implements Listener, NotificationListener {

    /** The pending notifications. */
    final Map<String, NotificationItem> pendingNotifications;

    /**
     * Active notifications, ready to be shown.
     */
    final Map<String, NotificationItem> activeNotifications;

    private final UserDataModel appState;
    /**
     * Set by onNotify; activatePending drops a notification whose post key equals this value.
     */
    private String currentConversationId;

    /**
     * Creates a new NotificationManager upon a internal protocol connection.
     * 
     * @param conn
     *            the protocol connection
     */
    public ChannelNotificationManager(final ProtocolConnection conn) {
        appState = Alaskaki.getAdsModel();
        conn.addListener(this);
        activeNotifications = new HashMap<String, NotificationItem>();
        pendingNotifications = new HashMap<String, NotificationItem>();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.melralin.ui.notification.NotificationListener#getNotifications()
     */
    @Override
    public final Collection<NotificationItem> getNotifications() {
        // A live view of the active map, so later changes to the map show through it.
        return activeNotifications.values();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.melralin.ui.notification.NotificationListener#onCleared()
     */
    @Override
    public final void onCleared() {
        // everything was cancelled
        pendingNotifications.clear();
        // Both maps are emptied before the refresh, so the refresh sees no channel notifications.
        activeNotifications.clear();
        Alaskaki.getNotificationManager().onRefresh();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.melralin.ui.notification.NotificationListener#onRefresh()
     */
    @Override
    public final void onRefresh() {
        // The cast holds because enqueue only ever stores ChannelNotification items; the maps
        // themselves are left unchanged here.
        for (final NotificationItem item : activeNotifications.values()) {
            final ChannelNotification ncd = (ChannelNotification) item;
            ((ObjectStore) appState).register(new ChannelMarkNotificationAsReadByIdRequest(
                    ncd.channelData.id));
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.melralin.ui.notification.NotificationListener#onNotify(java.lang.String
     * )
     */
    @Override
    public final void onNotify(final String convUri) {
        // make sure the conversation-specific notification aren't seen.
        currentConversationId = convUri;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.melralin.messages.Listener#onDisconnected()
     */
    @Override
    public final void onDisconnected() {
        // no specific actions on disconnections
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.melralin.messages.Listener#onMessage(com.melralin.messages.Message2)
     */
    @Override
    public final void onMessage(final ProtocolMessage msg) {
        final JSONObject root = msg.body;
        final String type = root.optString("type");

        // channel notification features may be disabled via a server setting
        if (type.equals("channelNotification") && appState.isChannelNotificationsEnabled()) {
            final JSONArray elements = root.optJSONArray("elements");
            // The message key picks the action: "listAdd" gives 1, "listRemove" gives 2,
            // "listChange" gives 3, and any other key gives 4, which the switch ignores.
            final String eventId = msg.key;

            // convert message key to an internal action code
            final int action = eventId.equals("listAdd") ? 1 : eventId
                    .equals("listChange") ? 3 : eventId.equals("listRemove") ? 2
                    : 4;

            if (elements != null) {
                for (int i = 0; i < elements.length(); i++) {
                    final JSONObject item = elements.optJSONObject(i);
                    final String itemId = item.optString("id");

                    switch (action) {
                    case 1:
                        enqueue(itemId);
                        break;
                    // Removal drops the id from both maps whichever one holds it.
                    case 2:
                        pendingNotifications.remove(itemId);
                        activeNotifications.remove(itemId);
                        Alaskaki.getNotificationManager().onRefresh();
                        break;
                    case 3:
                        // A changed active item is stopped and hidden; if it is still unread, it
                        // is re-enqueued and must resolve again before it reappears.
                        final ChannelNotification npnr = (ChannelNotification) activeNotifications
                                .remove(itemId);
                        if (npnr != null) {
                            npnr.stop();
                            Alaskaki.getNotificationManager().onRefresh();
                            if (!item.optBoolean("read", false)) {
                                // put back in pending if it is still to be shown
                                enqueue(itemId);
                            }
                        } else {
                            // not active, so (re)start it
                            final ChannelNotification old = (ChannelNotification) pendingNotifications
                                    .remove(itemId);
                            // The old monitor is stopped before a fresh one starts, so only one
                            // monitor per id sits in the pending map.
                            if (old != null) {
                                old.stop();
                            }
                            enqueue(itemId);
                        }
                        break;
                    default:
                        break;
                    }
                }
            }
        }
    }

    private void enqueue(final String id) {
        final ChannelNotification npnr = new ChannelNotification(this, id);
        // enqueue it if it can be displayed
        if (Alaskaki.getSettings().notificationsEnabled()) {
            // With notifications disabled, the monitor still starts but is not stored, so its
            // later activatePending finds nothing and is ignored.
            pendingNotifications.put(id, npnr);
        }
        npnr.start();
    }

    /**
     * Does nothing for ids no longer pending, for example ones removed or changed meanwhile. For
     * an id that is pending, the item is removed either way but becomes active only if unread and
     * not for the current conversation. For example, a current conversation of "c1" with
     * currPostId "c1" drops the item, while a null currPostId never matches.
     */
    final void activatePending(final String id, final String currPostId) {
        if (pendingNotifications.containsKey(id)) {
            final ChannelNotification item = (ChannelNotification) pendingNotifications
                    .remove(id);
            // check if it's been read meanwhile
            if (!item.channelData.read
                    && (currentConversationId == null
                    || currPostId == null || !currPostId
                            .equals(currentConversationId))) {
                activeNotifications.put(id, item);
                Alaskaki.getNotificationManager().onRefresh();
            }
        }
    }
}
