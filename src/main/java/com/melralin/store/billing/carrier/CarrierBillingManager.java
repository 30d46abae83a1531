/*
 * Runs carrier-billed purchases through a separate activity and turns its result into a purchase
 * record for the waiting callback. purchase stores the callback, price, productId and activity,
 * then starts CarrierBillingActivity with the content id; onActivityResult later reads the
 * serialized CarrierBillingResult, fills a CarrierBillingPurchase, and either completes the
 * callback or, for result code 1000, starts the Google Play purchase. Failed results that carry a
 * transaction id are reported as JSON through the shared object store. Static fields hold the
 * single instance, the hosted payment URL and the enabled flag, so configuration calls affect
 * every caller; most other interface methods throw UnsupportedOperationException.
 */
package com.melralin.store.billing.carrier;

import android.support.v4.app.FragmentActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.model.FailedPurchaseRequest;
import com.melralin.model.ObjectStore;
import com.melralin.model.UserDataModel;
import com.melralin.services.PaymentController;
import com.melralin.services.ValidationCallback;
import com.melralin.store.billing.BillingManager;
import com.melralin.store.billing.CarrierBillingCallback;
import com.melralin.store.billing.PaymentMethod;
import com.melralin.store.billing.PaymentMethodProvider;
import com.melralin.billing.GooglePlayPurchase;
import com.melralin.billing.InventoryListener;
import com.melralin.o.model.PaymentConfig;
import com.melralin.ui.activities.CarrierBillingActivity;
import com.melralin.util.NetworkUtil;
import com.melralin.util.TriState;

import org.json.JSONException;
import org.json.JSONObject;

public final class CarrierBillingManager implements BillingManager {
    /**
     * Created lazily; reset clears it so the next getInstance builds a new one with the context
     * passed at that time.
     */
    private static CarrierBillingManager instance;
    /**
     * Hosted payment URL, overwritten by isCarrierEnabled from the payment config and returned by
     * getBangoUrl.
     */
    private static String bangoUrl = "https://payment.bango.net/bango/";
    /**
     * When true, isCarrierEnabled returns true at once without reading the config or updating the
     * URL.
     */
    private static boolean carrierBillingEnabled = false;
    /**
     * Resolved once when the class loads; reportFailedPurchase casts it to ObjectStore to queue
     * failure reports.
     */
    private static final UserDataModel eventLogger = Alaskaki.getAdsModel();
    /**
     * The fields from here to activity hold the state of one pending purchase: purchase writes
     * them and onActivityResult reads them, so a second purchase before the result overwrites the
     * first.
     */
    private CarrierBillingCallback callback;
    private String price;
    /**
     * Set only through setSku; purchase stores price and productId but not this value.
     */
    private String sku;
    private String productId;
    private FragmentActivity activity;
    private Context context;
    private boolean ready = false;

    private CarrierBillingManager(Context context) {
        this.context = context;
        ready = true;
    }

    /**
     * The context from the first call is kept until reset; contexts passed to later calls are
     * ignored.
     */
    public static CarrierBillingManager getInstance(Context context) {
        if (instance == null) {
            instance = new CarrierBillingManager(context);
        }
        return instance;
    }

    /**
     * Needs a config with hasVersion unless the static flag is already set; it copies that
     * config's hosted URL into the static field as a side effect and returns carrierEnabled.
     * Example: a versioned config with carrierEnabled false still replaces the URL but returns
     * false.
     */
    public static boolean isCarrierEnabled(PaymentConfig paymentConfig) {
        boolean enabled = true;
        if (carrierBillingEnabled) {
            return enabled;
        }
        if (paymentConfig == null || !paymentConfig.hasVersion) {
            return false;
        }
        bangoUrl = paymentConfig.bangoHostedUrl;
        if (paymentConfig.carrierEnabled) {
            BbmLog.logInfo("Carrier billing is enabled for this carrier.");
            return enabled;
        }
        enabled = false;
        return enabled;
    }

    /**
     * Requires a versioned config with carrier info; the answer is then that carrier's
     * subscriptionEnabled flag, and false in every other case.
     */
    public static boolean isPaymentAllowed(PaymentConfig paymentConfig) {
        if (paymentConfig == null || !paymentConfig.hasVersion || paymentConfig.carrierInfo == null) {
            return false;
        }
        return paymentConfig.carrierInfo.subscriptionEnabled;
    }

    public static String getBangoUrl() {
        return bangoUrl;
    }

    /**
     * Returns true once the activity is started; the result comes back to the host activity under
     * request code 8002.
     */
    @Override
    public final boolean purchase(FragmentActivity fragmentActivity, String contentId, int code, CarrierBillingCallback carrierBillingCallback, String price, String productId, String sku) {
        callback = carrierBillingCallback;
        this.price = price;
        this.productId = productId;
        activity = fragmentActivity;
        Intent intent = new Intent(context, CarrierBillingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("bangoContentID", contentId);
        intent.putExtras(bundle);
        fragmentActivity.startActivityForResult(intent, PaymentMethod.CARRIER_BILLING_METHOD.code);
        return true;
    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without a pending callback the result is ignored but still reported as handled.
        if (callback == null) {
            return true;
        }
        CarrierBillingResult carrierBillingResult;
        String subscriptionId;
        BbmLog.logInfo("Carrier billing result code: %s", Integer.valueOf(resultCode));
        CarrierBillingPurchase authType;
        try {
            // Starts from an empty purchase record that the result fields overwrite; if its
            // constructor throws, authType stays null.
            authType = new CarrierBillingPurchase("", "{}", "");
        } catch (JSONException e) {
            BbmLog.logError("Parsing CarrierBillingPurchase failed.", new Object[0]);
            authType = null;
        }
        // A missing intent or extra yields a result with every field null, which isSuccessful
        // rejects and isFailure accepts, so the callback hears failure and, with no transaction
        // id, no report is sent.
        if (data == null || data.getSerializableExtra("bangoResult") == null) {
            carrierBillingResult = new CarrierBillingResult(null, null, null, null, null);
            subscriptionId = null;
        } else {
            carrierBillingResult = (CarrierBillingResult) data.getSerializableExtra("bangoResult");
            subscriptionId = carrierBillingResult.subscriptionId;
            String userId = carrierBillingResult.userId;
            String transactionId = carrierBillingResult.transactionId;
            String contentId = carrierBillingResult.contentId;
            if (userId != null) {
                authType.userId = userId;
                BbmLog.logInfo("Carrier billing userId: %s", userId);
            }
            if (transactionId != null) {
                authType.transactionId = transactionId;
                BbmLog.logInfo("Carrier billing transactionId: %s", transactionId);
            }
            if (contentId != null) {
                authType.contentId = contentId;
                BbmLog.logInfo("Carrier billing cbContentId: %s", contentId);
            }
            authType.subscriptionId = subscriptionId;
            // A subscription id marks the record as a subscription; without one it is an in-app
            // purchase.
            if (subscriptionId != null) {
                authType.purchaseType = "subs";
                BbmLog.logInfo("Carrier billing subscriptionId: %s", subscriptionId);
            } else {
                authType.purchaseType = "inapp";
            }
            authType.transactionType = "carrierbill";
            authType.status = "PAID-BBMCB";
            if (subscriptionId != null) {
                authType.isSubscription = true;
            }
        }
        // Price and sku come from the stored state rather than the activity result, so they are
        // set even when the result was missing.
        authType.price = this.price;
        authType.sku = this.sku;
        String type;
        // Result code 1000: the user switched to the primary store
        if (resultCode == 1000) {
            BbmLog.logInfo("User choose to purchase with the primary store.");
            // A failed carrier result is reported to the callback with code 1000 and logged, and
            // the Google Play purchase below starts in every case; its type is "subs" only when
            // the carrier result carried a subscription id.
            if (carrierBillingResult.isFailure()) {
                callback.onPurchaseComplete(1000, false, null);
                reportFailedPurchase(authType, carrierBillingResult);
            }
            if (subscriptionId != null) {
                type = "subs";
            } else {
                type = "inapp";
            }
            PaymentController.purchaseGooglePlay(activity, callback, productId, price, type);
        } else {
            CarrierBillingCallback carrierBillingCallback = callback;
            // Success means OK or SUBSCRIPTION_EXISTS, and only then does the callback receive the
            // filled record. CANCEL is neither success nor failure, so a cancelled purchase gets
            // success false but no failure report.
            boolean successful = carrierBillingResult.isSuccessful();
            carrierBillingCallback.onPurchaseComplete(resultCode, successful, successful ? authType : null);
            if (carrierBillingResult.isFailure()) {
                BbmLog.logError("purchase did not succeed with carrier billing.", new Object[0]);
                reportFailedPurchase(authType, carrierBillingResult);
            }
        }
        return true;
    }

    /**
     * Sends nothing unless the result has a non-empty transaction id. All fields are nested under
     * failedpurchasetrans, combining the purchase record, the result code as errormessage, device
     * build data, and the home and current network codes split at the colon; for example "123:45"
     * gives mcc 123 and mnc 45.
     */
    private void reportFailedPurchase(CarrierBillingPurchase authType, CarrierBillingResult carrierBillingResult) {
        JSONObject jSONObject = new JSONObject();
        String str = "null";
        String[] split;
        if (carrierBillingResult.transactionId != null && !carrierBillingResult.transactionId.isEmpty()) {
            try {
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.putOpt("transacationid", authType.transactionId);
                jSONObject2.putOpt("bangocontentid", authType.contentId);
                jSONObject2.putOpt("bangouserid", authType.userId);
                jSONObject2.putOpt("errormessage", carrierBillingResult.resultCode);
                jSONObject2.put("sku", authType.sku);
                String homeMccMnc = NetworkUtil.getHomeMccMnc(this.context);
                // Only codes containing a colon are split; other codes are left out of the report.
                if (homeMccMnc != null && homeMccMnc.contains(":")) {
                    split = homeMccMnc.split(":");
                    jSONObject2.putOpt("homemcc", split[0]);
                    jSONObject2.putOpt("homemnc", split[1]);
                }
                String currentMccMnc = NetworkUtil.getCurrentMccMnc(this.context);
                if (currentMccMnc != null && currentMccMnc.contains(":")) {
                    split = currentMccMnc.split(":");
                    jSONObject2.putOpt("currentmcc", split[0]);
                    jSONObject2.putOpt("currentmnc", split[1]);
                }
                jSONObject2.put("devicename", Build.PRODUCT);
                jSONObject2.put("devicemodel", Build.MODEL);
                jSONObject2.put("bbmversion", Build.VERSION.RELEASE);
                jSONObject2.put("platform", "android");
                jSONObject2.putOpt("price", authType.price);
                jSONObject2.putOpt("transacationtype", authType.transactionType);
                jSONObject2.put("errorcode", "null");
                jSONObject2.put("country", "null");
                jSONObject2.put("currency", str);
                jSONObject.put("failedpurchasetrans", jSONObject2);
            } catch (JSONException e) {
                BbmLog.logError(e);
            }
            BbmLog.logDebug("Failed transaction: " + jSONObject);
            ((ObjectStore) eventLogger).register(new FailedPurchaseRequest(jSONObject.toString()));
        }
    }

    /**
     * This and the other throwing methods are operations the carrier backend does not provide;
     * only purchase, onActivityResult, setSku and reset are usable.
     */
    @Override
    public final void setListener(ValidationCallback validationCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean isAvailable() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setController(PaymentController paymentController) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean isSubscriptionSupported() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void connect() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onPurchaseError(String sku, InventoryListener inventoryListener) {
        throw new UnsupportedOperationException();
    }

    /**
     * Must be called before the activity result arrives, because onActivityResult copies this
     * value into the purchase record.
     */
    @Override
    public final void setSku(String sku) {
        this.sku = sku;
    }

    @Override
    public final void launchPurchaseFlow(FragmentActivity fragmentActivity, PaymentController paymentController) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final TriState getInventory() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final ValidationCallback getPurchaseListener() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void disconnect() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onPurchaseResult(String sku, GooglePlayPurchase googlePlayPurchase) {
        throw new UnsupportedOperationException();
    }

    /**
     * Clears only the static instance; this object keeps its pending callback and purchase state,
     * and the static URL and flag stay unchanged.
     */
    @Override
    public final void reset() {
        instance = null;
    }

    @Override
    public final String formatMethod(PaymentMethodProvider paymentMethodProvider) {
        throw new UnsupportedOperationException();
    }
}
