/*
 * Base list adapter that builds and fills the rows of the blocked invites and blocked updates
 * lists. newView inflates a fresh row and stores a BlockedItemHolder in its tag. bindView reads
 * that holder, asks the owning fragment to resolve the raw value, and then fills the name,
 * subtitle and avatar according to the runtime type. Invite responses and activity entries are
 * shown as contacts, and groups are shown as groups.
 */
package com.melralin.ui.appdetails;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.group.Group;
import com.melralin.iceberg.LocalContact;
import com.melralin.messaging.ItemsResponse;
import com.melralin.model.ActivityEntry;
import com.melralin.model.Contact2;
import com.melralin.ui.AvatarView;
import com.melralin.ui.StableIdListAdapter;

/**
 * Base list adapter for the blocked invites and blocked updates lists.
 *
 * @param <V> The type contained in the list as presented to the adapter.
 */
public abstract class BlockedItemAdapter<V>
        extends StableIdListAdapter {
    /**
     * Supplies the attachment checks, resolveItem, and the Activity used to look up subtitle
     * strings in bindView.
     */
    final BlockedItemsFragment fragment;
    protected final Context context;

    public BlockedItemAdapter(BlockedItemsFragment fragment, Context context, ObservableValue source) {
        super(source);
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final View newView(int position, View convertView, ViewGroup parent) {
        // The inflater takes its context from Alaskaki.getInstance() instead of the parent view's
        // context.
        LayoutInflater inflater = LayoutInflater.from(Alaskaki.getInstance());
        // The convertView argument is ignored, so each call inflates a new row.
        convertView = inflater.inflate(R.layout.list_item_blocked_invite, parent, false);

        BlockedItemHolder holder = new BlockedItemHolder(this);
        holder.name = (TextView)convertView.findViewById(R.id.item_name);
        holder.subtitle = (TextView)convertView.findViewById(R.id.item_subtitle);
        holder.avatar = (AvatarView)convertView.findViewById(R.id.item_avatar);
        // bindView reads the holder back from this tag to reach the row's views without another
        // lookup.
        convertView.setTag(holder);

        return convertView;
    }

    @Override
    public final void bindView(View convertView, Object value)
            throws ObservableException {
        // Binding is skipped while the fragment is detached, hidden or not added; the
        // ActivityEntry branch needs fragment.getActivity() for its strings.
        if (!fragment.isAdded() || fragment.isHidden() || fragment.isDetached())
            return;

        BlockedItemHolder holder = (BlockedItemHolder)convertView.getTag();
        // Any ObservableException thrown while resolving propagates to the caller, and the row is
        // left unfilled.
        Object item = fragment.resolveItem(value);

        if (item instanceof ItemsResponse)
        {
            ItemsResponse invite = (ItemsResponse) item;
            // The response's nextPageToken is treated as the user key here, matching the
            // fragment's getKey.
            Contact2 contact = Alaskaki.getAdsModel().getUser(invite.nextPageToken);

            String name = MessageTextHelper.getDisplayName(contact);
            // For an eligible contact that belongs to a local group, the group's name replaces the
            // contact's display name; otherwise the display name stays.
            if (MessageTextHelper.isEligibleContact(contact.uri)) {
                LocalContact group = MessageTextHelper.findGroupFor(contact);
                if (group != null)
                    name = group.name;
            }

            holder.name.setText(name);
            holder.avatar.setContent(contact);
            holder.subtitle.setText(MessageTextHelper.getFirstRecipient(contact));
        }
        else if (item instanceof ActivityEntry) {
            ActivityEntry post = (ActivityEntry) item;
            Contact2 contact = Alaskaki.getAdsModel().getUser(post.userUri);
            String userAlias = MessageTextHelper.getDisplayName(contact);
            if (MessageTextHelper.isEligibleContact(contact.uri)) {
                LocalContact group = MessageTextHelper.findGroupFor(contact);
                if (group != null)
                    userAlias = group.name;
            }
            holder.name.setText(userAlias);
            holder.avatar.setContent(contact);

            String subTitle;
            Activity activity = fragment.getActivity();
            // Maps five update types to subtitle strings; for example, NowPlaying shows the music
            // text, and any other type shows an empty subtitle.
            switch (post.type) {
            case SharedPhoto:
                subTitle = activity.getString(R.string.blocked_update_type_post_picture);
                break;
            case RecentUpdatePersonalMessage:
                subTitle = activity.getString(R.string.blocked_update_type_status);
                break;
            case NowPlaying:
                subTitle = activity.getString(R.string.blocked_update_type_music);
                break;
            case RecentUpdateAvatar:
                subTitle = activity.getString(R.string.blocked_update_type_display_picture);
                break;
            case RecentUpdateDisplayName:
                subTitle = activity.getString(R.string.blocked_update_type_display_name);
                break;
            default:
                subTitle = "";
                break;
            }
            holder.subtitle.setText(subTitle);
        }
        else if (item instanceof Group) {
            Group group = (Group) item;
            holder.name.setText(group.name);
            holder.subtitle.setText(R.string.blocked_group_update_subtitle);
            holder.avatar.setContent(group);
        }
    }
}
