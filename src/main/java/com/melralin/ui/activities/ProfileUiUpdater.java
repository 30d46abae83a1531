/*
 * Refreshes the group profile screen from groupSource whenever it holds a group: avatar, name and
 * description text, the edit icon, the editable and passphrase flags, the maximum member count and
 * the action bar title. Nothing happens while groupSource yields null. The options menu is
 * invalidated at the start of each pass, and again when the editable or passphrase flag flips.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.group.Group;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.TriState;

final class ProfileUiUpdater extends ObservableMonitor {
    final ViewGroupProfileActivity activity;

    ProfileUiUpdater(ViewGroupProfileActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected void evaluate() throws ObservableException {
        if (activity.groupSource.get() != null) {
            final Group group = activity.groupSource.get();
            boolean hasChanged = false;

            // The menu is invalidated on every pass that has a group, before any flag is updated.
            activity.invalidateOptionsMenu();


            activity.groupAvatar.setContent(group);

            activity.displayNameView.setText(activity.getGroupName());
            activity.descriptionView.setText(activity.getGroupDescription());


            // Only the owner sees the edit icon; INVISIBLE keeps the icon's space in the layout,
            // unlike GONE.
            boolean isTopic = group.isOwner;
            if (activity.displayNameEditIcon !=null) {
                if(!isTopic) {
                    activity.displayNameEditIcon.setVisibility(View.INVISIBLE);
                } else {
                    activity.displayNameEditIcon.setVisibility(View.VISIBLE);
                    // A new listener is attached on each pass where the owner check holds.
                    activity.displayNameEditIcon.setOnClickListener(new ProfileActionClickListener(this));
                }
            }

            // Owners and admins may edit; hasChanged records a flip of activity.editable.
            boolean isEditable = group.isOwner || group.isAdmin;
            if (activity.editable != isEditable) {
                activity.editable = isEditable;
                hasChanged = true;
            }


            if (group.exists == TriState.YES && activity.editable != (group.isOwner || group.isAdmin)) {
                activity.invalidateOptionsMenu();
            }

            boolean needRefreshMenu = false;

            // The model's maximum member count is stored on the activity as is.
            final Integer maximumMembers = Alaskaki.getGroupsModel().getMaxMembers().get();
            activity.maxMembers = maximumMembers;

            // The passphrase icon is refreshed only when the selectable state differs from the
            // value last recorded in passphraseVisible.
            boolean isUserIdSelectable = ProtectionUtils.isUserSelectable(activity.groupSource.get());
            if (isUserIdSelectable != activity.passphraseVisible) {
                ProtectionUtils.setPassphraseIcon(activity, activity.displayNameView);
                activity.passphraseVisible = isUserIdSelectable;
                needRefreshMenu = true;
            }

            if (hasChanged || needRefreshMenu)
                activity.invalidateOptionsMenu();

            // The title is replaced only when it is currently non-empty; ScrollTitleListener
            // clears it while the description is on screen, and this check keeps that cleared
            // state.
            if (activity.getDelegate().getSupportActionBar() != null && !TextUtils.isEmpty(activity.getDelegate().getSupportActionBar().getTitle())) {
                activity.getDelegate().getSupportActionBar().setTitle(group.name);
                activity.getDelegate().getSupportActionBar().setSubtitle(group.description);
            }
        }
    }

}
