/*
 * Copies the group passphrase shown on screen to the system clipboard when clicked, then confirms
 * with a toast.
 */
package com.melralin.ui.activities;

import android.content.ClipData;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;

import com.melralin.R;
import com.melralin.util.CommonUtils;

final class CopyPassphraseClickListener implements View.OnClickListener {
    final GroupPassphraseActivity activity;

    CopyPassphraseClickListener(GroupPassphraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Reads the text as displayed, so whatever the view holds at click time is copied.
        String charSequence = this.activity.passphraseText.getText().toString();
        // Before API level 11 only the text-based ClipboardManager exists; newer levels use
        // ClipData, labelled with the copied-passphrase string.
        if (Build.VERSION.SDK_INT < 11) {
            ((ClipboardManager) this.activity.getSystemService("clipboard")).setText(charSequence);
        } else {
            ((android.content.ClipboardManager) this.activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(this.activity.getString(R.string.copied_group_passphrase), charSequence));
        }
        CommonUtils.showToast(this.activity, this.activity.getString(R.string.copied_group_passphrase_toast));
    }
}
