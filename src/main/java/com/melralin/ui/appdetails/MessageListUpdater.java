/*
 * Monitor that keeps the system-message panel in step with the ads model's system messages. It
 * shows the panel and hands the list to the adapter only when at least one message has status YES
 * and no YES partner-app message has a partner app in the MAYBE state. Otherwise it hides the
 * panel. After refreshing the adapter it resizes the list by whether the first group is expanded.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.Notification4;
import com.melralin.ui.messages.SystemMessageListAdapter;
import com.melralin.util.SystemMessageUtils;
import com.melralin.util.TriState;

import java.util.List;

final class MessageListUpdater extends ObservableMonitor {
    final ChatsFragment fragment;

    MessageListUpdater( ChatsFragment fragment ) {
        super( (byte) 0 );
        this.fragment = fragment;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        // If the system-messages observable itself is null, nothing is changed and the panel keeps
        // its current visibility.
        if (Alaskaki.getAdsModel().getSystemMessages() != null) {
            final List<Notification4> messages = Alaskaki.getAdsModel().getSystemMessages().getValue();

            if (messages != null && messages.size() > 0) {
                boolean showMessage = false;
                boolean isWelcome = false;
                // Example: a YES partner-app message whose app is MAYBE plus a plain YES message
                // set both flags, so the panel is hidden; messages with no YES status leave
                // showMessage false.
                for (Notification4 message : messages) {
                    if (message.status == TriState.YES) {
                        showMessage = true;

                        if (SystemMessageUtils.isPartnerAppMessage(message)) {
                            String partnerAppId = SystemMessageUtils.getPartnerAppId(message);

                            if (Alaskaki.getAdsModel().getPartnerApp(partnerAppId).getState() == TriState.MAYBE) {
                                // partner app state still undetermined: keep the messages hidden
                                isWelcome = true;
                            }
                        }
                    }
                }

                // With a non-empty list that fails this check, the layout's visibility is set
                // to GONE.
                if (showMessage && !isWelcome) {
                    fragment.systemMessageLayout.setVisibility(View.VISIBLE);

                    SystemMessageListAdapter adapter = fragment.systemMessageAdapter;
                    if (messages == null) {
                        throw new NullPointerException("messageList can not be null");
                    }
                    // Assigned directly, so the adapter shares the model's list instance;
                    // notifyChanged then tells it to redraw.
                    adapter.items = messages;
                    adapter.notifyChanged();
                    // Only group 0 is checked, so the size follows whether the first group is
                    // expanded.
                    ChatsFragment.resizeSystemMessageList(fragment, fragment.systemMessageList.isGroupExpanded(0));
                } else {
                    fragment.systemMessageLayout.setVisibility(View.GONE);
                }
            } else {
                // Also hidden when the list is null or empty.
                fragment.systemMessageLayout.setVisibility(View.GONE);
            }
        }
    }
}
