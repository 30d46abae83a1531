/*
 * Resends a validatePurchase message for each cookie in retryCookies. Each body is rebuilt with
 * formatMethod and keeps its cookie, so the reply matches the same pending purchase.
 */
package com.melralin.billing;

import com.melralin.BbmLog;
import com.melralin.model.MessageFactory;
import com.melralin.model.UserDataModel;

final class ValidationRetryTask implements Runnable {
    final ValidatePurchaseListener listener;

    ValidationRetryTask(ValidatePurchaseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        BbmLog.logDebug("Attempting validatePurchase retries");

        for (String cookie : GooglePlayPaymentMethod.retryCookies) {
            GooglePlayPurchase purchase = GooglePlayPaymentMethod.pendingPurchases.get(cookie);
            // Cookies resolved since the retry was scheduled no longer have a pending purchase and
            // are skipped.
            if (purchase != null) {
                String json = this.listener.paymentController.formatMethod(purchase);
                ((UserDataModel) GooglePlayPaymentMethod.appServices).register(MessageFactory.validatePurchase(json).setCookie(cookie));
            }
        }

    }
}
