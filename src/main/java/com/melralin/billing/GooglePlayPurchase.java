package com.melralin.billing;

import com.melralin.store.billing.PaymentMethod;
import com.melralin.store.billing.PaymentMethodProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase of a store item: as the store reports it, or a free or subscribed pack that needs no
 * store. It counts as valid only once the server has validated it.
 */
public class GooglePlayPurchase implements PaymentMethodProvider {
    /** "inapp" or "subs" for store purchases, "free" or "subscribed" otherwise. */
    public String purchaseType;
    public String packageName;
    public String sku;
    public String productId;
    public long purchaseTime;
    /** 0 is purchased, 1 canceled, 2 refunded. */
    public int purchaseState;
    public String developerPayload;
    public String purchaseToken;
    public String signature;
    public boolean isSubscription;
    public ValidationResult validationResult = ValidationResult.UNKNOWN;

    /**
     * A free pack, which needs no store purchase.
     */
    public GooglePlayPurchase(String sku) {
        this.purchaseType = "free";
        this.sku = sku;
        this.productId = sku;
    }

    /**
     * A purchase from the store's purchase data and its signature.
     */
    public GooglePlayPurchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.purchaseType = itemType;
        this.signature = signature;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        this.packageName = o.optString("packageName");
        this.sku = o.optString("productId");
        this.productId = this.sku;
        this.purchaseTime = o.optLong("purchaseTime");
        this.purchaseState = o.optInt("purchaseState");
        this.developerPayload = o.optString("developerPayload");
        this.purchaseToken = o.optString("token", o.optString("purchaseToken"));
    }

    public final boolean isValid() {
        return validationResult == ValidationResult.VALID;
    }

    @Override
    public PaymentMethod getMethod() {
        return PaymentMethod.GOOGLE_PLAY_METHOD;
    }
}
