/*
 * Builds the rows and section headers of the invites grid from an observable list of sections,
 * where each section holds InviteFilter items tagged with an InviteType. createItemView inflates a
 * row per view type, which is the type's ordinal, and stores an InviteViewHolder as the view's
 * tag. bindItemView reads that holder back and fills it according to the item's type, handing
 * contact and group invitations to bindContactInvite and bindGroupInvite. Each bound row gets a
 * click listener that carries this adapter and its item. Sponsor images for ad rows load through
 * the one ImageFetcher set up in the constructor.
 */
package com.melralin.invite;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.ads.Ad;
import com.melralin.ads.AdViewabilityTracker;
import com.melralin.ads.TrackAdAction;
import com.melralin.ads.TrackAdSlotKind;
import com.melralin.async.ObservableException;
import com.melralin.bali.ui.banner.ScrollBoundsTracker;
import com.melralin.group.FileItem;
import com.melralin.group.Group;
import com.melralin.group.GroupInvitation;
import com.melralin.group.InvitationState;
import com.melralin.iceberg.LocalContact;
import com.melralin.model.Contact2;
import com.melralin.model.Invitation;
import com.melralin.model.InvitationStatus;
import com.melralin.model.PinMessage;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.AvatarView;
import com.melralin.ui.ListHeaderView;
import com.melralin.ui.ListAndValue;
import com.melralin.ui.StickyGridAdapter;
import com.melralin.util.DateFormatHelper;
import com.melralin.util.GroupHelper;
import com.melralin.util.MainThreadExecutor;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.image.ImageFetcher;
import com.melralin.util.image.ImageOptions;

import java.util.List;

public class InviteListAdapter extends StickyGridAdapter
{
    long                              lastClickTime = 0L;
    /**
     * Context used to inflate rows, resolve strings and colours, and format dates.
     */
    final Activity                    activity;
    /**
     * Passed to each AdViewabilityTracker that is made for an ad row not yet viewed.
     */
    private final ScrollBoundsTracker scrollListener;
    /**
     * Loads sponsor images into ad row avatars, while contact and group rows set their avatars
     * from model objects instead.
     */
    private final ImageFetcher        avatarLoader;

    public InviteListAdapter(final Activity activity,
            final com.melralin.async.ObservableValue<List<ListAndValue<InviteFilter, InviteType>>> source,
            final ScrollBoundsTracker scrollListener)
    {
        // Looper.myLooper() is the looper of the constructing thread, so the adapter has to be
        // created on a thread that has one; InvitesActivity builds it in onCreate.
        super(activity, source, new MainThreadExecutor(new Handler(Looper.myLooper())));
        this.activity = activity;
        this.scrollListener = scrollListener;

        avatarLoader = new ImageFetcher(activity, -1);
        // Ad avatars appear without a fade-in.
        avatarLoader.fadeInBitmap = false;
        avatarLoader.initImageCache(new ImageOptions());
        avatarLoader.loadResourceImage(R.drawable.default_avatar_channel);
    }

    /**
     * Keys an item by its type: the four invitation types use the invite's label, and FoundFriends
     * and InivteToBBM use the local contact's contactKey. A type in neither group keeps the
     * initial value of itemKey.
     */
    @Override
    public Object getKey(final Object item)
    {
        String itemKey = "";

        final InviteFilter invite = (InviteFilter)item;
        switch (invite.type)
        {
            case IncomingAds:
            case IncomingBBM:
            case IncomingGroup:
            case OutgoingInvites:
                itemKey = invite.invite.label;
                break;

            case FoundFriends:
            case InivteToBBM:
                itemKey = invite.source.contactKey;
                break;
        }

        return itemKey;
    }

    /**
     * The right label of a section header: how many items the section holds.
     */
    private String getSectionLabel(final InviteType type) throws ObservableException
    {
        return String.valueOf(getItemCountForKey(type));
    }

    @Override
    public View getLoadingView()
    {
        return new ListHeaderView(activity);
    }

    /**
     * Header items are InviteType values themselves. The type picks the string resource for the
     * left label, and the right label shows the section's item count, so a section holding 4 group
     * invites shows the group category on the left and "4" on the right.
     */
    @Override
    public void bindHeaderView(final View convertView, final Object item) throws ObservableException
    {
        final InviteType type = (InviteType)item;

        int labelId = 0;
        switch (type)
        {
            case IncomingBBM:
                labelId = R.string.add_contacts_category_incoming_bbm;
                break;

            case OutgoingInvites:
                labelId = R.string.add_contacts_category_sent;
                break;

            case IncomingGroup:
                labelId = R.string.add_contacts_category_incoming_group;
                break;

            case IncomingAds:
                labelId = R.string.add_contacts_category_incoming_ads;
                break;

            case FoundFriends:
                labelId = R.string.add_contacts_category_add_to_bbm;
                break;

            case InivteToBBM:
                labelId = R.string.add_contacts_category_invite_to_bbm;
                break;
        }

        final ListHeaderView header = (ListHeaderView)convertView;
        header.setLeftLabel(activity.getResources().getString(labelId));
        header.setRightLabel(getSectionLabel(type));
    }

    /**
     * Builds a row for one view type, where inflatorId is an InviteType ordinal as returned by
     * getItemViewType. Visibility is fixed here once per view rather than in bindItemView, which
     * relies on the list reusing a view only for rows of the same view type.
     */
    @Override
    public View createItemView(final ViewGroup parent, final int inflatorId)
    {
        View convertView;

        // Only ad rows use the ads layout and every other type uses the find-friend layout, so the
        // holder's view ids are looked up in both.
        if (inflatorId == InviteType.IncomingAds.ordinal())
        {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_invite_ads, parent, false);
        }
        else
        {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_find_friend_item, parent, false);
        }

        // Every bind method reads this holder back through getTag instead of searching the view
        // tree again.
        final InviteViewHolder holder = new InviteViewHolder();
        holder.avatarView = (AvatarView)convertView.findViewById(R.id.contact_avatar);
        holder.iconView = (ImageView)convertView.findViewById(R.id.image_invite);
        holder.titleView = (TextView)convertView.findViewById(R.id.contact_name);
        holder.timeView = (TextView)convertView.findViewById(R.id.contact_message);
        holder.subtitleView = (TextView)convertView.findViewById(R.id.invite_date);
        convertView.setTag(holder);

        if (inflatorId == InviteType.IncomingAds.ordinal())
        {
            activity.getResources().getColor(R.color.whiteBackground);
            activity.getResources().getColor(R.color.sponsored_ad_name_color);
            // Ad titles are set bold once, here; the ad branch of bindItemView never changes their
            // typeface.
            holder.titleView.setTypeface(null, Typeface.BOLD);
        }
        else if (inflatorId == InviteType.IncomingBBM.ordinal())
        {
            // Incoming invitation
            holder.timeView.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.GONE);
            holder.subtitleView.setVisibility(View.VISIBLE);
        }
        else if (inflatorId == InviteType.IncomingGroup.ordinal())
        {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.GONE);
            holder.subtitleView.setVisibility(View.VISIBLE);
        }
        else if (inflatorId == InviteType.OutgoingInvites.ordinal())
        {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.GONE);
            holder.subtitleView.setVisibility(View.VISIBLE);
        }
        else if ((inflatorId == InviteType.FoundFriends.ordinal()) || (inflatorId == InviteType.InivteToBBM.ordinal()))
        {
            // Contact suggestion rows show the action icon and hide the message and date lines,
            // which only invitation rows fill.
            holder.timeView.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.VISIBLE);
            holder.subtitleView.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getItemViewType(final int position)
    {
        // Returning the ordinal keeps every view type within 0 to values().length - 1, the range
        // that getViewTypeCount declares.
        final InviteFilter invite = (InviteFilter)getItem(position);
        return invite.type.ordinal();
    }

    @Override
    public int getViewTypeCount()
    {
        return InviteType.values().length;
    }

    @Override
    public void bindItemView(final View convertView, final Object item) throws ObservableException
    {
        final InviteFilter filter = (InviteFilter)item;

        switch (filter.type)
        {
            case IncomingBBM:
                bindContactInvite(convertView, (Invitation)filter.invite.item);
                break;

            case IncomingGroup:
                bindGroupInvite(convertView, (GroupInvitation)filter.invite.item);
                break;

            case OutgoingInvites:

                // Outgoing invites come in three kinds; any other kind leaves the row as it was
                // last bound.
                if (filter.invite.kind == InviteKind.CONTACT)
                    bindContactInvite(convertView, (Invitation)filter.invite.item);
                else if (filter.invite.kind == InviteKind.GROUP)
                    bindGroupInvite(convertView, (GroupInvitation)filter.invite.item);
                else if (filter.invite.kind == InviteKind.GROUP_SENT)
                {
                    final FileItem invitation = (FileItem)filter.invite.item;

                    final InviteViewHolder holder = (InviteViewHolder)convertView.getTag();

                    // The group's name feeds whichever of the three status texts is chosen below.
                    final Group group = Alaskaki.getPresenceModel().getGroup(invitation.groupUri);

                    // The avatar contact is found from the file name that GroupHelper derives from
                    // the item, not from the group.
                    final Contact2 contact = MessageTextHelper.lookupContact(
                            GroupHelper.getFileNameFromUri(invitation), Alaskaki.getAdsModel());
                    holder.avatarView.setContent(contact);
                    holder.titleView.setText(GroupHelper.getItemDisplayName(invitation));
                    holder.subtitleView.setText(DateFormatHelper.formatDate(activity, invitation.timestamp));
                    // declined is checked before failed, so an item with both flags shows the
                    // declined text; an item with neither reads as pending.
                    if (invitation.declined)
                        holder.timeView
                        .setText(activity.getString(R.string.pending_group_invite_declined, group.name));
                    else if (invitation.failed)
                        holder.timeView
                        .setText(activity.getString(R.string.pending_group_invite_failed, group.name));
                    else
                        holder.timeView
                        .setText(activity.getString(R.string.pending_invite_group_pending, group.name));

                    convertView.setOnClickListener(new OutgoingGroupInviteClickListener(this, invitation, group));
                }

                break;

            case IncomingAds:
                final Ad ad = (Ad)filter.invite.item;

                final InviteViewHolder holderAd = (InviteViewHolder)convertView.getTag();

                // The sponsor image goes straight into the avatar's ImageView through
                // avatarLoader, without AvatarView.setContent.
                avatarLoader.loadImage(ad.sponsorImage, holderAd.avatarView.getImageView());

                holderAd.titleView.setText(ad.header);
                holderAd.subtitleView.setText(DateFormatHelper.formatDate(activity, ad.creationTime));
                holderAd.timeView.setText(ad.description);

                // A Rendered action is recorded every time an ad row is bound, so an ad scrolled
                // out of view and back in is recorded again.
                Alaskaki.getConversationModel().adStore2.recordAction(ad, TrackAdAction.Rendered,
                        TrackAdSlotKind.Banner);
                // Only ads not yet viewed get a viewability tracker, which is stored in the holder
                // and shares the adapter's scroll tracker.
                if (!ad.isViewed)
                {
                    holderAd.item = new AdViewabilityTracker(ad, convertView, scrollListener);
                }

                break;

            case FoundFriends:
            case InivteToBBM:
                final InviteViewHolder holder = (InviteViewHolder)convertView.getTag();
                final LocalContact localContact = filter.source;

                holder.titleView.setText(localContact.name);
                holder.titleView.requestLayout();

                // The icon tells the two contact sections apart: add-contact for FoundFriends and
                // email invite for InivteToBBM.
                if ((filter.type == InviteType.FoundFriends) && (holder.iconView != null))
                    holder.iconView.setImageResource(R.drawable.ic_menu_add_contact);
                else if (filter.type == InviteType.InivteToBBM)
                    holder.iconView.setImageResource(R.drawable.ic_invite_email);

                holder.avatarView.setContent(localContact);
                // Rows in both contact sections get a listener that carries their local contact.
                convertView.setOnClickListener(new AdInviteClickListener(this, localContact));
                break;
        }
    }

    /**
     * Binds one contact invitation, incoming or outgoing, into the same row layout; the
     * invitation's incoming flag decides which click listener is attached.
     */
    private void bindContactInvite(final View convertView, final Invitation invitation) throws ObservableException
    {
        final InviteViewHolder holder = (InviteViewHolder)convertView.getTag();

        // The avatar and the display name both come from the user looked up by the invitation's
        // userUri.
        final Contact2 contact = Alaskaki.getAdsModel().getUser(invitation.userUri);
        holder.avatarView.setContent(contact);

        // Set the invitation title
        holder.titleView.setText(InviteHelper.getInviteDisplayName(activity, contact, invitation));

        // Both typeface branches are set explicitly because the view may be recycled from a row in
        // the other read state.
        if (invitation.read)
        {
            holder.titleView.setTypeface(null, Typeface.NORMAL);
            holder.timeView.setTypeface(null, Typeface.NORMAL);
        }
        else
        {
            holder.titleView.setTypeface(null, Typeface.BOLD);
            holder.timeView.setTypeface(null, Typeface.BOLD);
        }

        holder.subtitleView.setText(DateFormatHelper.formatDate(activity, invitation.timestamp));
        // A bad password or a rejection replaces the greeting with a status message, and any other
        // status shows the greeting itself.
        if (invitation.status == InvitationStatus.BadPassword)
        {
            holder.timeView.setText(activity.getString(R.string.pending_invite_answer_incorrect));
        }
        else if (invitation.status == InvitationStatus.Rejected)
        {
            holder.timeView.setText(activity.getString(R.string.pending_invite_declined));
        }
        else
        {
            holder.timeView.setText(invitation.greeting);
        }

        if (invitation.incoming)
        {
            convertView.setOnClickListener(new IncomingBbmInviteClickListener(this, invitation));
        }
        else
        {
            convertView.setOnClickListener(new OutgoingInviteClickListener(this, invitation));
        }
    }

    /**
     * Binds a group invitation. The avatar takes two lookups, first the pin message for the
     * inviter's pin and then the contact for that message's userUri, while the title uses the
     * inviter display name stored on the invitation.
     */
    private void bindGroupInvite(final View convertView, final GroupInvitation invitation) throws ObservableException
    {
        final InviteViewHolder holder = (InviteViewHolder)convertView.getTag();

        final PinMessage pinMessage = Alaskaki.getAdsModel().getPinMessage(invitation.inviterPin);
        final Contact2 contact = Alaskaki.getAdsModel().getContact(pinMessage.userUri);

        holder.avatarView.setContent(contact);
        holder.titleView.setText(invitation.inviterDisplayName);

        // Unread makes the title and the message bold, and both states are applied so that a
        // recycled row never keeps the other weight.
        if (invitation.isUnread)
        {
            holder.titleView.setTypeface(null, Typeface.BOLD);
            holder.timeView.setTypeface(null, Typeface.BOLD);
        }
        else
        {
            holder.titleView.setTypeface(null, Typeface.NORMAL);
            holder.timeView.setTypeface(null, Typeface.NORMAL);
        }

        holder.subtitleView.setText(DateFormatHelper.formatDate(activity, invitation.timestamp));
        // Each state picks a string template that gets the group name as its one format argument;
        // any state other than the three named here shows the failed message.
        if (invitation.state == InvitationState.New)
        {
            holder.timeView
            .setText(String.format(activity.getResources().getString(R.string.pending_invite_group_pending),
                    invitation.groupName));
        }
        else if (invitation.state == InvitationState.InvitationAcceptedWaitingForConfirmation)
        {
            holder.timeView
            .setText(String.format(activity.getResources().getString(R.string.pending_group_invite_accepted),
                    invitation.groupName));
        }
        else if (invitation.state == InvitationState.InvitationAcceptedWaitingForPasswordVerification)
        {
            // While password verification is pending, ProtectionUtils.isPendingSync chooses
            // between the passphrase wording and the plain verifying wording.
            final String passwordWaitingMessage = activity.getResources()
                    .getString(ProtectionUtils.isPendingSync(invitation)
                            ? R.string.pending_group_invite_verifying_passphrase
                                    : R.string.pending_group_invite_verifying);
            holder.timeView.setText(String.format(passwordWaitingMessage, invitation.groupName));
        }
        else
        {
            holder.timeView.setText(String.format(activity.getResources()
                    .getString(R.string.pending_group_invite_failed), invitation.groupName));
        }

        convertView.setOnClickListener(new IncomingGroupInviteClickListener(this, invitation));
    }
}
