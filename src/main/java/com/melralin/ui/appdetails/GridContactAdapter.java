/*
 * Grid adapter for the contact sections that binds each grid cell from a local contact or a user
 * contact. Cells show a name aligned by text direction and an avatar. User cells add a busy icon
 * and an unread marker. Two placeholder uris produce add-friends and find-coworkers cells instead
 * of a real contact. The busy icon comes from the fragment, and unread state comes from the
 * conversation and its cached last message.
 */
package com.melralin.ui.appdetails;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.iceberg.LocalContact;
import com.melralin.model.Contact2;
import com.melralin.model.Conversation;
import com.melralin.model.Message2;
import com.melralin.model.MessageStatus2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.AvatarView;
import com.melralin.ui.ContactsGridItem;
import com.melralin.util.CommonUtils;
import com.melralin.util.StringUtils;
import com.melralin.util.TaskScheduler;
import com.melralin.util.TriState;

final class GridContactAdapter extends ListSectionAdapter {
    final ContactsFragment fragment;

    GridContactAdapter(ContactsFragment contactsfragment, Context context, ObservableValue observablevalue, TaskScheduler taskscheduler) {
        super(contactsfragment, context, observablevalue, taskscheduler);
        fragment = contactsfragment;
    }

    @Override
    public final View createItemView(ViewGroup viewgroup, int i) {
        // Inflated without attaching to the parent, because the adapter returns the item view for
        // its caller to place.
        ContactsGridItem contactsgriditem = (ContactsGridItem)LayoutInflater.from(Alaskaki.getInstance()).inflate(R.layout.list_item_contact_grid, viewgroup, false);
        contactsgriditem.getContactAvatar().setLimitedLengthAnimation(false);
        return contactsgriditem;
    }

    @Override
    protected final void bindGroup(View view, LocalContact localcontact) {
        TextView textview = ((ContactsGridItem)view).getContactName();
        AvatarView avatarview = ((ContactsGridItem)view).getContactAvatar();
        String name = localcontact.name;
        // Mixed-direction names align by their first character; otherwise right-to-left text
        // aligns right and everything else aligns left. A blank name keeps whatever gravity the
        // recycled view already had.
        if (!StringUtils.isBlank(name))
            if (CommonUtils.isMixedDirectionText(name))
                if (CommonUtils.isFirstCharRtl(name))
                    textview.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                else
                    textview.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            else
            if (!StringUtils.isBlank(name) && CommonUtils.isRtlText(name))
                textview.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            else
                textview.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        textview.setText(name);
        avatarview.setContent(localcontact);
    }

    @Override
    protected final void bindUser(View view, Contact2 contact)
        throws ObservableException {
        ContactsGridItem item = (ContactsGridItem)view;
        TextView textview = item.getContactName();
        AvatarView avatarview = item.getContactAvatar();
        // Placeholder cells clear any busy icon left on a recycled view, then fall through to hide
        // the unread marker below.
        if (TextUtils.equals(contact.uri, "contacts_fragment_find_more_fake_user_uri")) {
            textview.setCompoundDrawables(null, null, null, null);
            textview.setText(R.string.outer_circle_contact_add_more_friends);
            avatarview.setContent(R.drawable.add_more_friends_grid);
        } else
        if (TextUtils.equals(contact.uri, "contacts_fragment_search_cloud_directory_user_uri")) {
            textview.setCompoundDrawables(null, null, null, null);
            textview.setText(R.string.cloud_directory_contact_add_coworkers);
            avatarview.setContent(R.drawable.find_coworker_grid);
        } else {
            Drawable drawable;
            Conversation conversation;
            String name = MessageTextHelper.getDisplayName(contact);
            // Same alignment rule as bindGroup, applied to the display name.
            if (!StringUtils.isBlank(name))
                if (CommonUtils.isMixedDirectionText(name))
                    if (CommonUtils.isFirstCharRtl(name))
                        textview.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    else
                        textview.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                else
                if (!StringUtils.isBlank(name) && CommonUtils.isRtlText(name))
                    textview.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                else
                    textview.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            textview.setText(name);
            avatarview.setContent(contact);
            avatarview.setLimitedLengthAnimation(false);
            if (contact.showBusy) {
                drawable = fragment.busyIcon;
            } else {
                drawable = null;
            }
            // The busy icon is only reset when it differs from the current left drawable, which
            // avoids a redundant update on rebinding.
            if (drawable != textview.getCompoundDrawables()[0])
                textview.setCompoundDrawables(drawable, null, null, null);
            conversation = Alaskaki.getAdsModel().getConversation(contact.uri);
            // The unread marker needs a conversation in state YES with at least one message;
            // otherwise the code falls through and hides it.
            if (conversation != null && conversation.triState == TriState.YES && conversation.numMessages > 0L) {
                Message2 message = Alaskaki.getAdsModel().getCachedMessage(MessageTextHelper.getLastPathSegment(conversation.conversationUri), conversation.lastMessageId);
                int visibility;
                // 0 and 4 are View.VISIBLE and View.INVISIBLE, so the marker shows only for an
                // incoming last message that is not yet Read.
                if (message.incoming && message.status != MessageStatus2.Read)
                    visibility = 0;
                else
                    visibility = 4;
                item.getContactSplat().setVisibility(visibility);
                // Returning here skips the final hide, so the computed visibility stays.
                return;
            }
        }
        // Reached for placeholders and for contacts without a qualifying conversation; INVISIBLE
        // keeps the marker's layout space.
        item.getContactSplat().setVisibility(View.INVISIBLE);
    }
}
