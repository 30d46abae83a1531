/*
 * Binds a group's participant list into a sticky-header grid that StickyGridAdapter drives. getKey
 * sorts each ContactItem into one of three groups by membership state: active, inactive or other.
 * bindHeaderView titles each group from its first item and shows its size. createItemView inflates
 * a row and caches its views in a GroupMemberHolder tag, which bindItemView reads to fill name,
 * avatar, status, add-contact photo and admin bar.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.group.FileItem;
import com.melralin.group.GroupMember;
import com.melralin.group.Contact;
import com.melralin.model.Contact2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.AvatarView;
import com.melralin.ui.ContactCategory;
import com.melralin.ui.ContactItem;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.ListHeaderView;
import com.melralin.ui.MembershipState;
import com.melralin.ui.StickyGridAdapter;
import com.melralin.util.GroupHelper;
import com.melralin.util.MainThreadExecutor;

import java.util.List;

final class GroupMemberAdapter extends StickyGridAdapter {
    final GroupParticipantDetailsActivity activity;

    @Override
    protected final Object getKey(Object item) {
        Integer num;
        switch (((ContactItem) item).state) {
            case ACTIVE_MEMBER:
                num = Integer.valueOf(1);
                break;
            case INACTIVE_MEMBER:
                num = Integer.valueOf(2);
                break;
            default:
                num = Integer.valueOf(0);
                break;
        }
        return num;
    }

    @Override
    protected final void bindHeaderView(View view, Object mappedHeader) throws ObservableException {
        List<ContactItem> group = (List) mappedHeader;
        ListHeaderView headerView = (ListHeaderView) view;
        // The first item decides the title, which relies on every item in a group sharing one
        // state; state 0 groups get no left label.
        switch (group.get(0).state) {
            case ACTIVE_MEMBER:
                headerView.setLeftLabel(this.activity.getResources().getString(R.string.groups_members_title));
                break;
            case INACTIVE_MEMBER:
                headerView.setLeftLabel(this.activity.getResources().getString(R.string.groups_inactive_members_title));
                break;
            default:
                break;
        }
        headerView.setRightLabel(group.size());
    }

    @Override
    protected final void bindItemView(View view, Object item) throws ObservableException {
        ContactItem contactItem = (ContactItem) item;
        GroupMemberHolder holder = (GroupMemberHolder) view.getTag();
        holder.username.setText(contactItem.displayName);
        // The add-contact photo shows only for categories outside this list, such as NonContact.
        boolean contactPhotoVisible = (contactItem.category == ContactCategory.BBMContact || contactItem.category == ContactCategory.GroupInviteSent || contactItem.category == ContactCategory.BbmdsInviteSent || contactItem.category == ContactCategory.BbmdsInviteReceived || contactItem.category == ContactCategory.Default || contactItem.category == ContactCategory.Me) ? false : true;
        holder.contactPhoto.setVisibility(contactPhotoVisible ? View.VISIBLE : View.GONE);
        int adminBarVisibility;
        // Invited people have no participant record, so the row shows invitation text and an
        // avatar looked up from the invite's file item instead.
        if (contactItem.category == ContactCategory.GroupInviteSent) {
            FileItem fileItem = (FileItem) contactItem.contactData;
            // A null file item leaves status and avatar unset, but the admin bar is still hidden
            // before returning.
            if (fileItem != null) {
                holder.status.setText(GroupHelper.getInvitationText(fileItem, contactItem.displayName));
                Contact2 contact = MessageTextHelper.lookupContact(GroupHelper.getFileNameFromUri(fileItem), Alaskaki.getAdsModel());
                holder.avatar.setContent(contact);
                holder.status.setVisibility(View.VISIBLE);
            }
            holder.adminBar.setVisibility(View.GONE);
            return;
        }
        // For every other category the avatar comes from the group store's participant for this
        // user ID, and the status line is hidden.
        holder.avatar.setParticipantContent(this.activity.manager.groupStore.getParticipant(contactItem.userId), this.activity.imageManager);
        holder.status.setVisibility(View.GONE);
        View view2 = holder.adminBar;
        // 0 and 8 are View.VISIBLE and View.GONE; the admin bar shows only for active members
        // whose GroupMember data is flagged admin.
        if (contactItem.state == MembershipState.ACTIVE_MEMBER && ((GroupMember) contactItem.contactData).isAdmin) {
            adminBarVisibility = 0;
        } else {
            adminBarVisibility = 8;
        }
        view2.setVisibility(adminBarVisibility);
    }

    public GroupMemberAdapter(GroupParticipantDetailsActivity activity, Context context, ObservableValue sections) {
        super(context, sections, MainThreadExecutor.create());
        this.activity = activity;
    }

    @Override
    protected final View getLoadingView() {
        return new ListHeaderView(this.activity);
    }

    @Override
    protected final View createItemView(ViewGroup parent, int viewType) {
        // Inflates with the parent but without attaching, so the grid adds the row itself.
        View view = LayoutInflater.from(Alaskaki.getInstance()).inflate(R.layout.list_item_group_member, parent, false);
        GroupMemberHolder holder = new GroupMemberHolder(this);
        holder.avatar = (AvatarView) view.findViewById(R.id.member_photo);
        holder.adminBar = view.findViewById(R.id.admin_bar);
        holder.username = (InlineImageTextView) view.findViewById(R.id.member_username);
        holder.status = (TextView) view.findViewById(R.id.member_status);
        holder.contactPhoto = (ImageView) view.findViewById(R.id.add_contact_photo);
        view.setTag(holder);
        return view;
    }
}
