/*
 * Menu action that starts an image-pick intent from the profile activity with request code 101.
 * CheckPickerCallback uses the same code for camera capture, so both results arrive with one
 * request code.
 */
package com.melralin.ui.activities;

import android.app.Activity;

import com.melralin.ui.dateofbirth.MenuAction;
import com.melralin.util.CommonUtils;

final class LaunchPickerCallback implements MenuAction{

    final ProfileAvatarCallback parent;
    final Activity activity;

    LaunchPickerCallback(final ProfileAvatarCallback parent, final Activity activity){
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public final void execute() {
        parent.activity.startActivityForResult(
                 CommonUtils.createImagePickIntent(activity),
                 101);
    }
}
