/*
 * Copies the PIN of the owning ProfilePinView to the system clipboard on a tap and confirms it
 * with a short toast that names the PIN.
 */
package com.melralin.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.melralin.R;

/**
 * The copy button puts the shown PIN on the clipboard.
 */
final class CopyPinClickListener implements View.OnClickListener {
    final ProfilePinView view;

    CopyPinClickListener(ProfilePinView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        Context context = v.getContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // view.pin is read at tap time, so the clip, labelled "PIN", holds whatever PIN the view
        // shows when tapped, not the one it showed when the listener was made.
        clipboard.setPrimaryClip(ClipData.newPlainText("PIN", view.pin));
        Toast.makeText(context, context.getString(R.string.channel_post_secondary_slidemenu_copied_to_clip_board, view.pin), Toast.LENGTH_SHORT).show();
    }
}
