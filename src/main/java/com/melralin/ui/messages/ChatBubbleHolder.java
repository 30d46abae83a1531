/*
 * Builds and fills one chat bubble row. createView inflates the layout and keeps its date and body
 * TextViews in fields, bind writes a message's time and formatted body into them, and recycle
 * clears both. createView has to run before bind or recycle, because those two use the views it
 * stores.
 */
package com.melralin.ui.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.model.Message2;
import com.melralin.model.UserDataModel;
import com.melralin.ui.activities.CategoryResolver;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.util.DateFormatHelper;

public final class ChatBubbleHolder implements ItemDelegate {
    private final Context context;
    private final UserDataModel formatter;
    private final CategoryResolver activity;
    private TextView dateView;
    private TextView bodyView;

    @Override
    public final void bind(Object item, int paramInt) throws ObservableException {
        // The item must be a MessageItem; any other type fails here with a ClassCastException.
        MessageItem msgItem = (MessageItem) item;
        Message2 message = msgItem.message;
        // A zero or negative timestamp leaves the date text untouched, so it keeps whatever
        // recycle or the previous bind left there.
        if (message.timestamp > 0) {
            dateView.setText(DateFormatHelper.formatDateTime(context, message.timestamp));
        }
        bodyView.setText(MessageTextHelper.getMessageSpanned(context, formatter, message, activity));
    }

    public ChatBubbleHolder(Context context, UserDataModel formatter, CategoryResolver activity) {
        this.context = context;
        this.formatter = formatter;
        this.activity = activity;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup group) {
        View convertView = inflater.inflate(R.layout.chat_bubble_other, group, false);
        dateView = (TextView) convertView.findViewById(R.id.message_date);
        bodyView = (TextView) convertView.findViewById(R.id.message_body);
        return convertView;
    }

    @Override
    public final void recycle() {
        bodyView.setText(null);
        dateView.setText(null);
    }
}
