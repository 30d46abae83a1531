/*
 * Runnable that builds one member row in a GroupParticipantCardView. It inflates the member layout
 * and sets the divider from the card's memberCount and the rows already added. It fills the avatar
 * according to the runtime type of the member data, toggles the admin and add-contact icons, and
 * sets the name and click listener. Finally it appends the row to the container.
 * ParticipantListTask creates one of these for each shown participant and posts it to the
 * container.
 */
package com.melralin.ui.views;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.group.ChatEvent;
import com.melralin.group.FileItem;
import com.melralin.group.GroupMember;
import com.melralin.model.Contact2;
import com.melralin.chatlist.list.ListItem;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.AvatarView;
import com.melralin.ui.InlineImageTextView;
import com.melralin.util.GroupHelper;

final class GroupMemberRowPopulator implements Runnable
{

    final GroupParticipantCardView cardView;
    private boolean showAdminBar;
    private boolean showAddContact;
    private String displayName;
    private View.OnClickListener clickListener;
    private ListItem memberInfo;
    public GroupMemberRowPopulator(GroupParticipantCardView groupMemberRowView, boolean showAdminBar, boolean showAddContact, String displayName, View.OnClickListener clickListener, ListItem memberInfo) {
        cardView = groupMemberRowView;
        this.showAdminBar = false;
        this.showAddContact = false;
        this.showAdminBar = showAdminBar;
        this.showAddContact = showAddContact;
        this.displayName = displayName;
        this.clickListener = clickListener;
        this.memberInfo = memberInfo;
    }

    @Override
    public final void run() {
        // The row is inflated against the container without attaching it, so it gets the
        // container's layout params, and addView at the end attaches it.
        View memberRow = ((Activity) cardView.getContext()).getLayoutInflater().inflate(R.layout.list_item_group_member, cardView.container, false);
        AvatarView avatar = (AvatarView) memberRow.findViewById(R.id.member_photo);
        TextView memberNameTV = (TextView) memberRow.findViewById(R.id.member_username);
        ImageView adminBarIV = (ImageView) memberRow.findViewById(R.id.admin_bar);
        ImageView addContactImage = (ImageView) memberRow.findViewById(R.id.add_contact_photo);
        View viewListDivider = memberRow.findViewById(R.id.view_list_divider);
        // The child count is this row's index. Example: with 2 members the second row sees 1 child
        // and hides its divider.
        viewListDivider.setVisibility(GroupParticipantCardView.shouldShowDivider(cardView.memberCount, cardView.container.getChildCount()) ? View.VISIBLE : View.GONE);

        // Set content to avatar.
        if (memberInfo instanceof GroupMember) {
            // Members and chat events both look up the participant in the presence model by user
            // id or URI, and load the avatar through the card's avatarLoader.
            final GroupMember member = (GroupMember) memberInfo;
            avatar.setParticipantContent(Alaskaki.getPresenceModel().getParticipant(member.userId), cardView.avatarLoader);

        } else if (memberInfo instanceof ChatEvent) {
            ChatEvent member = (ChatEvent) memberInfo;
            avatar.setParticipantContent(Alaskaki.getPresenceModel().getParticipant(member.uri), cardView.avatarLoader);

        } else if (memberInfo instanceof FileItem){
        	// For a FileItem, a contact is looked up from the URI that GroupHelper extracts, and
        	// the status line is shown with invitation text built from the item and display name.
        	FileItem item = (FileItem)memberInfo;
        	String contactUri = GroupHelper.getFileNameFromUri(item);
        	final Contact2 contactItem = MessageTextHelper.lookupContact(contactUri, Alaskaki.getAdsModel());
        	InlineImageTextView cardStatus = (InlineImageTextView) memberRow.findViewById(R.id.member_status);
        	cardStatus.setVisibility(View.VISIBLE);
        	cardStatus.setText(GroupHelper.getInvitationText(item, displayName));
        	avatar.setContent(contactItem);
        } else {
            // Any other type, including null memberInfo, gets the default avatar.
            avatar.setContent(R.drawable.default_avatar);
        }
        adminBarIV.setVisibility(showAdminBar ? View.VISIBLE : View.GONE);
        addContactImage.setVisibility(showAddContact ? View.VISIBLE : View.GONE);
        // Set participant name.
        memberNameTV.setText(displayName);
        // participant item click event.
        memberRow.setOnClickListener(clickListener);
        // add the row to the view.
        cardView.container.addView(memberRow);
    }
}
