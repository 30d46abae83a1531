package com.melralin.services;

import android.support.v4.app.FragmentActivity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.async.ConditionMonitor;
import com.melralin.messages.Listener;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.PaymentConfigurationRequest;
import com.melralin.model.UserDataModel;
import com.melralin.model.ValidatePurchaseRequest;
import com.melralin.store.billing.BillingManager;
import com.melralin.store.billing.CarrierBillingCallback;
import com.melralin.store.billing.PaymentMethod;
import com.melralin.store.billing.carrier.CarrierBillingManager;
import com.melralin.billing.GooglePlayPaymentMethod;
import com.melralin.billing.GooglePlayPurchase;
import com.melralin.billing.InventoryListener;
import com.melralin.o.model.PaymentConfig;
import com.melralin.util.TriState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Controls the available payment methods (Google Play and carrier billing):
 * requests the payment configuration, triggers purchases and sends
 * purchase validation requests.
 */
public final class PaymentController {

    /**
     * This is read once, when the class loads.
     */
    static final UserDataModel eventHub = Alaskaki.getAdsModel();
    static PaymentConfig paymentConfig;
    /**
     * This counts getInstance calls. dispose releases resources only when the count drops to zero.
     */
    private static int instanceCount;
    private static PaymentController instance;
    static Listener paymentListener;
    private static PaymentMethod googlePlayMethod, carrierBillingMethod;
    private static CarrierBillingCallback billingListener;

    /**
     * Group 2 is the pack name. The optional group is "_" plus any four characters.
     * "com_garrobex_bbm_stickerpack_cats" and "com_garrobex_bbm_abcd_stickerpack_cats" both
     * yield "cats".
     */
    private static final Pattern stickerPackPattern = Pattern
            .compile("^com_garrobex_bbm(_....)?_stickerpack_(.+)$");

    // Maps each payment method to its BillingManager instance
    private static Map<PaymentMethod, BillingManager> methods = null;

    private PaymentController (Context context) {

        // methods is static, so it outlives a disposed controller and is created only once.
        if (methods == null) {
            methods = new HashMap<>();
        }

        // Start with an empty configuration and request the payment configuration
        paymentConfig = PaymentConfig.empty();
        ((ObjectStore) eventHub).register(new PaymentConfigurationRequest());
        // PaymentConfigListener removes and nulls this listener after the first response, so a
        // later construction adds it again.
        if (paymentListener == null) {
            paymentListener = new PaymentConfigListener();
            eventHub.connection.addListener(paymentListener);
        }

        googlePlayMethod = PaymentMethod.GOOGLE_PLAY_METHOD;
        carrierBillingMethod = PaymentMethod.CARRIER_BILLING_METHOD;

        // Register the payment method plugin;
        GooglePlayPaymentMethod googlePlayHandle = GooglePlayPaymentMethod.getInstance(context);
        if (googlePlayHandle != null) {
            if (getPaymentMethod(googlePlayMethod) != null) {
                removePaymentMethod(googlePlayMethod);
            }
            methods.put(googlePlayMethod, googlePlayHandle);
        }

        // Register Carrier method plugin
        CarrierBillingManager carrierBillingPaymentMethod = CarrierBillingManager.getInstance(Alaskaki.getInstance());
        if (carrierBillingPaymentMethod != null) {
            if (getPaymentMethod(carrierBillingMethod) != null) {
                removePaymentMethod(carrierBillingMethod);
            }
            methods.put(carrierBillingMethod, carrierBillingPaymentMethod);
        }

        // EcoIdInitializer sets the Google Play developer payload once the user state is complete.
        ConditionMonitor.watch(new EcoIdInitializer(this, googlePlayHandle));
    }

    public static PaymentController getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentController(context);
        }
        // This is incremented on every call, including the first, so each getInstance call needs
        // one matching dispose.
        instanceCount++;
        BbmLog.logDebug("PaymentController instance:" + instanceCount);
        return instance;
    }

    //=========================Public Api=========================
    /**
     * Return true, if the payment configuration allows a payment.
     * @return true if a payment is allowed by the configuration
     */
    public static boolean isConfigured() {
        return CarrierBillingManager.isPaymentAllowed(paymentConfig);
    }

    /**
     * Return true, if the platform is given and the payment configuration
     * supports the payment method.
     * @return true if the platform is given and the method is supported
     */
    public static boolean isSupported(final String platform) {
        // The platform is only checked for being non-empty; its value is not used further.
        return !TextUtils.isEmpty(platform) && CarrierBillingManager.isCarrierEnabled(paymentConfig);
    }

    /**
     * Triggers a purchase by calling through the Google Play API
     */
    public static boolean purchaseGooglePlay(FragmentActivity activity, CarrierBillingCallback carrierBillingCallback, String packId, String skuId, String ecoId) {

        // The callback is stored even when no purchase is started.
        billingListener = carrierBillingCallback;

        BillingManager billingManager = getPaymentMethod(googlePlayMethod);
        // Nothing is purchased if Google Play is unregistered or unavailable, or if activity,
        // packId or the callback is null. skuId and ecoId are not checked.
        if (billingManager != null && billingManager.isAvailable() && activity != null && packId != null && billingListener != null) {
            billingManager.purchase(activity, null, PaymentMethod.GOOGLE_PLAY_METHOD.code, billingListener, skuId, packId, ecoId);
            return true;
        }

        return false;
    }

    /**
     * Trigger a purchase by calling the Carrier Billing API
     *
     * @params activity
     * @params carrierBillingCallback
     * @params packId
     * @params sku
     * @params price
     * @params packTitle
     */
    public static boolean purchaseCarrierBilling(FragmentActivity activity, CarrierBillingCallback carrierBillingCallback,
                                                 String packId, String sku, String price, String packTitle) {
        billingListener = carrierBillingCallback;

        // Get billingManager object
        BillingManager billingManager = getPaymentMethod(carrierBillingMethod);
        if (billingManager != null && activity != null && billingListener != null){
            // packId is passed to setSku, while the sku argument goes to purchase.
            billingManager.setSku(packId);

            billingManager.purchase(activity, sku, PaymentMethod.CARRIER_BILLING_METHOD.code, billingListener, price, packTitle, null);
            return true;
        }

        return false;
    }

    /**
     * Passes an activity result to the payment method that matches the request code
     */
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes that map to no payment method return false, so the caller can handle them
        // itself.
        if (PaymentMethod.fromCode(requestCode) != PaymentMethod.UNKNOWN_METHOD) {
            BillingManager billingManager;
            billingManager = getPaymentMethod(PaymentMethod.fromCode(requestCode));

            if (billingManager != null) {
                return billingManager.onActivityResult(requestCode, resultCode, data);
            }
        }
        return false;
    }

    /**
     * Clean up and dispose anything that is in use related to a payment service
     * once the last instance is released.
     */
    public static void dispose(){
        if (methods != null) {
            // The count is decremented before the check, so a count of 1 reaches the release path.
            if (--instanceCount <= 0) {
                BillingManager billingManager = PaymentController.getPaymentMethod(googlePlayMethod);

                // We need to keep the Billing Manager up and running while we restore purchase
                if (billingManager != null && billingManager.isSubscriptionSupported()) {
                    billingManager.connect();

                    instanceCount++;
                    BbmLog.logInfo("Restore in progress, delaying IabHelper dispose");
                } else {
                    for (PaymentMethod method: methods.keySet()) {

                        billingManager = methods.get(method);
                        billingManager.reset();
                    }

                    BbmLog.logInfo("Payment method(s) disposed");

                    // The next getInstance builds a new controller. methods keeps its entries,
                    // which are reset rather than removed.
                    instance = null;

                    if (paymentListener != null) {
                        eventHub.connection.removeListener(paymentListener);
                        paymentListener = null;
                    }
                }
            }
        }
    }

    /**
     * Register an inventory listener for a pack with the Google Play payment method
     * @param packId - The pack identifier
     * @param inventoryListener - This is the listener that will be triggered on completion
     */
    public static void onPurchaseUpdated(String packId, InventoryListener inventoryListener) {
        BillingManager billingManager = PaymentController.getPaymentMethod(googlePlayMethod);
        if (billingManager != null) {
            billingManager.onPurchaseError(packId, inventoryListener);
        }
    }

    /**
     * Binds the given activity and this instance to the Google Play payment method
     */
    public static void bindActivity(FragmentActivity activity)
    {
        BillingManager billingManager = PaymentController.getPaymentMethod(googlePlayMethod);
        if (billingManager != null) {
            billingManager.launchPurchaseFlow(activity, instance);
        }
    }

    /**
     * Re-configure the Google Play payment method
     */
    public static void resume() {
        BillingManager billingManager = PaymentController.getPaymentMethod(googlePlayMethod);
        if(billingManager != null) {
            billingManager.setController(instance);
        }
    }

    /**
     * Simple extraction of the pack name from a a BBM packageName for the sticker pack
     * @return packName if the name matches, otherwise an empty string
     */
    public static String extractPackName(String packageName) {
        // packageName must not be null.
        Matcher matcher = stickerPackPattern.matcher(packageName);
        if (matcher.matches()) {
            return matcher.group(2);
        }
        return "";
    }

    /**
     * Called to query the Google play service and see if the
     * user supports in app billing
     */
    public static TriState getPaymentStatus() {
        // Precondition: the Google Play method is registered, since the result is used without a
        // null check.
        return getPaymentMethod(googlePlayMethod).getInventory();
    }

    // Sends a validation request for each purchase through the Google Play payment method
    public static void validatePurchases(final List<GooglePlayPurchase> purchases, final boolean branded, final ValidationCallback callback) {
        if(purchases != null && purchases.size() > 0) {
            BillingManager billingManager = getPaymentMethod(googlePlayMethod);
            if (billingManager!=null) {
                // A pending purchase listener is completed before the new callback replaces it.
                if (billingManager.getPurchaseListener() != null){
                    billingManager.getPurchaseListener().onComplete();
                }
                billingManager.setListener(callback);
                billingManager.disconnect();
                for(GooglePlayPurchase purchase: purchases) {
                    final String packId = billingManager.formatMethod(purchase);
                    // Each purchase gets its own random cookie. It is used both for
                    // onPurchaseResult and as the request cookie, so a response can be matched to
                    // its purchase.
                    final String accessToken = UUID.randomUUID().toString();
                    billingManager.onPurchaseResult(accessToken, purchase);
                    final ValidatePurchaseRequest validatePurchaseRequest = MessageFactory.validatePurchase(packId).setCookie(accessToken).setSubscribed(branded);
                    // The value is purchaseTime divided by 1000, so 1,700,000 gives 1,700. Any
                    // purchaseTime under 1000 gives 0, and setTimeOwned is skipped.
                    final long timeOwnedMillis = purchase.purchaseTime / 1000;
                    if(timeOwnedMillis != 0) {
                        validatePurchaseRequest.setTimeOwned(timeOwnedMillis);
                    }
                    ((ObjectStore) eventHub).register(validatePurchaseRequest);
                }
            }
        }
        else {
            // A null or empty list completes the callback at once, so callback must be non-null
            // here.
            BbmLog.logError("purchase can not be null for validatePurchase check");
            callback.onComplete();
        }
    }

    private static BillingManager getPaymentMethod(PaymentMethod method)
    {
        // methods is null until the first controller is built, so this requires getInstance to
        // have been called.
        return methods.get(method);
    }

    private static void removePaymentMethod(PaymentMethod method) {
        methods.remove(method);
    }
}
