/*
 * Routes each click in the key exchange dialog by comparing the clicked view with the dialog's
 * buttons. Cancel and confirm move between the create, share and submit steps. The email button,
 * and the SMS button once permission is granted, build a message from the pin, a link and the
 * upper-cased passphrase and hand it to another app before closing as confirmed. The plus confirm
 * button dismisses the notice and redraws the current step, and every close goes through the
 * dialog's complete method, which reports to its listener.
 */
package com.melralin.ui.dateofbirth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.invite.InviteHelper;
import com.melralin.util.PermissionUtils;

import java.util.List;

final class ButtonClickListener implements View.OnClickListener {
    final KeyExchangeDialog dialog;

    ButtonClickListener(KeyExchangeDialog keyExchangeDialog) {
        this.dialog = keyExchangeDialog;
    }

    @Override
    public final void onClick(View view) {
        if (view == this.dialog.cancelButton) {
            this.dialog.complete(false);
        } else if (view == this.dialog.confirmButton) {
            // Confirm only advances create to share and finishes submit; in the share or done step
            // it does nothing.
            if (this.dialog.state == this.dialog.STATE_CREATE) {
                this.dialog.setState(this.dialog.STATE_SHARE);
            } else if (this.dialog.state == this.dialog.STATE_SUBMIT) {
                this.dialog.complete(true);
            }
        } else if (view == this.dialog.smsButton) {
            // If the permission check returns false nothing else runs here, so the dialog stays
            // open on the share step; 36 is the request code passed along.
            if (PermissionUtils.checkPermission(this.dialog.activity, "android.permission.SEND_SMS", 36, R.string.rationale_sms_invite)) {
                String passphrase = this.dialog.getPassphrase();
                String pin = this.dialog.getDefaultPassphrase();
                // The link is the pin URI with the passphrase appended as a URL-encoded query
                // value.
                String link = KeyExchangeDialog.buildLink(InviteHelper.buildPinUri(pin), passphrase);
                String message = this.dialog.activity.getResources().getString(R.string.passphrase_message_sms, new Object[]{pin, link, passphrase});
                Intent intent = InviteHelper.buildSmsIntent((Context) this.dialog.activity, (List) null, message);
                if (intent != null) {
                    this.dialog.activity.startActivity(intent);
                }
                // Completes as confirmed even when no SMS intent came back and nothing was
                // launched.
                this.dialog.complete(true);
            }
        } else if (view == this.dialog.emailButton) {
            String passphrase = this.dialog.getPassphrase();
            String pin = this.dialog.getDefaultPassphrase();
            String link = KeyExchangeDialog.buildLink(InviteHelper.buildPinUri(pin), passphrase);
            String message = this.dialog.activity.getResources().getString(R.string.passphrase_message_email, new Object[]{pin, link, passphrase});
            String subject = this.dialog.activity.getResources().getString(R.string.out_of_band_passphrase_subject);
            Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:"));
            intent.putExtra("android.intent.extra.SUBJECT", subject);
            intent.putExtra("android.intent.extra.TEXT", message);
            Intent chooser = Intent.createChooser(intent, this.dialog.activity.getResources().getString(R.string.invite_menu_choose_email_client));
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.dialog.activity.startActivity(chooser);
            this.dialog.complete(true);
        } else if (view == this.dialog.otherButton) {
            this.dialog.complete(true);
        } else if (view == this.dialog.plusConfirmButton) {
            // This flag makes shouldShowPlusMessage false for this dialog, so the setState calls
            // below draw the step instead of the notice again; the checked box also stores the
            // preference so later dialogs skip the notice.
            this.dialog.plusMessageDismissed = true;
            if (this.dialog.dismissFutureCheckBox.isChecked()) {
                SharedPreferences.Editor editor = Alaskaki.getPreferences().edit();
                editor.putBoolean("has_shown_protected_plus_message", true);
                editor.apply();
            }
            // Asking for the same step is not skipped, because plusMessageShown is still true, so
            // setState redraws it; in the share step nothing is redrawn.
            if (this.dialog.state == this.dialog.STATE_CREATE) {
                this.dialog.setState(this.dialog.STATE_CREATE);
            } else if (this.dialog.state == this.dialog.STATE_SUBMIT) {
                this.dialog.setState(this.dialog.STATE_SUBMIT);
            } else if (this.dialog.state == this.dialog.STATE_DONE) {
                this.dialog.complete(false);
            }
        }
    }
}
