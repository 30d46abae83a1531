/*
 * Runs the action for a tapped SetAsActivity option, chosen by the option's type code. Type 1
 * passes the image at imagePath to ImageCropper with request code 1. Type 2 checks for the
 * write-contacts permission before opening the contact picker. Type 3 streams the file into the
 * system wallpaper. Missing paths and IOExceptions end in a toast or a log line, and other type
 * codes do nothing.
 */
package com.melralin.ui.activities;

import android.app.WallpaperManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.ui.ImageCropper;
import com.melralin.util.CommonUtils;
import com.melralin.util.PermissionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

final class SetAsItemClickListener implements AdapterView.OnItemClickListener {
    final SetAsActivity activity;

    SetAsItemClickListener(SetAsActivity activity) {
        this.activity = activity;
        return;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (this.activity.adapter.getOption(position).type) {
            case 1:
                try {
                    AppLog.logGesture("set as bbm pic OnItemClick", SetAsActivity.class);
                    // A null or empty imagePath shows the file-not-found toast and closes the
                    // screen without cropping.
                    if (!TextUtils.isEmpty(this.activity.imagePath)) {
                        // The activity closes only when cropImage returns true. On false it stays
                        // open.
                        if (ImageCropper.cropImage(this.activity, 1, Uri.fromFile(new File(this.activity.imagePath)), false)) {
                            this.activity.finish();
                        }
                    } else {
                        CommonUtils.showToastWithDuration(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.filetransfer_abort_filenotfound), 0);
                        this.activity.finish();
                    }
                } catch (IOException e) {
                    CommonUtils.showToastWithDuration(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.avatar_file_not_support), 0);
                    AppLog.logError(e);
                }
                break;
            case 2:
                AppLog.logGesture("set contact picture onClick", SetAsActivity.class);
                // The contact picker opens here only when checkOrRequest returns true; 25 is the
                // request code passed along with the rationale string.
                if (PermissionUtils.checkOrRequest(this.activity, "android.permission.WRITE_CONTACTS", 25, R.string.rationale_write_contacts_image)) {
                    this.activity.launchContactPicker();
                }
                break;
            case 3:
                try {
                    AppLog.logGesture("set as wallpaper OnItemClick", SetAsActivity.class);
                    if (!TextUtils.isEmpty(this.activity.imagePath)) {
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.activity);
                        // try-with-resources closes the file stream after setStream, even when
                        // setStream throws.
                        try (FileInputStream wallpaperStream = new FileInputStream(new File(this.activity.imagePath))) {
                            wallpaperManager.setStream(wallpaperStream);
                        }
                        CommonUtils.showToast(this.activity, this.activity.getString(R.string.setas_activity_picture_set_as_wallpaper));
                    } else {
                        CommonUtils.showToastWithDuration((Context) this.activity, this.activity.getString(R.string.filetransfer_abort_filenotfound), 0);
                    }
                    // The screen closes after either the wallpaper toast or the not-found toast.
                    this.activity.finish();
                } catch (IOException e) {
                    // A wallpaper IOException skips the finish above and only logs a debug line;
                    // no toast is shown and the activity stays open.
                    AppLog.logDebug("Unable to set as wallpaper");
                }
        }
        return;
    }
}
