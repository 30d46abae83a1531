/*
 * Menu action that starts a camera capture with request code 101 and stores the returned uri in
 * the profile activity's cameraFileUri.
 */
package com.melralin.ui.activities;

import android.app.Activity;

import com.melralin.ui.dateofbirth.MenuAction;
import com.melralin.util.CommonUtils;

final class CheckPickerCallback implements MenuAction{

    final ProfileAvatarCallback parent;
    final Activity activity;

    CheckPickerCallback(final ProfileAvatarCallback parent, final Activity activity){
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public final void execute() {
       // Uses the same request code, 101, as the gallery pick in LaunchPickerCallback.
       parent.activity.cameraFileUri =  CommonUtils.startCameraCaptureWithInsert(activity,
                                               101);
    }
}
