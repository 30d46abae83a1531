/*
 * Renders a system message bubble, such as an expired protected message or a screenshot notice,
 * with a date and a status icon. createView inflates the layout, whose root is a
 * ProtectedSystemMessageView, and caches the status and body views. bind fills them only for
 * messages whose status is YES, and recycle clears them. Unlike the other bubble holders in this
 * package, it does not implement BubbleViews.
 */
package com.melralin.ui.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.group.Contact;
import com.melralin.group.Message2;
import com.melralin.group.SystemMessageType;
import com.melralin.ui.ProtectedSystemMessageView;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.TriState;

/**
 * Presents a system message, such as an expired protected message or a detected screenshot.
 */
public final class SystemMessageHolder implements ItemDelegate {

    private final Context context;
    private ProtectedSystemMessageView systemView;
    private TextView bodyView;
    private ImageView statusView;

    public SystemMessageHolder(final Context context) {
        this.context = context;
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup parent) {
        final View root = inflater.inflate(R.layout.chat_bubble_system_message, parent, false);
        statusView = (ImageView) root.findViewById(R.id.message_status);
        bodyView = (TextView) root.findViewById(R.id.message_body);
        systemView = (ProtectedSystemMessageView) root;
        return root;
    }

    @Override
    public void bind(final Object data, final int position) throws ObservableException {
        final MessageKey key = (MessageKey) data;
        final Message2 message = key.content;
        // Do not act on data that is not valid yet.
        if (message.status == TriState.YES) {
            // The date and status icon are set for every system type.
            systemView.setDateText(message.timestamp);
            MessageViewHelper.updateRecalledStatusIcon(message, statusView);

            // Expired messages get the protected body from ProtectionUtils. Screencap messages
            // name the sender, but only once the sender contact is loaded (YES). Other types set
            // no body.
            if (message.systemType == SystemMessageType.Expired) {
                systemView.setProtectedSystemMessage(ProtectionUtils.getExpiredMessageBody(context));
            } else if (message.systemType == SystemMessageType.Screencap) {
                final Contact sender = Alaskaki.getPresenceModel().getContact(key.content.senderUri);
                if (sender.status == TriState.YES) {
                    systemView.setBodyText(context.getString(R.string.screenshot_detected, sender.displayName));
                }
            }
            // The text size and the status icon's height scale from the same progress value.
            MessageViewHelper.setTextScaled(bodyView, key.progress.get());
            MessageViewHelper.setHeightScaled(statusView, key.progress.get());
        }
    }

    @Override
    public void recycle() {
        bodyView.setText(null);
        statusView.setImageDrawable(null);
        // The system view's body is reset to an empty string, while the body label is set to null.
        systemView.setBodyText("");
    }
}
