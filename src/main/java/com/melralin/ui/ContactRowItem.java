/*
 * List row for a group chat: avatar and title come from the group named by contactId, and
 * setContext opens that group's default conversation.
 */
package com.melralin.ui;

import android.content.Context;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.group.Group;
import com.melralin.util.GroupHelper;
import com.melralin.util.TriState;

public final class ContactRowItem extends ViewBinder
{
    private Computed<Group> contactLoader;
    final String contactId;
    
    public ContactRowItem(final String contactId) {
        // Built before contactId is assigned; this works because ContactLoader2 reads contactId
        // later, when it computes.
        this.contactLoader = new ContactLoader2(this);
        this.contactId = contactId;
    }
    
    @Override
    public final void bindAvatarView(final MultiAvatarView multiAvatarView) {
        // A null or empty id leaves the avatar view unchanged.
        if (!TextUtils.isEmpty(this.contactId)) {
            multiAvatarView.setContent(Alaskaki.getPresenceModel().getGroup(this.contactId));
        }
    }
    
    @Override
    public final void bindTextView(final InlineImageTextView inlineImageTextView) {
        inlineImageTextView.setText(this.getName());
    }
    
    @Override
    public final String getName() {
        final Group group = this.contactLoader.get2();
        // The name shows only once the group is confirmed to exist; while the group is loading or
        // missing, the row is blank.
        if (group != null && group.exists == TriState.YES) {
            return group.name;
        }
        return "";
    }
    
    @Override
    public final void setContext(final Context context) {
        GroupHelper.startDefaultGroupConversation(context, this.contactId);
    }
}
