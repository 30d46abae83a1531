/*
 * Runs a passphrase exchange with a contact in four numbered steps: create a passphrase, share it
 * by email, SMS or other means, submit one received from the other side, and done. setState
 * switches which panels are visible, and a notice for profiles with the trusted flag can take over
 * the view until it is dismissed. Listener classes in this package read and write the dialog's
 * package-private fields: one button handler, a text watcher, a focus listener and a touch
 * listener on the passphrase field. setShareInfo feeds in the current pairing request, and
 * complete reports the outcome to the KeyExchangeListener and closes.
 */
package com.melralin.ui.dateofbirth;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.ContentHub;
import com.melralin.R;
import com.melralin.model.Contact2;
import com.melralin.model.PairingRequest;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.ProtectionUtils;

import java.util.Locale;

public final class KeyExchangeDialog extends Dialog {
    final Activity activity;
    public final int STATE_CREATE = 1;
    /**
     * legacyShareState is assigned here as a side effect and holds the same value, 2; setState
     * uses it to keep the notice off the share step.
     */
    public final int STATE_SHARE = this.legacyShareState = 2;
    public final int STATE_SUBMIT = 3;
    public final int STATE_DONE = 4;
    /**
     * Is 0 until onCreate sets the create step.
     */
    public int state;
    private final ContentHub appSettings = Alaskaki.getAppModels();
    CheckBox dismissFutureCheckBox;
    /**
     * Set by the notice's confirm button; it lasts for this dialog instance, unlike the stored
     * preference.
     */
    boolean plusMessageDismissed;
    private KeyExchangeListener listener;
    EditText passphraseField;
    Button cancelButton;
    Button confirmButton;
    Button emailButton;
    Button smsButton;
    Button otherButton;
    private LinearLayout createButtons;
    private LinearLayout shareButtonsFirstRow;
    private LinearLayout shareButtonsSecondRow;
    private TextView creationDetails;
    private TextView detailsText;
    private View createDivider;
    private View topDivider;
    private View middleDivider;
    /**
     * Holds the latest pairing request given to setShareInfo; it is null until then, or after a
     * null is passed.
     */
    private PairingRequest exchangeInfo;
    private final Contact2 contact;
    Drawable clearIcon;
    private final int legacyShareState;

    public KeyExchangeDialog(Activity activity, KeyExchangeListener keyExchangeListener, Contact2 user) {
        super(activity);
        this.plusMessageShown = false;
        this.plusMessageDismissed = false;
        // Listeners are built here so they exist before onCreate attaches them to the views.
        this.passphraseWatcher = new PassphraseWatcher(this);
        this.clearTouchListener = new ClearIconTouchListener(this);
        this.focusListener = new PassphraseFocusListener(this);
        this.clickListener = new ButtonClickListener(this);
        this.activity = activity;
        this.contact = user;
        this.listener = keyExchangeListener;
    }

    public final void complete(boolean confirmed) {
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.passphraseField.getWindowToken(), 0);
        if (this.listener != null) {
            // The listener gets the typed text upper-cased, plus the stored request, which may be
            // null.
            this.listener.onExchangeFinished(confirmed, this.exchangeInfo, this.getPassphrase());
        }
        // The step is reset before dismissing, so the next show starts in submit for an inbound
        // request and in create otherwise.
        int nextState = this.exchangeInfo != null && this.exchangeInfo.inbound ? this.STATE_SUBMIT : this.STATE_CREATE;
        this.setState(nextState);
        super.dismiss();
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.dialog_protected_key_exchange);
        this.setCancelable(false);
        this.setTitle(R.string.share_passphrase_title);
        // Bounds are set by hand because setCompoundDrawables, used for the clear icon, draws only
        // drawables that have bounds.
        this.clearIcon = this.activity.getResources().getDrawable(R.drawable.ic_protected_passphrase_clear);
        this.clearIcon.setBounds(0, 0, this.clearIcon.getIntrinsicWidth(), this.clearIcon.getIntrinsicHeight());
        this.passphraseField = (EditText) this.findViewById(R.id.key_exchange_passphrase_field);
        this.cancelButton = (Button) this.findViewById(R.id.key_exchange_cancel_passphrase);
        this.confirmButton = (Button) this.findViewById(R.id.key_exchange_confirm_passphrase);
        this.emailButton = (Button) this.findViewById(R.id.passphrase_email);
        this.smsButton = (Button) this.findViewById(R.id.passphrase_sms);
        this.otherButton = (Button) this.findViewById(R.id.passphrase_other);
        this.creationDetails = (TextView) this.findViewById(R.id.passphrase_creation_details);
        this.detailsText = (TextView) this.findViewById(R.id.key_exchange_passphrase_details);
        this.detailsText.setText(this.activity.getResources().getString(R.string.passphrase_share_details, MessageTextHelper.getDisplayName(this.contact)));
        this.createButtons = (LinearLayout) this.findViewById(R.id.create_passphrase_buttons);
        this.shareButtonsFirstRow = (LinearLayout) this.findViewById(R.id.share_passphrase_buttons_1);
        this.shareButtonsSecondRow = (LinearLayout) this.findViewById(R.id.share_passphrase_buttons_2);
        this.createDivider = this.findViewById(R.id.create_passphrase_divider);
        this.topDivider = this.findViewById(R.id.share_passphrase_divider_top);
        this.middleDivider = this.findViewById(R.id.share_passphrase_divider_middle);
        this.passphraseField.setFilters(new InputFilter[]{ProtectionUtils.alphanumericFilter});
        this.passphraseField.addTextChangedListener(this.passphraseWatcher);
        this.passphraseField.setOnFocusChangeListener(this.focusListener);
        this.passphraseField.setHint(this.activity.getResources().getString(R.string.enter_passphrase_hint));
        this.passphraseField.setOnTouchListener(this.clearTouchListener);
        this.cancelButton.setClickable(true);
        this.cancelButton.setOnClickListener(this.clickListener);
        this.confirmButton.setClickable(true);
        this.confirmButton.setOnClickListener(this.clickListener);
        // Confirm starts disabled; the text watcher enables it once the text qualifies.
        this.confirmButton.setEnabled(false);
        this.emailButton.setClickable(true);
        this.emailButton.setOnClickListener(this.clickListener);
        this.smsButton.setClickable(true);
        this.smsButton.setOnClickListener(this.clickListener);
        this.otherButton.setClickable(true);
        this.otherButton.setOnClickListener(this.clickListener);
        this.plusMessageView = (TextView) this.findViewById(R.id.protected_plus_message);
        this.plusMessageView.setMovementMethod(LinkMovementMethod.getInstance());
        this.dismissFutureCheckBox = (CheckBox) this.findViewById(R.id.protected_plus_dismiss_future);
        this.plusDividerLine = this.findViewById(R.id.protected_plus_divider_line);
        this.plusConfirmButton = (Button) this.findViewById(R.id.protected_plus_confirm);
        this.plusConfirmButton.setClickable(true);
        this.plusConfirmButton.setOnClickListener(this.clickListener);
        this.setState(this.STATE_CREATE);
        // Filling the field with a generated passphrase fires the watcher, which sets the clear
        // icon and the confirm state.
        this.resetPassphrase();
    }

    void setState(int newState) {
        // While the notice should show and the dialog is not on the share step, the notice
        // replaces both panels; the requested step is still recorded below, so it can be redrawn
        // after the notice is confirmed.
        if (this.state != this.legacyShareState && this.shouldShowPlusMessage()) {
            this.setCreateVisibility(8);
            this.setShareVisibility(8);
            this.setPlusVisibility(0);
        } else if (newState != this.state || this.state == this.STATE_SUBMIT || this.plusMessageShown) {
            // Cases are the step numbers; done, 4, has no case, so it only records the step and
            // leaves the current panels as they are.
            switch (newState) {
                case 1: {
                    // setCreateVisibility runs after setPlusVisibility so its share title replaces
                    // the submit title the notice helper sets.
                    this.setPlusVisibility(8);
                    this.setCreateVisibility(0);
                    this.setShareVisibility(8);
                    break;
                }
                case 3: {
                    this.setPlusVisibility(8);
                    // The attempt number is used attempts plus one: with 3 allowed and 2 remaining
                    // it is 2, so the multi-attempt text gets 2 and 3; no request means attempt 1
                    // and the plain text.
                    long attemptNumber = this.exchangeInfo == null ? 1L : this.exchangeInfo.attemptsMax - this.exchangeInfo.attemptsRemaining + 1L;
                    String details = this.activity.getResources().getString(R.string.submit_passphrase_details);
                    if (attemptNumber > 1L) {
                        details = this.activity.getResources().getString(R.string.submit_passphrase_multi_attempts_details, new Object[]{attemptNumber, this.exchangeInfo.attemptsMax});
                    }
                    // Submit fills the create panel's views itself instead of calling
                    // setCreateVisibility, whose confirm text and details would overwrite these.
                    this.setTitle(R.string.submit_passphrase_title);
                    this.confirmButton.setText(this.activity.getResources().getString(R.string.submit_passphrase));
                    this.creationDetails.setText(this.appendPreferredDetails(details));
                    this.creationDetails.setVisibility(View.VISIBLE);
                    this.createDivider.setVisibility(View.VISIBLE);
                    this.passphraseField.setVisibility(View.VISIBLE);
                    this.cancelButton.setVisibility(View.VISIBLE);
                    this.confirmButton.setVisibility(View.VISIBLE);
                    this.createButtons.setVisibility(View.VISIBLE);
                    this.setShareVisibility(8);
                    break;
                }
                case 2: {
                    // Hiding the create panel also sets the share title and hides the soft
                    // keyboard.
                    this.setPlusVisibility(8);
                    this.setCreateVisibility(8);
                    this.setShareVisibility(0);
                    break;
                }
            }
        } else {
            return;
        }
        this.state = newState;
    }

    public final boolean shouldShowPlusMessage() {
        // Shown only for a profile with the trusted flag, and only until it is dismissed in this
        // dialog or remembered in the preferences.
        return this.appSettings.dataStore.hasTrustedFlag() && !this.plusMessageDismissed && !Alaskaki.getPreferences()
                .getBoolean("has_shown_protected_plus_message", false);
    }

    boolean plusMessageShown;
    private TextView plusMessageView;
    private View plusDividerLine;
    Button plusConfirmButton;

    private void setPlusVisibility(int visibility) {
        // Every call sets the submit title, even when hiding, so callers that need another title
        // must set it afterwards.
        this.setTitle(R.string.submit_passphrase_title);
        this.plusMessageView.setVisibility(visibility);
        this.dismissFutureCheckBox.setVisibility(visibility);
        this.plusDividerLine.setVisibility(visibility);
        this.plusConfirmButton.setVisibility(visibility);
        // 0 is View.VISIBLE; the visibility values here and in the other helpers are View
        // constants, with 8 being GONE.
        this.plusMessageShown = visibility == 0;
    }

    private String appendPreferredDetails(String details) {
        if (this.appSettings.dataStore.hasTrustedFlag()) {
            return String.format("%s %s", this.activity.getResources().getString(R.string.protected_preferred_details), details);
        }
        return details;
    }

    /**
     * Besides visibility, it always resets the share title, the confirm text and the creation
     * details, and it hides the keyboard when hiding the panel.
     */
    private void setCreateVisibility(int visibility) {
        this.setTitle(R.string.share_passphrase_title);
        this.confirmButton.setText(this.activity.getResources().getString(R.string.next));
        String details = this.activity.getResources().getString(R.string.passphrase_creation_details);
        this.creationDetails.setText(this.appendPreferredDetails(details));
        this.creationDetails.setVisibility(visibility);
        this.passphraseField.setVisibility(visibility);
        this.cancelButton.setVisibility(visibility);
        this.confirmButton.setVisibility(visibility);
        this.createButtons.setVisibility(visibility);
        this.createDivider.setVisibility(visibility);
        if (visibility != 0) {
            ((InputMethodManager) this.activity.getSystemService("input_method"))
              .hideSoftInputFromWindow(this.passphraseField.getWindowToken(), 0);
        }
    }

    private void setShareVisibility(int visibility) {
        this.detailsText.setVisibility(visibility);
        this.emailButton.setVisibility(visibility);
        this.smsButton.setVisibility(visibility);
        this.otherButton.setVisibility(visibility);
        this.shareButtonsFirstRow.setVisibility(visibility);
        this.shareButtonsSecondRow.setVisibility(visibility);
        this.topDivider.setVisibility(visibility);
        this.middleDivider.setVisibility(visibility);
    }

    static String buildLink(String baseUri, String passphrase) {
        // String.valueOf turns a null base into the text "null"; the passphrase is encoded by
        // ProtectionUtils before it is appended as the query value.
        return String.valueOf(baseUri) + "?ebbmphrase=" + ProtectionUtils.encodeForUrl(passphrase);
    }

    public final String getPassphrase() {
        // Locale.US keeps the upper-casing independent of the device locale.
        return this.passphraseField.getText().toString().toUpperCase(Locale.US);
    }

    final String getDefaultPassphrase() {
        // Used as the pin in share messages: the current user's first recipient, upper-cased the
        // same way.
        return MessageTextHelper.getFirstRecipient(this.appSettings.dataStore.getCurrentUser()).toUpperCase(Locale.US);
    }

    public final void setShareInfo(PairingRequest pairingRequest) {
        // Showing first means show resets the passphrase unless the dialog is in the submit step.
        if (!this.isShowing()) {
            this.show();
        }
        // An equal request is ignored, so repeated updates with the same data keep the user's
        // typing.
        if (this.exchangeInfo == null || !this.exchangeInfo.equals(pairingRequest)) {
            this.exchangeInfo = pairingRequest == null ? null : new PairingRequest(pairingRequest);
            if (pairingRequest == null) {
                this.resetPassphrase();
                this.setState(this.STATE_CREATE);
            } else if (pairingRequest.inbound) {
                this.passphraseField.setText(null);
                this.setState(this.STATE_SUBMIT);
            } else {
                // An outbound request changes the view only when leaving the submit step;
                // otherwise it is only stored.
                if (this.state != this.STATE_SUBMIT) return;
                this.passphraseField.setText(null);
                this.setState(this.STATE_CREATE);
            }
        }
    }

    public final void showDone() {
        if (!this.isShowing()) {
            // Uses super.show, which skips this class's show and its passphrase reset and focus.
            super.show();
        }
        this.setState(this.STATE_DONE);
    }

    @Override
    public final void show() {
        super.show();
        // In submit the typed text is kept; every other step gets a fresh generated passphrase.
        if (this.state != this.STATE_SUBMIT) {
            this.resetPassphrase();
        }
        this.passphraseField.setSelection(this.passphraseField.getText().length());
        this.passphraseField.requestFocus();
    }

    private void resetPassphrase() {
        this.passphraseField.setText(ProtectionUtils.generatePassphrase(this.activity));
    }

    @Override
    public final void onBackPressed() {
        switch (this.state) {
            case 1:
            case 3:
            case 4: {
                // Create, submit and done go through the cancel button, so the listener gets a
                // result that is not confirmed; share only steps back to create.
                this.cancelButton.performClick();
                break;
            }
            case 2: {
                this.setState(this.STATE_CREATE);
                break;
            }
        }
    }

    TextWatcher passphraseWatcher;
    private final View.OnTouchListener clearTouchListener;
    private final View.OnFocusChangeListener focusListener;
    private final View.OnClickListener clickListener;
}
