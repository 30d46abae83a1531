/*
 * Binds a conversation, identified by URI, as a list row. The label is the conversation's subject
 * when it has one, otherwise the comma-joined member names, and the avatar shows the member list.
 * Three loaders hold the data, and the names loader reads the member loader's list. Tapping the
 * row opens the conversation screen.
 */
package com.melralin.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.d.lists.ListLoader;
import com.melralin.model.Contact2;
import com.melralin.model.Conversation;
import com.melralin.ui.activities.ConversationActivity;

public final class ConversationRow extends ViewBinder {

    /**
     * This key is passed to every loader and to ConversationActivity. The member loader returns an
     * empty list when it is empty.
     */
    final String conversationUri;

    final ListLoader<Contact2> members = new MemberListLoader(this);
    private Computed<Conversation> conversation = new ConversationLoader(this);
    final Computed<String> memberNames = new MemberNamesLoader(this);

    public ConversationRow(final String conversationUri) {
        this.conversationUri = conversationUri;
    }

    @Override
    public final String getName() {
        if (this.conversation.get2() != null && !TextUtils.isEmpty(this.conversation.get2().subject)) {
            return this.conversation.get2().subject;
        } else {
            return this.memberNames.get2();
        }
    }

    @Override
    public final void bindTextView(final InlineImageTextView target) {
        target.setText(this.getName());
    }

    @Override
    public final void bindAvatarView(final MultiAvatarView avatarView) {
        avatarView.setContent(this.members.getList());
    }

    @Override
    public final void setContext(final Context context) {
        Alaskaki.getInstance().touch();

        final Intent i = new Intent(context, ConversationActivity.class);
        i.putExtra("conversation_uri", this.conversationUri);
        context.startActivity(i);
    }
}
