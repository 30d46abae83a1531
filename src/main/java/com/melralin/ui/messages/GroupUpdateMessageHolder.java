/*
 * Shows a group chat update about a calendar event or a list item as a bubble. Tapping its section
 * opens the updated item, and a long press opens the context menu. createView inflates the layout,
 * caches the body and section views and attaches the long-click listener once. bind fills the date
 * and text and attaches a fresh click listener that holds that message's update info. The context
 * field is package-visible because both listeners read it.
 */
package com.melralin.ui.messages;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.group.Message2;
import com.melralin.group.MessageType2;
import com.melralin.messaging.UpdateNotification;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.MessageView;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.util.GroupHelper;
import com.melralin.util.TriState;

import java.util.Collections;
import java.util.List;

/**
 * Presents a group message that represents a calendar or list update.
 */
public final class GroupUpdateMessageHolder implements ItemDelegate, BubbleViews {

    final Context context;
    private MessageView messageView;
    private TextView bodyView;
    private View sectionView;

    public GroupUpdateMessageHolder(final Context context) {
        this.context = context;
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup parent) {
        final View root = inflater.inflate(R.layout.group_chat_bubble_update_change_message, parent, false);
        bodyView = (InlineImageTextView) root.findViewById(R.id.message_body);
        sectionView = root.findViewById(R.id.message_section);
        messageView = (MessageView) root;

        sectionView.setOnLongClickListener(new UpdateLongClickListener(this));

        return root;
    }

    @Override
    public void bind(final Object data, final int position) throws ObservableException {
        final MessageKey key = (MessageKey) data;
        final Message2 message = key.content;
        // Do not act on data that is not valid yet.
        if (message.status == TriState.YES) {

            // The update info is built once per bind and shared by the body text and the click
            // listener.
            final UpdateNotification updateInfo = GroupHelper.buildUpdateInfo(message);

            messageView.setDateText(message.timestamp);
            // Only messages of type Update get body text, which is parsed from the HTML update
            // string. Other types leave the body as it was.
            if (message.type == MessageType2.Update) {
                bodyView.setText(Html.fromHtml(GroupHelper.getUpdateMessageText(context, updateInfo, key.theme)));
            }

            MessageViewHelper.setTextScaled(bodyView, key.progress.get());
            // The click listener is replaced on each bind so a reused view opens the item of the
            // message it now shows. When status is not YES none of this runs, and the previous
            // listener and texts stay in place.
            sectionView.setOnClickListener(new UpdateClickListener(this, updateInfo, key));
        }
    }

    @Override
    public void recycle() {
        // Only the body text is cleared. The date and the click listener are overwritten by the
        // next bind whose message status is YES.
        bodyView.setText(null);
    }

    @Override
    public List<View> getViews() {
        return Collections.singletonList(sectionView);
    }
}
