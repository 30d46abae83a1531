/*
 * Turns protocol list messages into notification items: chat messages, missed calls, incoming
 * contact invitations, system messages and private-payload conversations. Most items are put in
 * the pending map, unless notifications are off or the id is the conversation currently open, and
 * their monitors are started. A monitor calls activatePending when its data is ready, which moves
 * the item to the active map that getNotifications exposes. Removal messages and outgoing
 * invitations go through dismiss, which takes the id out of both maps and stops chat and
 * system-message monitors. onNotify records the open conversation so that it is not notified.
 */
package com.melralin.ui.notification;

import android.os.Handler;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.ConversationUri;
import com.melralin.async.ConditionMonitor;
import com.melralin.gcm.GcmUtil;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ProtocolConnection;
import com.melralin.model.Message2;
import com.melralin.model.Conversation;
import com.melralin.model.EventType;
import com.melralin.model.InviteMethod;
import com.melralin.model.Invitation;
import com.melralin.model.InvitationStatus;
import com.melralin.model.MessagePriority2;
import com.melralin.model.MessageStatus2;
import com.melralin.model.MessageType;
import com.melralin.model.Notification4;
import com.melralin.model.PrivateChatManager;
import com.melralin.d.lists.MessageTextHelper;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The notification manager takes care of showing active and acknowledged
 * notifications, and ensures that only the correct one are shown.
 */
public final class PendingNotificationManager implements Listener, NotificationListener {

    /**
     * Active notifications ready to be shown.
     */
    final Map<String, NotificationItem> activeNotifications;

    /**
     * Pending notifications yet to be validated.
     */
    final Map<String, NotificationItem> pendingNotifications;

    /**
     * Set by onNotify; addPending and the urgent-message path skip notifications filed under this
     * id.
     */
    private String currentConversationId;

    /**
     * Creates a new NotificationManager upon a internal protocol connection.
     * 
     * @param conn the protocol connection
     */
    public PendingNotificationManager(final ProtocolConnection conn) {
        conn.addListener(this);
        activeNotifications = new HashMap<String, NotificationItem>();
        pendingNotifications = new HashMap<String, NotificationItem>();
    }

    /**
     * Invoked when a new message is received from the protocol connection.
     * 
     * @param msg the received message
     */
    @Override
    public final void onMessage(final ProtocolMessage msg) {
        // Only listAdd and listRemove keys are handled; any other key is ignored.
        if (msg.key.equals("listAdd")) {
            final JSONObject bdy = msg.body;
            final String type = bdy.optString("type");

            if (type.equals("message")) {
                final JSONArray elements = bdy.optJSONArray("elements");
                // Items are filed under the conversation's URI, as the notifications activate and
                // dismiss them; the body's "id" is the short conversation id.
                final String eventUri = ConversationUri.conversationUri(bdy.optString("id"));
                // A message list with an empty id is dropped entirely, though eventUri is still
                // built from it.
                final boolean eventIdInvalid = bdy.optString("id").isEmpty();

                if (!eventIdInvalid) {
                    for (int i = 0; i < elements.length(); i++) {
                        final JSONObject chatMessageHeaders = elements.optJSONObject(i);
                        final Message2 chatMessage = new Message2();
                        chatMessage.fromJson(chatMessageHeaders);

                        switch (chatMessage.type) {
                        case CallEvent:
                            // Only missed-call events produce a notification; other call events
                            // are ignored.
                            if (Alaskaki.getAdsModel().getCallEvent(chatMessage.callEventId).eventType == EventType.Missed) {
                                final MissedCallNotification ncd = new MissedCallNotification(this, chatMessage);
                                addPending(eventUri, ncd);
                                // The monitor starts one second later on a Handler tied to the
                                // calling thread's Looper, while the item is already pending.
                                new Handler().postDelayed(new ClearNotificationTask(this, ncd), 1000);
                            }
                            break;

                        default:
                            // incoming chat messages
                            if (chatMessage.incoming && chatMessage.status != MessageStatus2.Read) {
                                final Conversation cdm = Alaskaki.getAdsModel().getConversation(
                                        MessageTextHelper.buildConversationUri(chatMessage.conversationId));
                                final ChatNotification ncd = new ChatNotification(this,
                                        chatMessage);

                                // Ping or high-priority messages skip the expiry check and apply
                                // the same filter as addPending inline.
                                if (chatMessage.type == MessageType.Ping
                                        || chatMessage.priority == MessagePriority2.High) {
                                    if (Alaskaki.getSettings().notificationsEnabled()
                                            && (currentConversationId == null 
                                            || !eventUri.equals(currentConversationId))) {
                                        // HashMap.put replaces any earlier item under the same
                                        // conversation URI, so each conversation holds at most one
                                        // pending chat item.
                                        pendingNotifications.put(eventUri, ncd);
                                    }

                                    // Started even when it was not stored, in which case its later
                                    // activation finds nothing pending.
                                    ncd.start();
                                } else if (!MessageTextHelper.isNotExpired(cdm)) {
                                    addPending(eventUri, ncd);
                                    ncd.start();
                                }

                                // Counted for every incoming unread message, whether or not a
                                // notification was queued.
                                GcmUtil.recordMessageReceived();
                            }

                            break;
                        }
                    }
                }
            } else if (type.equals("pendingContact")) {
                final JSONArray elements = bdy.optJSONArray("elements");
                // Action 1 means added; listRemove below passes 2 for removal.
                handleContactChange(elements, 1);
            } else if (type.equals("systemMessage")) {
                final JSONArray elements = bdy.optJSONArray("elements");
                addSystemMessages(elements);
            } else if (type.equals("conversation")) {
                final JSONArray elements = bdy.optJSONArray("elements");
                addConversations(elements);
            }
        } else if (msg.key.equals("listRemove")) {
            final JSONObject bdy = msg.body;
            final String type = bdy.optString("type");

            if (type.equals("pendingContact")) {
                final JSONArray elements = bdy.optJSONArray("elements");
                handleContactChange(elements, 2);
            } else if (type.equals("conversation")) {
                final JSONArray elements = bdy.optJSONArray("elements");
                removeConversations(elements);
            } else if (type.equals("systemMessage")) {
                final JSONArray elements = bdy.optJSONArray("elements");
                removeSystemMessages(elements);
            }
        }
    }

    @Override
    public final void onDisconnected() {
        // no specific actions on disconnections
    }

    @Override
    public final Collection<NotificationItem> getNotifications() {
        return activeNotifications.values();
    }

    @Override
    public final void onCleared() {
        // Only active items are cleared; pending monitors can still activate later.
        activeNotifications.clear();
    }

    @Override
    public final void onRefresh() {
        // nothing to do
    }

    /**
     * Make sure the conversation-specific notification aren't seen.
     * 
     * @param convUri the currently active conversation URI
     */
    @Override
    public final void onNotify(final String convUri) {
        currentConversationId = convUri;
    }

    /**
     * A pending item becomes active and triggers a full refresh; an already active one only marks
     * the display dirty; an unknown id does nothing.
     */
    final void activatePending(final String id) {
        // make sure the newly enabled item is displayed
        if (pendingNotifications.containsKey(id)) {
            activeNotifications.put(id, pendingNotifications.remove(id));
            Alaskaki.getNotificationManager().onRefresh();
        } else if (activeNotifications.containsKey(id)) {
            // if it's active, just refresh the notification
            Alaskaki.getNotificationManager().setDirty(true);
        }
    }

    /**
     * When filtered out, nothing is stored, but callers still start the item's monitor.
     */
    private void addPending(final String id, final NotificationItem ncd) {
        if (Alaskaki.getSettings().notificationsEnabled()
                && (currentConversationId == null || !id.equals(currentConversationId))) {
            pendingNotifications.put(id, ncd);
        }
    }

    /**
     * Makes sure a notification is cleared form the pending and active
     * notifications queues.
     * 
     * @param id the notification ID
     * @param reload whether the notifications should be refreshed afterwards
     */
    public final void dismiss(final String id, final boolean reload) {
        // just remove from pending
        final NotificationItem ondm = pendingNotifications.remove(id);
        // Only chat and system-message monitors are stopped; other kinds, such as invites and
        // missed calls, are only removed from the maps.
        if (ondm != null && ondm instanceof ChatNotification) {
            ((ChatNotification) ondm).stop();
        }

        if (ondm != null && ondm instanceof SystemMessageNotification) {
            ((SystemMessageNotification) ondm).stop();
        }

        // now remove from active
        final NotificationItem ncd = activeNotifications.remove(id);
        if (ncd != null && ncd instanceof ChatNotification) {
            ((ChatNotification) ncd).stop();
        }

        if (ncd != null && ncd instanceof SystemMessageNotification) {
            ((SystemMessageNotification) ncd).stop();
        }

        // Marks the display dirty instead of calling onRefresh.
        if (reload) {
            Alaskaki.getNotificationManager().setDirty(true);
        }
    }

    private void addSystemMessages(final JSONArray elements) {
        for (int i = 0; i < elements.length(); i++) {
            final JSONObject item = elements.optJSONObject(i);
            final Notification4 n = new Notification4();
            n.fromJson(item);

            final SystemMessageNotification ncd = new SystemMessageNotification(this, n);
            // System messages are keyed by their own id, which removeSystemMessages later uses to
            // dismiss them.
            addPending(n.id, ncd);
            ncd.start();
            GcmUtil.recordMessageReceived();
        }
    }

    private void addConversations(final JSONArray elements) {
        for (int i = 0; i < elements.length(); i++) {
            final JSONObject conv = elements.optJSONObject(i);
            final Conversation c = new Conversation();
            c.fromJson(conv);

            // Only conversations with a private payload that the current user does not own are
            // watched; they go to ConditionMonitor directly instead of the pending map.
            if (PrivateChatManager.hasPayload(c) && !TextUtils.equals(c.ownerUri, Alaskaki.getAdsModel().getCurrentUserUri())) {
                final ConversationNotificationTask cnt = new ConversationNotificationTask(this, c);
                ConditionMonitor.watch(cnt);
                GcmUtil.recordMessageReceived();
            }
        }
    }

    private void handleContactChange(final JSONArray elements, final int action) {
        for (int i = 0; i < elements.length(); i++) {
            final JSONObject contactJson = elements.optJSONObject(i);
            final Invitation contact = new Invitation();

            // check if it's an email invite option
            contact.fromJson(contactJson);
            // New e-mail invitations are skipped for both the add and the remove action.
            if (contact.inviteMethod == InviteMethod.Email
                    && contact.status == InvitationStatus.New) {
                // new e-mail invitations are skipped
                continue;
            }

            final String id = contact.id;

            switch (action) {
            case 1:
                // new contact
                if (contact.incoming) {
                    final InviteNotification ncd = new InviteNotification(this, contact);
                    addPending(id, ncd);
                    ncd.start();
                    GcmUtil.recordMessageReceived();
                } else {
                    dismiss(id, true);
                }
                break;

            case 2:
                // remove contact
                dismiss(id, true);
                break;
            }
        }
    }

    private void removeConversations(final JSONArray elements) {
        if (elements != null) {
            for (int i = 0; i < elements.length(); i++) {
                final JSONObject conv = elements.optJSONObject(i);
                // Removal uses the conversation URI, the same key that message notifications are
                // filed under.
                dismiss(conv.optString("conversationUri"), true);
            }
        }
    }

    private void removeSystemMessages(final JSONArray elements) {
        if (elements != null) {
            for (int i = 0; i < elements.length(); i++) {
                final JSONObject notif = elements.optJSONObject(i);
                // System messages are dismissed by the same id that addSystemMessages filed them
                // under.
                dismiss(notif.optString("id"), true);
            }
        }
    }

}
