/*
 * Binds one ContactRef as a selectable row on the start-chat screen. It supplies the row's label,
 * protection icon and avatar, and turns a tap into the screen's result intent. Three user URIs act
 * as sentinels for special rows: the cloud-directory search, find-more-friends and start-group
 * entries. getName, bindAvatarView and setContext each test for them and map them to a fixed
 * string, drawable or result flag. Any other user, and any non-user kind, uses the contact's own
 * name, avatar and URI or address.
 */
package com.melralin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.iceberg.ContactKind;
import com.melralin.iceberg.ContactRef;
import com.melralin.ui.activities.StartChatActivity;
import com.melralin.util.ProtectionUtils;

import java.util.ArrayList;

public final class ContactTargetRow extends ViewBinder {

    /**
     * The contact shown by this row. Its user field is read for every USER kind, including the
     * sentinel rows.
     */
    public final ContactRef bindAvatar;

    public ContactTargetRow(final ContactRef entity) {
        this.bindAvatar = entity;
    }

    @Override
    public final String getName() {
        // Only USER rows can be sentinels; other kinds go straight to the contact's own name.
        if (this.bindAvatar.kind == ContactKind.USER) {
            if (TextUtils.equals(this.bindAvatar.user.uri, "select_contact_activity_find_more_cloud_ds_user_uri")) {
                return Alaskaki.getInstance().getResources().getString(R.string.cloud_directory_contact_add_coworkers);
            } else if (TextUtils.equals(this.bindAvatar.user.uri, "select_contact_activity_find_more_fake_user_uri")) {
                return Alaskaki.getInstance().getResources().getString(R.string.find_more_friends);
            } else if (TextUtils.equals(this.bindAvatar.user.uri, "select_contact_activity_start_group_user_uri")) {
                return Alaskaki.getInstance().getResources().getString(R.string.start_chat_activity_new_group);
            }
        }
        return this.bindAvatar.getName();
    }

    @Override
    public final void bindTextView(final InlineImageTextView target) {
        target.setText(this.getName());
        // The icon is added only in protected or protected-plus mode, and only when the contact's
        // own protection is on. Otherwise no drawable is set here.
        if (Alaskaki.getAdsModel().isProtectedModeEnabled() || Alaskaki.getAdsModel().isProtectedPlusModeEnabled()) {
            final boolean isContactProtectionEnabled = ProtectionUtils.isProtectionEnabled(this.bindAvatar.user);
            if (isContactProtectionEnabled) {
                final Drawable drawable = Alaskaki.getInstance().getResources().getDrawable(R.drawable.ic_protected);
                target.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        }
    }

    @Override
    public final void bindAvatarView(final MultiAvatarView avatarView) {
        if (this.bindAvatar.kind == ContactKind.USER) {
            if (TextUtils.equals(this.bindAvatar.user.uri, "select_contact_activity_find_more_cloud_ds_user_uri")) {
                avatarView.setContent(R.drawable.find_coworker_list);
            } else if (TextUtils.equals(this.bindAvatar.user.uri, "select_contact_activity_start_group_user_uri")) {
                avatarView.setContent(R.drawable.teamchat_chats);
            } else if (TextUtils.equals(this.bindAvatar.user.uri, "select_contact_activity_find_more_fake_user_uri")) {
                avatarView.setContent(R.drawable.add_more_friends_list);
            } else {
                avatarView.setContent(this.bindAvatar.user);
            }
        } else {
            // Non-user kinds still pass the user field to the avatar view.
            avatarView.setContent(this.bindAvatar.user);
        }
    }

    @Override
    public final void setContext(final Context context) {
        // Only StartChatActivity gets a result built from this row. The chosen flag or list
        // travels as extras of one result intent, together with RESULT_OK.
        if (context instanceof StartChatActivity) {

            final Intent resultIntent = new Intent();
            final ArrayList<String> selectContacts = new ArrayList<String>();

            if (this.bindAvatar.kind == ContactKind.USER) {
                if (TextUtils.equals(this.bindAvatar.user.uri, "select_contact_activity_start_group_user_uri")) {
                    resultIntent.putExtra("start_chat_start_group_chat", true);
                    ((StartChatActivity) context).setResult(Activity.RESULT_OK, resultIntent);
                } else if (TextUtils.equals(this.bindAvatar.user.uri, "select_contact_activity_find_more_fake_user_uri")) {
                    resultIntent.putExtra("com.melralin.result.show.invites.tab", true);
                    ((StartChatActivity) context).setResult(Activity.RESULT_OK, resultIntent);
                } else if (TextUtils.equals(this.bindAvatar.user.uri, "select_contact_activity_find_more_cloud_ds_user_uri")) {
                    final String searchText;
                     // The current query is forwarded so the directory search can start from it.
                     // With no search view, the extra becomes an empty string.
                     if ( ((StartChatActivity) context).searchView == null ) {
                       searchText = null;
                    } else {
                       searchText = ((StartChatActivity) context).searchView.getQuery().toString();
                    }
                    resultIntent.putExtra("com.melralin.result.show.cloud.ds.search", true);
                    ((StartChatActivity) context).setResult(Activity.RESULT_OK, resultIntent);

                    resultIntent.putExtra("com.melralin.result.cloud.ds.search.text", (searchText == null) ? "" : searchText);
                } else {
                    // Plain users are returned by URI under the selectedcontactsuris key, as a
                    // one-element list.
                    selectContacts.add(this.bindAvatar.user.uri);
                    ((StartChatActivity) context).setResult(Activity.RESULT_OK, resultIntent);
                    resultIntent.putStringArrayListExtra("com.melralin.selectedcontactsuris", selectContacts);
                }
            } else {
                // Non-user contacts are returned by address under the selectedcontactspins key
                // instead.
                selectContacts.add(this.bindAvatar.getAddress());
                ((StartChatActivity) context).setResult(Activity.RESULT_OK, resultIntent);
                resultIntent.putStringArrayListExtra("com.melralin.selectedcontactspins", selectContacts);
            }
        } else {
            // Any other context is logged and gets RESULT_CANCELED. Because of the cast, the
            // context must still be an Activity.
            AppLog.logGesture("contactTarget is called unexpectedly", getClass());
            ((Activity) context).setResult(Activity.RESULT_CANCELED);
        }
    }
}
