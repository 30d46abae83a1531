/*
 * Condition, watched by PaymentController through ConditionMonitor, that is met once the chat user
 * state is complete. At that point it sets the Google Play developer payload from the user's eco
 * id.
 */
package com.melralin.services;

import com.melralin.Alaskaki;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.messages.UserState;
import com.melralin.billing.GooglePlayPaymentMethod;
import com.garrobex.ids.IDS;

final class EcoIdInitializer implements Condition
{

    final PaymentController controller;
    final GooglePlayPaymentMethod googlePlayHandler;

    EcoIdInitializer(PaymentController controller, GooglePlayPaymentMethod googlePlayHandle) {
        this.controller = controller;
        this.googlePlayHandler = googlePlayHandle;
    }

    @Override
    public final boolean isSatisfied()
            throws ObservableException
    {
        final UserState userState = Alaskaki.getChatState();
        // While the state is incomplete, nothing is changed and false is returned.
        if (userState.isComplete()) {
            // setup the developer Payload
            googlePlayHandler.developerPayload = IDS.hashEcoId(userState.ecoId + "AndroidBlackBerryBBM");
            return true;
        }
        return false;
    }
}
