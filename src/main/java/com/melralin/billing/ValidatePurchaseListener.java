/*
 * Handles validatePurchaseResponse session messages. It matches each one by cookie to a purchase
 * in pendingPurchases and sets that purchase's validationResult. A first 503 reply only marks the
 * cookie for retry, and a second marks the purchase currently unverifiable. Once every pending
 * purchase is resolved, validationListener is called and the shared state is cleared; when every
 * remaining purchase awaits a retry, ValidationRetryTask is scheduled to resend them after three
 * seconds.
 */
package com.melralin.billing;

import android.os.Handler;

import com.melralin.BbmLog;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;

import org.json.JSONException;
import org.json.JSONObject;

final class ValidatePurchaseListener implements Listener {
    final GooglePlayPaymentMethod paymentController;

    ValidatePurchaseListener(GooglePlayPaymentMethod paymentController) {
        this.paymentController = paymentController;
    }

    @Override
    public final void onMessage(ProtocolMessage msg) {
        if (msg.key.equals("validatePurchaseResponse")) {
            JSONObject jsonObj = msg.body;
            if (jsonObj.has("cookie")) {
                try {
                    String cookie = jsonObj.getString("cookie");
                    // Replies for unknown cookies, such as ones already resolved or cleared by
                    // disconnect, are only logged.
                    if (GooglePlayPaymentMethod.pendingPurchases.containsKey(cookie)) {
                        int response = jsonObj.getInt("response");
                        boolean isRetry = GooglePlayPaymentMethod.retryCookies.contains(cookie);
                        if (response == 503) {
                            // This is the second 503 for this cookie, so the purchase is resolved
                            // as CURRENTLY_UNVERIFIABLE instead of being retried again.
                            if (isRetry) {
                                BbmLog.logDebug("validatePurchase treat as passed");
                                GooglePlayPaymentMethod.pendingPurchases.get(cookie).validationResult = ValidationResult.CURRENTLY_UNVERIFIABLE;
                                GooglePlayPaymentMethod.pendingPurchases.remove(cookie);
                                GooglePlayPaymentMethod.retryCookies.remove(cookie);
                            } else {
                                BbmLog.logWarning("validatePurchase retry");
                                GooglePlayPaymentMethod.retryCookies.add(cookie);
                            }
                        } else {
                            GooglePlayPurchase purchase = GooglePlayPaymentMethod.pendingPurchases.get(cookie);
                            if (response == 200) {
                                BbmLog.logDebug("validatePurchase passed");
                                purchase.validationResult = ValidationResult.VALID;
                            } else {
                                BbmLog.logWarning("validatePurchase failed");
                                // The error text selects the specific invalid result; a missing or
                                // unrecognised error gives plain INVALID.
                                String error = jsonObj.optString("error", "");
                                if ("StoreRejected".equals(error)) {
                                    purchase.validationResult = ValidationResult.INVALID_STORE_REJECTED;
                                } else if ("AlreadyUsed".equals(error)) {
                                    purchase.validationResult = ValidationResult.INVALID_ALREADY_USED;
                                } else {
                                    purchase.validationResult = ValidationResult.INVALID;
                                }
                            }

                            GooglePlayPaymentMethod.pendingPurchases.remove(cookie);
                            GooglePlayPaymentMethod.retryCookies.remove(cookie);
                        }

                        // Whichever reply resolves the last pending purchase completes the round.
                        if (GooglePlayPaymentMethod.pendingPurchases.isEmpty()) {
                            BbmLog.logDebug("validatePurchase listener called with results");
                            if (GooglePlayPaymentMethod.validationListener != null) {
                                GooglePlayPaymentMethod.validationListener.onComplete();
                            }

                            GooglePlayPaymentMethod.retryCookies.clear();
                            GooglePlayPaymentMethod.validationListener = null;
                        } else if (!isRetry && !GooglePlayPaymentMethod.retryCookies.isEmpty() && GooglePlayPaymentMethod.retryCookies.size() >= GooglePlayPaymentMethod.pendingPurchases.size()) {
                            ValidationRetryTask retryTask = new ValidationRetryTask(this);
                            Handler handler = new Handler();
                            handler.postDelayed(retryTask, 3000L);
                        }
                    } else {
                        BbmLog.logWarning("validatePurchaseResponse received unknown cookie");
                    }
                } catch (JSONException e) {
                    BbmLog.logError(e);
                    if (GooglePlayPaymentMethod.validationListener != null) {
                        GooglePlayPaymentMethod.validationListener.onComplete();
                    }

                    GooglePlayPaymentMethod.pendingPurchases.clear();
                    GooglePlayPaymentMethod.retryCookies.clear();
                    GooglePlayPaymentMethod.validationListener = null;
                }
            } else {
                BbmLog.logWarning("validatePurchaseResponse received with no cookie");
            }
        }
    }

    @Override
    public final void onDisconnected() {

    }
}
