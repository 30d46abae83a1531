/*
 * Handles a tap on an icon-source option by starting a screen for a result. A photo option first
 * tries an external image picker (request code 1) and falls back to the in-app picker (request
 * code 5) when no app can handle the intent. The default-icon option opens the default-icon grid
 * (request code 2). The option is looked up by position through the activity's source adapter, so
 * the list rows and the adapter's items must share order.
 */
package com.melralin.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melralin.AppLog;
import com.melralin.util.CommonUtils;
import com.melralin.util.imagepicker.ImagePickerActivity;

final class IconSourceClickListener implements AdapterView.OnItemClickListener {

    final ProfileIconSourceActivity activity;
    
    IconSourceClickListener(ProfileIconSourceActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> parent,
                            final View view,
                            final int position,
                            final long id) {
        // getOption returns the entry at this position in the activity's sourceItems list.
        IconSourceOption option = activity.sourceAdapter.getOption(position);

        switch (option.type) {
            case IconSourceType.PHOTO: {
                try {
                    final Intent externalPhotoPickerIntent = CommonUtils
                            .createImagePickIntent(activity);
                    // Request code 1 marks the external picker's result, so the receiving activity
                    // can tell it apart from codes 2 and 5.
                    activity.startActivityForResult(externalPhotoPickerIntent,
                            1);
                }
                catch (ActivityNotFoundException e) {
                    // user does not have any application to select an
                    // image, using in-app image picker
                    AppLog.logError(
                            "Unable to find app to select an image, using in-app version",
                            new Object[0]);
                    // Reached only when an ActivityNotFoundException is raised, meaning no
                    // installed app resolves the picker intent; the in-app picker then returns its
                    // result under code 5.
                    Intent imagePickerActivityIntent = new Intent(
                            activity,
                            ImagePickerActivity.class);
                    imagePickerActivityIntent.putExtra(
                            "single_selection",
                            true);
                    activity.startActivityForResult(
                            imagePickerActivityIntent,
                            5);
                }
                break;
            }

            case IconSourceType.DEFAULT_ICON: {
                activity.startActivityForResult(new Intent(
                        activity,
                        ProfileDefaultIconActivity.class),
                        2);
                break;
            }
            // Any other option type falls through here, so tapping it does nothing.
            default:
                break;
        }
    }
}
