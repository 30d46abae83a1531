package com.melralin.setup;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.sms.SmsPinReceiver;
import com.melralin.ui.activities.BbidErrorActivity;
import com.melralin.util.Callback;
import com.melralin.util.CommonUtils;
import com.melralin.util.PermissionUtils;
import com.garraro.i18n.phonenumbers.PhoneNumberUtil;
import com.garraro.i18n.phonenumbers.metadata.PhoneMetadata;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.List;
import java.util.logging.Level;

/**
 * Wraps the login screen. On resume it registers the SMS PIN receiver (asking for RECEIVE_SMS
 * first on SDK 23+), starts the login screen at most once, and routes its results to completion,
 * the error screen or the end of the flow.
 */
public class LoginWrapperActivity extends BaseSetupActivity {
    /**
     * Set once the login screen has been started. It is saved across re-creation so that onResume
     * does not start the login screen again.
     */
    private boolean hasBeenLaunched = false;
    /**
     * Static, so it is shared across instances. SetupWrapperActivity writes it when its request 0
     * returns.
     */
    public static int lastResultCode;
    /**
     * Set true only once a result for request 39 or 40 has been processed. While it is false on
     * SDK 23+, every onResume checks the permission again and holds back the login screen until
     * RECEIVE_SMS is granted.
     */
    private boolean permissionsHandled = false;
    private final Callback permissionCallback = new LoginWrapperCallback(this);

    /**
     *  Launch the initial login screen
     */
    private void showLoginScreen() {
        BbmLog.logInfoFor("showLoginScreen started", this.getClass());
        Intent loginIntent = new Intent(this, BbmLoginActivity.class);
        // Together with overridePendingTransition(0, 0) after the start, this makes the switch to
        // the login screen unanimated.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        loginIntent.putExtra("IDS_ACTIVITY_INTENT_CALLER", "IDS_ACTIVITY_CALLER_BBM_UI");
        loginIntent.putExtra("IDS_ACTIVITY_BBM_IMG", R.drawable.bbm_logo_splash);
        loginIntent.putExtra("IDS_ACTIVITY_BBM_BG", getResources().getColor(R.color.setup2_background));
        // Only passed on when a valid number was read, in the form "<calling code>-<national
        // number>".
        String phoneNumber = getPhoneNumber();
        if (!TextUtils.isEmpty(phoneNumber)) {
            loginIntent.putExtra("phone", phoneNumber);
        }

        // Without caller extras no delay is forwarded. With extras but no delay key, 0 is
        // forwarded.
        Bundle extrasA = getIntent().getExtras();
        if (extrasA != null) {
            int rawKey = extrasA.getInt("IDS_ACTIVITY_BBM_SPINNER_DELAY", 0);
            loginIntent.putExtra("IDS_ACTIVITY_BBM_SPINNER_DELAY", rawKey);
        }

        // onActivityResult handles 1403 as the login screen's result.
        startActivityForResult(loginIntent, 1403);
        overridePendingTransition(0, 0);
        BbmLog.logInfoFor("showLoginScreen finished", this.getClass());
    }

    @Override
    protected void onResume() {
        // Called before super.onResume so that returning to this activity is not animated either.
        overridePendingTransition(0, 0);
        super.onResume();
        // Get permission to receive SMS before we ever show the login screen.
        if (CommonUtils.isSdk23OrLater()) {
            // Once a result has been handled, this whole block is skipped. The receiver is then
            // not re-registered here, and login goes ahead even if the second request was denied.
            if (!permissionsHandled) {
                // 39: request code of the first SMS permission request
                boolean hasPermissions = PermissionUtils.checkOrRequestPermission(this,
                        Manifest.permission.RECEIVE_SMS,
                        39,
                        R.string.rationale_sms_recieve,
                        permissionCallback);
                // The login screen is held back. It is shown from a later onResume, after
                // onRequestPermissionsResult has run.
                if (!hasPermissions) {
                    BbmLog.logWarning("Do not have SMS permission: " + Manifest.permission.RECEIVE_SMS);
                    return;
                }
                SmsPinReceiver.register(this);
            }
        } else {
            // Below SDK 23 the permission is granted at install time, so no request is made.
            SmsPinReceiver.register(this);
        }
        showLoginIfNeeded();
    }

    /**
     * Callback from permissions requests
     *
     * @param requestCode request code sent to requestPermissions
     * @param permissions the requested permissions
     * @param grantResults whether or not the permission was granted
     */
    @Override
    public void onRequestPermissionsResult (final int requestCode, final String[] permissions, final int[] grantResults) {
        // An interrupted request delivers empty arrays. permissionsHandled stays false, so the
        // next onResume asks again.
        if (permissions.length == 0 && grantResults.length == 0) {
            BbmLog.logWarning("empty permissions and/or grantResults");
            return;
        }
        switch (requestCode) {
            case 39:
                // Both denial paths return early and leave permissionsHandled false.
                if (!PermissionUtils.allGranted(grantResults)) {
                    //permission denied
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECEIVE_SMS)) {
                        // asking again - denied once before (40: request code of the repeated request)
                        PermissionUtils.requestWithRationale(this, getResources().getString(R.string.permission_request_title), getResources().getString(R.string.rationale_sms_recieve),
                                Manifest.permission.RECEIVE_SMS, 40, null, permissionCallback);
                        return;
                    } else { // denied with 'never ask again'
                        // The denied dialog reuses request code 39, so its outcome re-enters this
                        // case.
                        PermissionUtils.showPermissionDeniedDialog(this, Manifest.permission.RECEIVE_SMS,
                                R.string.ration_sms_recieve_denied, 39, permissionCallback);
                        return;
                    }
                } else {
                    SmsPinReceiver.register(this);
                }

                break;
            // The answer to the repeated request is final. permissionsHandled is set whether or
            // not it was granted.
            case 40:
                // Already asked once, not going to ask again
                if (PermissionUtils.allGranted(grantResults)) {
                    SmsPinReceiver.register(this);
                }
                break;
            // Returns so that codes handled elsewhere never set permissionsHandled.
            default:
                // we don't do all permission handling in this activity
                return;
        }
        permissionsHandled = true;
    }

    /**
     * Shows the login screen unless it has already been launched.
     */
    final void showLoginIfNeeded() {
        if (!hasBeenLaunched) {
            BbmLog.logInfoFor("showLoginscreen when onResume", this.getClass());
            showLoginScreen();
            hasBeenLaunched = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is the only unregister, paired with the register calls in onResume and
        // onRequestPermissionsResult.
        SmsPinReceiver.unregister(this);
    }

    /**
     * Recovers the status of the hasBeenLaunched flag from the last time the Activity was saved.
     * This ensures the login screen is not relaunched if, for any reason it was shown, and then the screen moves away
     * while it was being shown. Otherwise, the login screen would relaunch immediately and repeatedly.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        final String key = "hasBeenLaunchedBefore";
        // Defaults to false when the key is absent, so the login screen is shown on the next
        // resume.
        hasBeenLaunched = savedInstanceState.getBoolean(key, false);
    }

    /**
     * Saves the status of the hasBeenLaunched flag so it may be recovered later on,
     * e.g. when the Activity is re-created after an orientation change or after being recycled.
     * This ensures the login screen is not relaunched if, for any reason it was shown, and then the screen moves away
     * while it was being shown. Otherwise, the login screen would relaunch immediately and repeatedly.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onRestoreInstanceState.
        outState.putBoolean("hasBeenLaunchedBefore", hasBeenLaunched);
    }

    /**
     * Handles code sent from the login screen.
     *
     * @param requestCode the code given to identify the activity to which the result will be returned.
     * @param resultCode  the result code sent back by the activity that returned the result
     * @param data        the data returned by the activity that returned the result
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        BbmLog.logLifecycle("onActivityResult", getClass());
        switch (requestCode) {
            case 0:
                switch (resultCode) {
                    case 100:
                        finishLoginFlow();
                        break;
                    // Only 202 leads to the error fallback. Every other result ends the flow.
                    case 202:
                        setupErrorFallback();
                        break;
                    default:
                        finishLoginFlow();
                        break;
                }
                break;
            // error screen
            case 793:
                // RETRY starts the login screen again under 1403. Any other result ends the flow.
                if (resultCode == BbidErrorActivity.RESULT_RETRY) {
                    BbmLog.logInfoFor("showLoginscreen when REQUEST_CODE_ERROR", this.getClass());
                    showLoginScreen();
                } else {
                    finishLoginFlow();
                }
                break;
            // login screen
            case 1403:
                // Result codes 0, 2 and -2 are acted on. Any other code leaves this activity open
                // without further action.
                switch (resultCode) {
                    case 0:
                        finishLoginFlow();
                        break;
                    case 2:
                        completeLogin();
                        break;
                    case -2:
                        Intent i = new Intent(LoginWrapperActivity.this, BbidErrorActivity.class);
                        // The -2 path reads data without a null check, so the login screen must
                        // return an Intent. 49999 is used when no error code was supplied.
                        int error = data.getIntExtra("IDS_ACTIVTY_RESULT", 49999);
                        String info = data.getStringExtra("IDS_ACTIVTY_INFO");
                        i.putExtra("IDS_ACTIVTY_RESULT", error);
                        i.putExtra("IDS_ACTIVTY_INFO", info);
                        // Its result comes back as request 793 above.
                        startActivityForResult(i, 793);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /*
     * Attempt to retrieve the phone number and country ID of the device.
     */

    private String getPhoneNumber() {
        String formattedPhoneNumber = null;
        // if this permission was already denied, we should not ask or retrieve the phone number
        if (!PermissionUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            BbmLog.logWarning("Permission not given to read phone number");
            return formattedPhoneNumber;
        }
        try {
            // Get the phone number
            TelephonyManager tMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            String phoneNumber = tMgr.getLine1Number();
            String countryCode = tMgr.getSimCountryIso();

            if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(countryCode)) {
                BbmLog.logDebug("Could not find phone number and country code.");
                return formattedPhoneNumber;
            }

            // Format the phone number.
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            // The uppercased SIM country is the default region for a number written without a
            // leading +.
            PhoneNumber phoneNumberObject = phoneUtil.parse(phoneNumber, countryCode.toUpperCase());

            // Find the region of the number.
            int countryCallingCode = phoneNumberObject.getCountryCode();
            // Null for an unknown calling code. A single region is used directly. A code shared by
            // several regions, such as 1, is resolved from the number itself.
            List<String> regionCodes = phoneUtil.countryCallingCodeToRegionCodeMap.get(countryCallingCode);
            String region;
            if (regionCodes == null) {
                String significantNumber = PhoneNumberUtil.getNationalSignificantNumber(phoneNumberObject);
                PhoneNumberUtil.logger.log(Level.INFO,
                        "Missing/invalid country_code (" + countryCallingCode + ") for number " + significantNumber);
                region = null;
            } else if (regionCodes.size() == 1) {
                region = regionCodes.get(0);
            } else {
                region = phoneUtil.getRegionCodeForNumberFromRegionList(phoneNumberObject, regionCodes);
            }
            // A null result leaves isValidNumber false.
            PhoneMetadata metadata = phoneUtil.getMetadataForRegionOrCallingCode(countryCallingCode, region);
            PhoneNumberType numberType = null;

            // Verify it's a valid one.
            boolean isValidNumber = false;
            if (metadata != null) {
                // "001" is the non-geographic region, which has no region metadata of its own, so
                // the region check is skipped.
                if (!"001".equals(region)) {
                    PhoneMetadata regionMetadata = phoneUtil.getMetadataForRegion(region);
                    if (regionMetadata == null) {
                        // This is not a NumberParseException, so the catch below does not handle
                        // it and it propagates out of getPhoneNumber.
                        throw new IllegalArgumentException("Invalid region code: " + region);
                    }
                    // When the calling code differs from the region's code, the number stays
                    // invalid.
                    if (countryCallingCode == regionMetadata.countryCode_) {
                        numberType = phoneUtil.getNumberTypeHelper(PhoneNumberUtil.getNationalSignificantNumber(phoneNumberObject), metadata);
                        if (numberType == PhoneNumberType.UNKNOWN) {
                            isValidNumber = false;
                        } else {
                            isValidNumber = true;
                        }
                    }
                } else {
                    numberType = phoneUtil.getNumberTypeHelper(PhoneNumberUtil.getNationalSignificantNumber(phoneNumberObject), metadata);
                    if (numberType == PhoneNumberType.UNKNOWN) {
                        isValidNumber = false;
                    } else {
                        isValidNumber = true;
                    }
                }
            }
            // The number is built only when it is valid and both parts are present.
            if (isValidNumber && phoneNumberObject.hasNationalNumber() && phoneNumberObject.hasCountryCode()) {
                int countryCode1 = phoneNumberObject.getCountryCode();
                long phone = phoneNumberObject.getNationalNumber();
                BbmLog.logDebug("countryCode = %d, phoneNumber = %d", countryCode1, phone);
                formattedPhoneNumber = countryCode1 + "-" + phone;
            } else {
                BbmLog.logDebug("Invalid Phone Number.");
            }
        } catch (NumberParseException e) {
            BbmLog.logWarning("Failed to parse the number.");
        }
        return formattedPhoneNumber;
    }

    /**
     * Ends the login flow without a login; the launcher below then closes setup.
     */
    final void finishLoginFlow() {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * The login screen signed the user in: setup goes on with its next step.
     */
    final void completeLogin() {
        proceed();
    }

    /**
     * Setup reported an error during login: the setup error screen takes over.
     */
    final void setupErrorFallback() {
        startActivity(new Intent(this, SetupErrorActivity.class));
        finishLoginFlow();
    }
}
