/*
 * Listener for send and attach clicks on the profile. Send delegates to a static helper on
 * ViewProfileActivity. Attach, unless the activity is finishing, offers an image source menu whose
 * two choices are a gallery pick and a camera capture.
 */
package com.melralin.ui.activities;

import android.app.Activity;

import com.melralin.ui.ActionClickedListener;
import com.melralin.util.CommonUtils;

final class ProfileAvatarCallback implements ActionClickedListener{

    final ViewProfileActivity activity;

    ProfileAvatarCallback(ViewProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSendClicked() {
        ViewProfileActivity.access$5200(this.activity);
    }

    @Override
    public final void onAttachClicked() {
        final Activity context;
        context = this.activity;
        if(!context.isFinishing()) {
            // Offers picking a new avatar image.
            CommonUtils.showImageSourceMenu(context, new LaunchPickerCallback(this, context), new CheckPickerCallback(this, context));
        }
    }
}
