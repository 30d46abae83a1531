/*
 * Lets the user request a custom PIN and handles the server's answer. The screen registers with
 * the message store in onCreate and unregisters in onDestroy, while SubscriptionCheckTask runs
 * only between onResume and onPause. The confirm button stays disabled unless this launch asked to
 * skip the entitlement check. A setVanityPinResult message either shows a matching error and
 * re-enables input, or, on success, offers to share the new PIN in a dialog or finishes with
 * result 91.
 */
package com.melralin.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.WatchedActivity;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.model.RedeemResult;
import com.melralin.ui.HeaderButtonProgressActionBar;
import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;
import com.melralin.util.CommonUtils;

import org.json.JSONException;

/**
 * Lets the user choose a custom (vanity) PIN.
 */
public final class CustomPinSubscriptionActivity extends WatchedActivity implements Listener {

    /**
     * Default result set in onCreate, so a caller sees 90 unless finishWithResult replaces it.
     */
    private static final int REQUEST_CODE = 90;
    /**
     * Hides Activity.RESULT_OK inside this class, so the success result delivered here is 91, not
     * the framework's value.
     */
    private static final int RESULT_OK = 91;

    HeaderButtonProgressActionBar headerActionBar;
    EditText pinEditText;
    private TextView errorText;
    private ImageView bannerImage;

    private ObservableMonitor listener;

    /**
     * Whether this activity should run the entitlement check itself.
     */
    boolean runEntitlementCheck;

    /**
     * The positive button can only be enabled while this is true. It is set when this launch
     * of the activity does not need to run the entitlement check.
     */
    boolean entitlementCheckSkipped;

    public CustomPinSubscriptionActivity() {
        // Created in the constructor with this activity. It is started only in onResume and
        // stopped only in onPause.
        listener = new SubscriptionCheckTask(this);
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_subscription_custompin);

        headerActionBar = (HeaderButtonProgressActionBar) findViewById(R.id.header_progress_toolbar);
        headerActionBar.setTitle(getResources().getString(R.string.custom_pin_activity_title));
        headerActionBar.setNegativeButtonOnClickListener(new ShowPinDialogListener(this));
        // The label starts empty, and updatePositiveButton(false) keeps the button disabled until
        // it is called again with true.
        headerActionBar.setPositiveButtonLabel("");
        headerActionBar.setPositiveButtonOnClickListener(new PinConfirmClickListener(this));
        // Toolbar navigation reuses the negative button's listener, so both actions behave the
        // same way.
        setupToolbarNavigation(headerActionBar, true, headerActionBar.getNegativeListener());
        updatePositiveButton(false);

        bannerImage = (ImageView) findViewById(R.id.custom_pin_banner_image);
        bannerImage.setImageDrawable(getResources().getDrawable(R.drawable.custom_pin_banner));

        pinEditText = (EditText) findViewById(R.id.custom_pin_edit_text);
        errorText = (TextView) findViewById(R.id.custom_pin_error_text);

        errorText.setVisibility(View.GONE);
        pinEditText.setFocusable(true);
        pinEditText.setFocusableInTouchMode(true);

        pinEditText.setOnEditorActionListener(new PinEditorActionListener(this));

        pinEditText.addTextChangedListener(new PinTextWatcher(this));

        final TextView learnMore = (TextView) findViewById(R.id.custom_pin_learn_more);
        learnMore.setOnClickListener(new OpenTextActivityListener(this));

        // Paired with removeListener in onDestroy; onMessage receives messages from the store in
        // between.
        Alaskaki.getMessageStore().addListener(this);

        // When extras are present, runEntitlementCheck defaults to true and a false value marks
        // the check as skipped. Without extras the check runs and entitlementCheckSkipped stays
        // false, which keeps the confirm button disabled.
        if (getIntent() != null && getIntent().getExtras() != null) {
            runEntitlementCheck = getIntent().getExtras().getBoolean("runEntitlementCheck", true);

            if (!runEntitlementCheck) {
                entitlementCheckSkipped = true;
            }
        } else {
            runEntitlementCheck = true;
        }

        setResult(REQUEST_CODE);
    }

    @Override
    protected final void onResume() {
        super.onResume();

        listener.start();
    }

    @Override
    protected final void onPause() {
        super.onPause();

        listener.stop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        bannerImage.setImageDrawable(null);
        Alaskaki.getMessageStore().removeListener(this);
    }

    /**
     * Enables the button only when flag is true and the entitlement check was skipped. For
     * example, flag true with entitlementCheckSkipped false still disables it. The null check
     * covers calls made before the action bar is bound.
     */
    void updatePositiveButton(final boolean flag) {
        if (headerActionBar != null) {
            if (entitlementCheckSkipped) {
                headerActionBar.setPositiveButtonEnabled(flag);
            } else {
                headerActionBar.setPositiveButtonEnabled(false);
            }
        }
    }

    protected final void showPinError(final RedeemResult error) {
        // SUCCESS only hides the error text. USED and RESERVED share one message, and any value
        // without its own case gets the temporary failure text.
        if (error == RedeemResult.SUCCESS) {
            errorText.setVisibility(View.GONE);
        } else {
            String errorMessage;
            switch (error) {
                case INVALID:
                    errorMessage = getResources().getString(R.string.set_vanitypin_result_invalid);
                    break;
                case USED:
                case RESERVED:
                    errorMessage = getResources().getString(R.string.set_vanitypin_result_reserved);
                    break;
                case REFUSED:
                    errorMessage = getResources().getString(R.string.set_vanitypin_result_refused);
                    break;
                default:
                    errorMessage = getResources().getString(R.string.set_vanitypin_result_temporary_failure);
                    break;
            }

            errorText.setText(errorMessage);
            errorText.setVisibility(View.VISIBLE);
            AppLog.logDebug("custom pin error: " + error.toString());
        }
    }

    protected final void finishWithResult(final int result) {
        setResult(result);
        finish();
    }

    /**
     * Handle incoming messages.
     */
    @Override
    public final void onMessage(final ProtocolMessage message) {

        // Messages with any other key are ignored.
        if ("setVanityPinResult".equals(message.key)) {

            try {
                // If the body has no string result, getString throws JSONException before the
                // progress indicator is hidden, and the exception is only logged.
                final RedeemResult error = RedeemResult.fromLabel(message.body.getString("result"));

                headerActionBar.setProgressVisible(false);

                if (error == RedeemResult.SUCCESS) {
                    CommonUtils.showToast(this, getString(R.string.set_vanitypin_result_success));

                    final String myVanityPin = Alaskaki.getAdsModel().getCurrentProfileImage();

                    // The share dialog appears only when getCurrentProfileImage returns a
                    // non-empty value and the inherited stopped flag is false; otherwise the
                    // activity finishes at once with 91.
                    if (myVanityPin != null && !myVanityPin.isEmpty() && !stopped) {
                        final BaseInfoDialogFragment baseInfoDialogFragment = BaseInfoDialogFragment.newInstance(true);
                        final String sharedFeedItem = getString(R.string.custom_pin_shared_feed_item, myVanityPin);
                        baseInfoDialogFragment.setTitleRes(R.string.share_to_feed_title)
                                .setBody(getString(R.string.custom_pin_share_to_feed_body,
                                        myVanityPin))
                                .setNegativeButtonRes(R.string.button_skip).negativeListener =
                                new PinCancelDialogListener(this);
                        baseInfoDialogFragment.setPositiveButtonRes(R.string.ok).positiveListener =
                                new PinSaveDialogListener(this, sharedFeedItem);
                        // The dialog cannot be cancelled, so the user must pick skip or OK, and
                        // the listeners attached to those buttons handle what happens next.
                        baseInfoDialogFragment.setCancelable(false);
                        baseInfoDialogFragment.showDialog(this);
                    } else {
                        finishWithResult(RESULT_OK);
                    }
                } else {
                    // Input is enabled again so the user can try another PIN after the error is
                    // shown.
                    pinEditText.setEnabled(true);
                    showPinError(error);
                }
            } catch (final JSONException e) {
                AppLog.logError("Error parsing custom pin response");
                AppLog.logDebug(e);
            }
        }
    }

    @Override
    public final void onDisconnected() {
    }

}
