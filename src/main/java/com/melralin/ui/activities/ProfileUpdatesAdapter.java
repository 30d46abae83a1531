/*
 * Turns the profile's update notifications, taken from an observable list, into rows with a
 * localized message and a formatted time. newView inflates a row with a ProfileUpdateViewHolder
 * tag. bindView reads that tag back, looks up the notification's contact for its name and picks a
 * string resource by notification type. Each notification is keyed by its notificationId.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.model.Contact2;
import com.melralin.model.Notification3;
import com.melralin.model.NotificationType2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.StableIdListAdapter;
import com.melralin.util.DateFormatHelper;
import com.melralin.util.ProtectionUtils;

/**
 * StableIdListAdapter responsible for providing update items for the profile shown in a
 * ViewProfileActivity.
 *
 */
final class ProfileUpdatesAdapter extends StableIdListAdapter {

    final ViewProfileActivity activity;

    ProfileUpdatesAdapter(ViewProfileActivity activity,
            ObservableValue notifications) {
        super(notifications);
        this.activity = activity;
    }

    @Override
    protected final Object getKey(Object item) {
        final Notification3 notification = (Notification3) item;
        return notification.notificationId;
    }

    @Override
    protected final void bindView(View view, Object item) throws ObservableException {
        final Notification3 notification = (Notification3) item;
        if (view != null) {
            final ProfileUpdateViewHolder holder = (ProfileUpdateViewHolder) view.getTag();
            final Contact2 contact = Alaskaki.getAdsModel()
                      .getContact(notification.userUri);
            // Integer division by 1000 drops the last three digits; for example 1500000123456
            // becomes 1500000123, which is the value formatTime receives.
            CharSequence dateStr = DateFormatHelper.formatTime(activity,
                    notification.timestamp / 1000);
            holder.dateView.setText(dateStr);

            // Stays null for any type not matched below, and that null is what reaches
            // setHtmlText.
            String message = null;
            // Name and data are HTML-escaped because the message is rendered with setHtmlText; a
            // name like a<b then shows literally instead of opening a tag.
            final String name = TextUtils.htmlEncode(MessageTextHelper.getDisplayName(contact));

            final String data = TextUtils.htmlEncode(notification.newData);
            if (notification.type == NotificationType2.PersonalMessage) {
                message = activity.getString(R.string.update_list_personalmessage, name, data);

            } else if (notification.type == NotificationType2.Avatar) {
                message = activity.getString(R.string.update_list_avatar, name);

            } else if (notification.type == NotificationType2.SharedPhoto) {
                message = activity.getString(R.string.update_list_shared_photo, name);

            } else if (notification.type == NotificationType2.NewContact) {
                message = activity.getString(R.string.update_list_newcontact, name);

            } else if (notification.type == NotificationType2.DisplayName) {
                // Display-name changes show the escaped old and new values, not the contact's
                // current name.
                message = activity.getString(R.string.update_list_displayname,
                                          TextUtils.htmlEncode(notification.oldData), data);

            } else if (notification.type == NotificationType2.NowPlayingMessage) {
                message = activity.getString(R.string.update_list_nowplayingmessage, name, data);

            } else if (notification.type == NotificationType2.Protected) {
                // Protected updates take their text from ProtectionUtils, based on the
                // notification's protectedState, instead of from a resource.
                message = ProtectionUtils.getUpdateMessage(activity, notification.protectedState);
            }

            ((InlineImageTextView) holder.messageView).setHtmlText(message);
        }

    }

    @Override
    protected final View newView(int position, View view, ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(Alaskaki.getInstance());
        // attachToRoot is false: the parent only supplies layout params, and the list attaches the
        // row.
        final View v = inflater.inflate(R.layout.list_item_profile_updates, parent, false);

        final ProfileUpdateViewHolder holder = new ProfileUpdateViewHolder(this);
        holder.messageView = (TextView) v.findViewById(R.id.profile_update_message);
        holder.dateView = (TextView) v.findViewById(R.id.profile_update_date);
        v.setTag(holder);
        return v;
    }
}
