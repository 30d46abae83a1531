/*
 * Serves the widget's rows from a private copy of the chat list, which each data-set change
 * reloads and sorts. getCount, getViewAt and getItemId all read that copy, so positions hold
 * steady between reloads.
 */
package com.melralin.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.model.Conversation;
import com.melralin.model.ObjectStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Rows of the home screen widget: the chats, newest first. A tap carries the chat's uri to
 * TapOnWidgetActivity, which opens it.
 */
public final class WidgetViewFactory implements RemoteViewsService.RemoteViewsFactory {
    private final Context context;
    private final List<Conversation> conversations = new ArrayList<>();

    /**
     * The widget id is not kept, so every factory reads the same chat list.
     */
    public WidgetViewFactory(Context context, int widgetId) {
        this.context = context;
    }

    @Override
    public final void onCreate() {
    }

    /** Reloads the chats, newest message first. */
    @Override
    public final void onDataSetChanged() {
        // Clearing first means a null list from the store leaves the widget empty rather than
        // stale.
        conversations.clear();
        List<Conversation> list = ((ObjectStore) Alaskaki.getAdsModel()).getConversations().get();
        if (list != null) {
            conversations.addAll(list);
        }
        Collections.sort(conversations, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                // b comes before a, which gives descending order: with a at 100 and b at 200 the
                // result is positive, so b sorts first.
                return Long.compare(b.messageTime, a.messageTime);
            }
        });
    }

    @Override
    public final void onDestroy() {
        conversations.clear();
    }

    @Override
    public final int getCount() {
        return conversations.size();
    }

    @Override
    public final RemoteViews getViewAt(int position) {
        Conversation conversation = conversations.get(position);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_chat_item);
        // As the chat list titles a chat: its subject, else its participants' names.
        boolean hasSubject = !TextUtils.isEmpty(conversation.subject);
        StringBuilder title = new StringBuilder(hasSubject ? conversation.subject : "");
        for (int j = 0; !hasSubject && j < conversation.participants.size(); j++) {
            String name = MessageTextHelper.getDisplayName(Alaskaki.getAdsModel().getUser(conversation.participants.get(j)));
            // A separator goes only before a non-empty name after the first: names A, empty, B
            // give "A, B".
            title.append(j > 0 && !TextUtils.isEmpty(name) ? ", " : "").append(name);
        }
        views.setTextViewText(R.id.widget_chat_title, title);
        views.setTextViewText(R.id.widget_chat_time, conversation.messageTime > 0
                ? DateUtils.getRelativeTimeSpanString(conversation.messageTime * 1000L) : "");
        Intent fillIn = new Intent();
        fillIn.putExtra("conversation_uri", conversation.conversationUri);
        views.setOnClickFillInIntent(R.id.widget_chat_item, fillIn);
        return views;
    }

    @Override
    public final RemoteViews getLoadingView() {
        // Returning null lets the host show its default loading row.
        return null;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final long getItemId(int position) {
        // The id follows the chat's uri, not its position, which is why hasStableIds can report
        // true across re-sorts.
        return conversations.get(position).conversationUri.hashCode();
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }
}
