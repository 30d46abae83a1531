/*
 * Shows the post-upgrade screen, with styled headings, a privacy-terms text whose links respond to
 * taps, and a continue button, and builds two upload-consent dialogs that are linked to each other
 * through their button listeners. The package-visible fields dialog and dialogAccepted are shared
 * with those listeners and with handleCancel. The lifecycle methods use them to decide which
 * dialog to close on pause and on destroy.
 */
package com.melralin.setup;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.util.LinkifyUtil;

public final class WhatsNewActivity extends BaseSetupActivity {
    AlertDialog dialog;
    private AlertDialog doubleCheckDialog;
    boolean dialogAccepted = false;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup2_whats_new);

        final TextView firstLaunchAfterUpgradeTitle = (TextView) findViewById(R.id.first_launch_after_upgrade_title);
        final TextView firstLaunchAfterUpgradeSubtitle = (TextView) findViewById(R.id.first_launch_after_upgrade_subtitle);
        final Button firstLaunchAfterUpgradeContinueButton = (Button) findViewById(R.id.first_launch_after_upgrade_continue_button);
        final TextView firstLaunchAfterUpgradePrivacyTerms = (TextView) findViewById(R.id.first_launch_after_upgrade_privacy_terms);
        firstLaunchAfterUpgradeTitle.setTypeface(Typeface.create("sans-serif-condensed",
                Typeface.NORMAL));
        firstLaunchAfterUpgradeSubtitle.setTypeface(Typeface.create("sans-serif-thin",
                Typeface.NORMAL));
        // Html.fromHtml turns the string resource's markup into styled text; together with
        // setLinksClickable and LinkMovementMethod, its links react to taps instead of showing as
        // plain text.
        firstLaunchAfterUpgradePrivacyTerms.setText(Html.fromHtml(getString(R.string.first_launch_after_upgrade_privacy_terms)));
        firstLaunchAfterUpgradePrivacyTerms.setLinksClickable(true);
        firstLaunchAfterUpgradePrivacyTerms.setMovementMethod(LinkMovementMethod.getInstance());
        LinkifyUtil.a(firstLaunchAfterUpgradePrivacyTerms);
        firstLaunchAfterUpgradeContinueButton.setOnClickListener(new WhatsNewClickListener(this));

        final WhatsNewDismissListener DISMISS_LISTENER = new WhatsNewDismissListener(this);
        final WhatsNewCancelListener CANCEL_LISTENER = new WhatsNewCancelListener(this);
        // Both builders share CANCEL_LISTENER, so cancelling either dialog, for example with back,
        // reaches the same handler; setCanceledOnTouchOutside(false) below keeps a stray outside
        // tap from cancelling.
        final AlertDialog.Builder firstBuilder = (new AlertDialog.Builder(this, R.style.BBMAppTheme_dialog)).setTitle(R.string.find_friend_allow_upload_dialog_title).setMessage(R.string.find_friend_allow_upload_text).setOnCancelListener(CANCEL_LISTENER);
        final AlertDialog.Builder doubleCheckBuilder = (new AlertDialog.Builder(this, R.style.BBMAppTheme_dialog)).setTitle(R.string.find_friend_allow_upload_dialog_double_check_title).setMessage(R.string.find_friend_allow_upload_dialog_double_check_text).setOnCancelListener(CANCEL_LISTENER);
        final AlertDialog _firstDialog = firstBuilder.create();
        final AlertDialog _doubleCheckDialog = doubleCheckBuilder.create();

        _firstDialog.setCanceledOnTouchOutside(false);
        _doubleCheckDialog.setCanceledOnTouchOutside(false);
        // Each listener serves both buttons of its dialog and tells them apart by the which
        // argument; the first dialog's listener is handed the double-check dialog, and the
        // double-check listener is handed the first dialog.
        final UploadConsentAcceptListener firstDialogListener = new UploadConsentAcceptListener(DISMISS_LISTENER,
                _doubleCheckDialog);
        final UploadConsentDeclineListener doubleCheckListener = new UploadConsentDeclineListener(_firstDialog,
                DISMISS_LISTENER);

        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; on the double-check
        // dialog the positive button carries the cancel label and the negative the ok label, the
        // reverse of the first dialog.
        _firstDialog.setButton(-1, getString(R.string.ok), firstDialogListener);
        _firstDialog.setButton(-2, getString(R.string.button_skip), firstDialogListener);
        _doubleCheckDialog.setButton(-1, getString(R.string.cancel), doubleCheckListener);
        _doubleCheckDialog.setButton(-2, getString(R.string.ok), doubleCheckListener);
        // The first dialog is kept as dialog. The double-check dialog is reached through
        // firstDialogListener and is kept only so that onDestroy can dismiss it.
        this.dialog = _firstDialog;
        this.doubleCheckDialog = _doubleCheckDialog;
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();

        // Only the double-check dialog is dismissed here; the first dialog's reference is just
        // dropped, because onPause, which runs before onDestroy, has already dismissed it unless
        // it was accepted or cancelled.
        if (this.doubleCheckDialog != null) {
            this.doubleCheckDialog.dismiss();
            this.doubleCheckDialog = null;
        }

        if (this.dialog != null) {
            this.dialog = null;
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // commit writes synchronously, so the value is stored as 0 before the screen continues,
        // and this repeats on every resume.
        Alaskaki.getPreferences().edit().putInt("whats_new_version", 0).commit();
    }

    @Override
    protected final void onPause() {
        super.onPause();

        // Once accepted, the consent dialog is left open across a pause; after handleCancel the
        // null check skips the dismiss.
        if (!this.dialogAccepted && dialog != null) {
            this.dialog.dismiss();
        }
    }

    /**
     * The consent dialog was cancelled and is already closed, so onPause leaves it alone.
     */
    static void handleCancel(final WhatsNewActivity activity) {
        activity.dialog = null;
    }
}
