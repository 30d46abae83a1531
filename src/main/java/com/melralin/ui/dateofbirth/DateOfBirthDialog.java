/*
 * Collects the user's date of birth and sends it to the profile model as seconds at midnight UTC.
 * The date picker is limited to dates from 1 February 1900 to now. The dialog moves from entry
 * mode to a progress view while a request is pending, and to an error view through showError. A
 * monitor started in onCreate and stopped in dismiss checks profile statuses to close the dialog
 * or hand off to its callback. A mandatory dialog hides its cancel button.
 */
package com.melralin.ui.dateofbirth;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.ContentHub;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.ProfileChangeRequest;
import com.melralin.model.UserDataModel;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class DateOfBirthDialog extends Dialog {
    final Activity activity;
    private final ContentHub appSettings = Alaskaki.getAppModels();
    final UserDataModel profileStore = this.appSettings.dataStore;
    private View buttonDivider;
    private TextView cancelButton;
    /**
     * When true, showError labels the error button with the close string.
     */
    boolean closable = false;
    TextView legalMessage;
    TextView messageText;
    TextView submitButton;
    View buttonsRow;
    ScrollView scrollView;
    DatePicker datePicker;
    TextView verifyMessage;
    ProgressBar progressBar;
    TextView errorButton;
    /**
     * Mandatory dialogs hide cancel and its divider, and showError then hides only the submit
     * button.
     */
    boolean mandatory = false;
    private final ObservableMonitor observer = new DobObserverTask(this);
    TimeZone utcZone;
    public CompletionListener callback;
    private final View.OnClickListener buttonClickListener = new ButtonClickListener2(this);

    public DateOfBirthDialog(Activity activity, boolean mandatory) {
        super(activity, android.R.style.Theme_Holo_Light_Dialog);
        this.activity = activity;
        this.mandatory = mandatory;
    }

    final void showError(String message) {
        // In a mandatory dialog cancel is already gone, so only submit is hidden; otherwise the
        // whole buttons row is hidden.
        if (this.mandatory) {
            this.submitButton.setVisibility(View.GONE);
        } else {
            this.buttonsRow.setVisibility(View.GONE);
        }
        this.progressBar.setVisibility(View.GONE);
        this.verifyMessage.setVisibility(View.GONE);
        this.datePicker.setVisibility(View.GONE);
        this.messageText.setVisibility(View.VISIBLE);
        this.messageText.setText(message);
        this.legalMessage.setVisibility(View.GONE);
        if (this.closable) {
            this.errorButton.setText(R.string.close);
        }
        this.errorButton.setVisibility(View.VISIBLE);
    }

    final void submitDateOfBirth() {
        // Disabled first so the date can't be sent twice while the request is pending.
        this.setSubmitEnabled(false);
        int year = this.datePicker.getYear();
        int month = this.datePicker.getMonth();
        int dayOfMonth = this.datePicker.getDayOfMonth();
        // The picker's month is zero-based like Calendar's, so it passes straight through, and the
        // UTC calendar maps the picked day to midnight UTC rather than local midnight.
        Calendar calendar = Calendar.getInstance(this.utcZone);
        calendar.set(year, month, dayOfMonth, 0, 0, 0);
        Date date = calendar.getTime();
        AgeVerificationCallback errorListener = new AgeVerificationCallback(this);
        // The error listener is registered before the request is sent so a validation error reply
        // can reach it.
        Alaskaki.getAdsModel().uiHelper.registerTypeListener("dateOfBirthValidationError", errorListener, this);
        // the date of birth is sent as seconds since the epoch, at midnight UTC
        long seconds = date.getTime() / 1000L;
        // Example: 15 January 2000 becomes 947894400; the leftover milliseconds from getInstance
        // are dropped by the division.
        Alaskaki.getAdsModel().register(new ProfileChangeRequest().setDateOfBirth(seconds));
    }

    @Override
    public final void dismiss() {
        // Stopping the monitor here means every path that dismisses, including the monitor itself,
        // also stops it.
        this.observer.stop();
        super.dismiss();
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.observer.start();
        this.setTitle(R.string.date_of_birth);
        this.setContentView(R.layout.dialog_dateofbirth);
        this.setCancelable(false);
        this.progressBar = (ProgressBar) this.findViewById(R.id.progress_bar);
        this.scrollView = (ScrollView) this.findViewById(R.id.dob_view);
        this.verifyMessage = (TextView) this.findViewById(R.id.dob_verify_message);
        this.messageText = (TextView) this.findViewById(R.id.dob_message);
        this.legalMessage = (TextView) this.findViewById(R.id.dob_legal_message);
        this.submitButton = (TextView) this.findViewById(R.id.dob_submit);
        this.cancelButton = (TextView) this.findViewById(R.id.dob_cancel);
        this.errorButton = (TextView) this.findViewById(R.id.dob_error_button);
        this.datePicker = (DatePicker) this.findViewById(R.id.datePicker);
        this.buttonsRow = this.findViewById(R.id.dob_buttons);
        this.buttonDivider = this.findViewById(R.id.dob_button_divider);
        if (this.mandatory) {
            this.cancelButton.setVisibility(View.GONE);
            this.buttonDivider.setVisibility(View.GONE);
        }
        this.utcZone = TimeZone.getTimeZone("Etc/UTC");
        Calendar calendar = Calendar.getInstance();
        // Fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR, read in the device time zone, so the
        // picker opens on today's local date.
        int day = calendar.get(5);
        int month = calendar.get(2);
        int year = calendar.get(1);
        this.datePicker.init(year, month, day, null);
        // The same calendar is switched to UTC to set the earliest selectable date, 1 February
        // 1900 at midnight UTC, in milliseconds.
        calendar.setTimeZone(this.utcZone);
        calendar.set(1900, Calendar.FEBRUARY, 1, 0, 0, 0);
        this.datePicker.setMinDate(calendar.getTime().getTime());
        this.datePicker.setMaxDate(new Date().getTime());
        this.legalMessage.setMovementMethod(LinkMovementMethod.getInstance());
        this.submitButton.setClickable(true);
        this.submitButton.setOnClickListener(this.buttonClickListener);
        this.cancelButton.setClickable(true);
        this.cancelButton.setOnClickListener(this.buttonClickListener);
        this.errorButton.setClickable(true);
        this.errorButton.setOnClickListener(this.buttonClickListener);
        // Starts in entry mode: prompt, legal text, picker and submit showing, with progress and
        // error hidden.
        this.showProgress(false);
        this.scrollView.post(new ScrollToBottomRunnable(this));
    }

    final void setSubmitEnabled(boolean isEnabled) {
        if (isEnabled) {
            this.submitButton.setClickable(true);
            this.activity.getResources().getColor(R.color.listItemTitle);
        } else {
            this.submitButton.setClickable(false);
            this.activity.getResources().getColor(R.color.channel_date_of_birth_disabled);
        }
    }

    final void showProgress(boolean inProgress) {
        // Progress mode hides the picker and texts and disables submit. Both modes hide the error
        // button, so showError must run after this for the error button to show.
        if (inProgress) {
            this.messageText.setVisibility(View.GONE);
            this.legalMessage.setVisibility(View.GONE);
            this.datePicker.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.VISIBLE);
            this.verifyMessage.setVisibility(View.VISIBLE);
            this.setSubmitEnabled(false);
        } else {
            this.messageText.setVisibility(View.VISIBLE);
            this.messageText.setText(R.string.enter_date_of_birth);
            this.legalMessage.setVisibility(View.VISIBLE);
            this.datePicker.setVisibility(View.VISIBLE);
            this.submitButton.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.GONE);
            this.verifyMessage.setVisibility(View.GONE);
            this.setSubmitEnabled(true);
        }
        this.errorButton.setVisibility(View.GONE);
    }
}
