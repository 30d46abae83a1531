/*
 * Handles the paymentConfigurationResponse to the request that the PaymentController constructor
 * registers. A non-empty response string is parsed into PaymentController.paymentConfig for the
 * Google store type.
 */
package com.melralin.services;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.o.model.PaymentConfig;
import com.melralin.o.model.StoreType;

import org.json.JSONException;
import org.json.JSONObject;

final class PaymentConfigListener implements Listener {

    @Override
    public final void onDisconnected() {}

    @Override
    public final void onMessage(ProtocolMessage message) {
        if (message.key.equals("paymentConfigurationResponse")) {
            final JSONObject responseBody = message.body;
            String responseString="";
            if (responseBody.has("response")){
                try{
                    if (responseBody.getString("response").length()>0){
                        responseString = responseBody.getString("response");
                        // If parsing throws, paymentConfig keeps its earlier value, which the
                        // constructor set to PaymentConfig.empty().
                        PaymentController.paymentConfig = PaymentConfig.parse(responseString, Alaskaki.getInstance(), StoreType.GOOG);
                    }
                    else {
                        BbmLog.logWarning("paymentConfigurationResponse received with empty response body.");
                    }
                }catch (JSONException e){
                    BbmLog.logError(e);
                }
            }
            else{
                BbmLog.logWarning("paymentConfigurationResponse received with no response body.");
            }
            // This runs whether the response is empty, missing or unparsable, so only the first
            // matching response is handled. Clearing the field lets a later PaymentController
            // construction register a fresh listener.
            PaymentController.eventHub.connection.removeListener(PaymentController.paymentListener);
            PaymentController.paymentListener = null;
        }
    }
}
