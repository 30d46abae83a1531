/*
 * Copies the profile's PIN text to the clipboard as plain text and confirms with a snackbar.
 */
package com.melralin.ui.activities;

import android.content.ClipData;
import android.view.View;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.util.CommonUtils;

final class PinCopyClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        AppLog.logGesture("mPinCopyButton Clicked", ViewProfileActivity.class);
        // The clip label is fixed, and the text is whatever pinText shows at the moment of the
        // tap.
        ClipData clip = ClipData.newPlainText("simple text", this.activity.pinText.getText());
        CommonUtils.setClipboardData(this.activity, clip);
        CommonUtils.showSnackbarNow(this.activity, this.activity.getString(R.string.pin_copied), -1);
    }

    PinCopyClickListener(ViewProfileActivity a) {
        this.activity = a;
    }

    // Members
    final ViewProfileActivity activity;
}
