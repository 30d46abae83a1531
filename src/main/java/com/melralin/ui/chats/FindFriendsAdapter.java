/*
 * Sticky-header grid adapter for local contacts grouped by invite type. Headers show a category
 * label and the number of items under that type. Each item shows the contact's name, an invite
 * icon chosen by the hosting context's class, and an avatar. Avatars are decoded from the
 * contact's label as a URI at avatar size and cached in the BitmapPool under that label.
 */
package com.melralin.ui.chats;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.iceberg.LocalContact;
import com.melralin.model.DrawableHolder;
import com.melralin.setup.PykInviteFriendsActivity;
import com.melralin.ui.AvatarView;
import com.melralin.ui.ListAndValue;
import com.melralin.ui.ListHeaderView;
import com.melralin.ui.StickyGridAdapter;
import com.melralin.ui.appdetails.FriendInviteType;
import com.melralin.util.StringUtils;
import com.melralin.util.TaskScheduler;
import com.melralin.util.image.BitmapPool;
import com.melralin.util.image.ImageUtil;

import java.io.FileNotFoundException;
import java.util.List;

public class FindFriendsAdapter extends StickyGridAdapter {

    //Members
    public final Context context;
    /**
     * Avatar cache keyed by the contact's label string.
     */
    protected BitmapPool imageCache;
    /**
     * Avatar dimension in pixels, used as both target width and height when decoding.
     */
    protected int avatarSize;

    /**
     * Items are keyed by contactKey.
     */
    @Override public final Object getKey(Object contact) {
        return ((LocalContact)contact).contactKey;
    }

    @Override public void bindHeaderView(View view, Object data) throws ObservableException {
        setHeaderLabels(view, (FriendInviteType)data);
    }

    @Override public void bindItemView(View view, Object data) throws ObservableException {
        bindContact(view, (LocalContact)data);
    }

    public FindFriendsAdapter(Context context,
                              ObservableValue<List<ListAndValue<LocalContact,FriendInviteType>>> source,
                              TaskScheduler scheduler,
                              BitmapPool imageCache) {
        super(context, source, scheduler);

        this.context = context;
        this.imageCache = imageCache;
        avatarSize = context.getResources().getDimensionPixelSize(R.dimen.avatar_size);
    }

    @Override public final View getLoadingView() {
        return new ListHeaderView(context);
    }

    @Override public final View createItemView(ViewGroup parent, int cacheSize) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.list_item_find_friend_item, parent, false);
    }

    public void setHeaderLabels(View header, FriendInviteType type) throws ObservableException {
        ListHeaderView headerView = (ListHeaderView) header;
        // FoundFriends gets the invite label; any other type gets the other category label.
        if(type == FriendInviteType.FoundFriends) {
            headerView.setLeftLabel(context.getResources().getString(R.string.find_friend_category_invite));
        } else {
            headerView.setLeftLabel(context.getResources().getString(R.string.find_friend_category_get_bbm));
        }
        // The right label shows how many items fall under this type.
        headerView.setRightLabel(getItemCountForKey(type));
    }

    public void bindContact(View view, LocalContact contact) {
        TextView title = (TextView) view.findViewById(R.id.contact_name);
        final TextView message = (TextView) view.findViewById(R.id.contact_message);
        ImageView inviteDrawableId = (ImageView) view.findViewById(R.id.image_invite);
        title.setText(contact.name);
        message.setVisibility(View.GONE);
        // The invite icon depends only on the hosting context: an email icon inside
        // PykInviteFriendsActivity, an add-contact icon elsewhere.
        if(context instanceof PykInviteFriendsActivity) {
            inviteDrawableId.setImageResource(R.drawable.ic_invite_email);
        } else {
            inviteDrawableId.setImageResource(R.drawable.ic_menu_add_contact);
        }

        AvatarView icon = (AvatarView) view.findViewById(R.id.contact_avatar);

        // A blank label means there is no avatar source, so the default avatar is used.
        if (!StringUtils.isBlank(contact.label)) {
            DrawableHolder imageDrawable = this.imageCache.get(contact.label);
            // On a cache miss the label is parsed as a URI and decoded down to avatarSize on both
            // sides.
            if (imageDrawable == null) {
                try {
                    Uri imageUri = Uri.parse(contact.label);
                    Bitmap bitmap = ImageUtil.decodeSampledUri(context, imageUri, avatarSize, avatarSize);
                    imageDrawable = new DrawableHolder(context.getResources(), bitmap);
                    this.imageCache.put(contact.label, imageDrawable);
                } catch (FileNotFoundException e) {
                    BbmLog.logError(e);
                }
            }
            icon.setContent(imageDrawable);
        }
        else {
            icon.setContent(R.drawable.default_avatar);
        }
    }
}
