package com.melralin.ui.activities;

import android.app.Activity;

import com.melralin.ui.AvatarViewListener;
import com.melralin.util.CommonUtils;

final class ProfileAvatarCallback implements AvatarViewListener{

    final ViewProfileActivity activity;

    ProfileAvatarCallback(ViewProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShowProfile() {
        ViewProfileActivity.access$5200(this.activity);
    }

    /**
     * Skips the dialog while the activity is finishing, so no dialog is attached to an activity
     * that is going away.
     */
    @Override
    public final void onEditAvatar() {
        final Activity context;
        context = this.activity;
        if(!context.isFinishing()) {
            // Offers picking a new avatar image.
            CommonUtils.showImageSourceDialog(context, new LaunchPickerCallback(this, context), new CheckPickerCallback(this, context));
        }
    }
}
