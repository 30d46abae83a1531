/*
 * Talks to the store's in-app billing service through its binder interface at API version 3. Both
 * handleActivityResult and queryInventory throw IllegalStateException on a disposed helper or
 * before setupDone is set. flagStartAsync lets only one asynchronous operation run at a time, and
 * handleActivityResult ends it with flagEndAsync before reporting to purchaseListener. Purchase
 * data, whether from a purchase result or an inventory page, must pass verifyPurchase before it
 * becomes a GooglePlayPurchase.
 */
package com.melralin.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;
import com.melralin.BbmLog;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * The connection to the store's in-app billing service (version 3): the setup state, one
 * asynchronous operation at a time, the purchase result and the owned items. Store purchase data
 * counts only with a valid signature from the store's key.
 */
final class BillingHelper {
    Context context;
    /**
     * Base64 of the store's X.509-encoded RSA public key; while it is null or empty,
     * verifyPurchase rejects every purchase.
     */
    private final String signatureBase64;
    boolean debugLogging = false;
    boolean setupDone = false;
    boolean disposed = false;
    boolean subscriptionsSupported = false;
    private boolean asyncInProgress = false;
    /**
     * Names the running operation only so that the error thrown for a second operation can say
     * what is in the way.
     */
    private String asyncOperation = "";
    IInAppBillingService service;
    ServiceConnection serviceConnection;
    /**
     * The request code of the purchase flow; handleActivityResult ignores results that carry any
     * other code.
     */
    int requestCode;
    PurchaseListener purchaseListener;
    /**
     * Item type of the purchase in flight, handed to the GooglePlayPurchase built from its result.
     */
    String purchasingItemType;

    BillingHelper(Context context, String base64PublicKey) {
        // The application context is kept, so the helper holds no reference to the caller's
        // activity.
        this.context = context.getApplicationContext();
        this.signatureBase64 = base64PublicKey;
    }

    final void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    final void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    final void logDebug(String msg) {
        if (debugLogging) {
            BbmLog.logDebug("IabHelper: " + msg);
        }
    }

    final void flagStartAsync(String operation) {
        // A second start throws instead of queueing, so every successful flagStartAsync must be
        // matched by a flagEndAsync before the next one.
        if (asyncInProgress) {
            throw new IllegalStateException("Can't start async operation (" + operation
                    + ") because another async operation(" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
        asyncInProgress = true;
    }

    final void flagEndAsync() {
        asyncOperation = "";
        asyncInProgress = false;
    }

    final int getResponseCodeFromBundle(Bundle b) {
        Object o = b == null ? null : b.get("RESPONSE_CODE");
        // A null bundle or a missing RESPONSE_CODE reads as 0, which getResponseDescription lists
        // as OK.
        if (o == null) {
            return 0;
        } else if (o instanceof Integer) {
            return ((Integer) o).intValue();
        } else if (o instanceof Long) {
            return (int) ((Long) o).longValue();
        }
        throw new RuntimeException("Unexpected type for bundle response code: " + o.getClass().getName());
    }

    static String getResponseDescription(int code) {
        String[] iabMsgs = ("0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/4:Item unavailable/"
                + "5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");
        String[] iabHelperMsgs = ("0:OK/-1001:Remote exception during initialization/-1002:Bad response received/"
                + "-1003:Purchase signature verification failed/-1004:Send intent failed/-1005:User cancelled/"
                + "-1006:Unknown purchase response/-1007:Missing token/-1008:Unknown error/"
                + "-1009:Subscriptions not available/-1010:Invalid consumption attempt").split("/");
        // Codes of -1000 and below are the helper's own and index the second table by -1000 minus
        // the code, so -1003 gives index 3, "-1003:Purchase signature verification failed". Codes
        // 0 to 8 index the service's table directly. Anything outside either table falls back to
        // the code followed by Unknown, e.g. 9 gives "9:Unknown".
        if (code <= -1000) {
            int index = -1000 - code;
            return index >= 0 && index < iabHelperMsgs.length ? iabHelperMsgs[index] : code + ":Unknown IAB Helper Error";
        }
        return code < 0 || code >= iabMsgs.length ? code + ":Unknown" : iabMsgs[code];
    }

    /**
     * Handles the result of the purchase flow started with requestCode. Returns false for any
     * other request.
     */
    final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked before the disposed and setup checks, so a result meant for another request is
        // passed over without throwing, even on a disposed helper.
        if (requestCode != this.requestCode) {
            return false;
        }
        checkNotDisposed();
        checkSetupDone("handleActivityResult");
        // Once the checks pass, the async operation ends on every path, so a new one can start
        // even when this result is a failure.
        flagEndAsync();
        IabResult result;
        // Without an Intent nothing can be checked; the listener gets a bad response (-1002) and
        // no purchase.
        if (data == null) {
            result = new IabResult(-1002, "Null data in IAB result");
            if (purchaseListener != null) {
                purchaseListener.onPurchaseFinished(result, null);
            }
            return true;
        }
        int responseCode = getResponseCodeFromBundle(data.getExtras());
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        GooglePlayPurchase purchase = null;
        // Only RESULT_OK with response 0 can yield a purchase, and only when both strings are
        // present and the signature verifies; purchase data that fails to parse is also reported
        // as -1002.
        if (resultCode == Activity.RESULT_OK && responseCode == 0) {
            if (purchaseData == null || dataSignature == null) {
                result = new IabResult(-1008, "IAB returned null purchaseData or dataSignature");
            } else if (!verifyPurchase(purchaseData, dataSignature)) {
                result = new IabResult(-1003, "Signature verification failed");
            } else {
                try {
                    purchase = new GooglePlayPurchase(purchasingItemType, purchaseData, dataSignature);
                    result = new IabResult(0, "Success");
                } catch (JSONException e) {
                    result = new IabResult(-1002, "Failed to parse purchase data.");
                }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            result = new IabResult(responseCode, "Problem purchashing item.");
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // The user backing out of the flow is reported as the helper's -1005.
            result = new IabResult(-1005, "User canceled.");
        } else {
            result = new IabResult(-1006, "Unknown purchase response.");
        }
        // On every path past the data check the listener gets a result, with a null purchase on
        // any failure.
        if (purchaseListener != null) {
            purchaseListener.onPurchaseFinished(result, purchase);
        }
        return true;
    }

    /**
     * The items of the type that the store reports as owned, with a valid signature each, and
     * with querySkuDetails the details of those and the given skus.
     */
    final Inventory queryInventory(boolean querySkuDetails, List moreSkus, String itemType) throws IabException {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        Inventory inventory = new Inventory();
        try {
            String continueToken = null;
            // Owned items come back in pages; each page's continuation token is sent back until it
            // comes back empty or missing.
            do {
                Bundle ownedItems = service.getPurchases(3, context.getPackageName(), itemType, continueToken);
                int response = getResponseCodeFromBundle(ownedItems);
                // A non-zero response on any page aborts the whole query, and the partly filled
                // inventory is not returned.
                if (response != 0) {
                    throw new IabException(response, "Error refreshing inventory (querying owned items).");
                }
                ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                // Runs only when both lists are present, pairing each purchase entry with the
                // signature at the same index.
                for (int i = 0; purchaseDataList != null && signatureList != null && i < purchaseDataList.size(); i++) {
                    // An entry whose signature fails is logged and left out instead of failing the
                    // query.
                    if (verifyPurchase(purchaseDataList.get(i), signatureList.get(i))) {
                        GooglePlayPurchase purchase = new GooglePlayPurchase(itemType, purchaseDataList.get(i), signatureList.get(i));
                        // Keyed by sku, so a later entry with the same sku replaces an earlier
                        // one.
                        inventory.purchaseMap.put(purchase.sku, purchase);
                    } else {
                        BbmLog.logWarning("IabHelper: purchase signature verification failed, not adding item.");
                    }
                }
                continueToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
            } while (!TextUtils.isEmpty(continueToken));

            if (querySkuDetails) {
                // Details are requested for the skus the inventory lists for this type plus
                // moreSkus, each once: owned [a] with moreSkus [a, b] asks for [a, b].
                ArrayList<String> skus = new ArrayList<String>(inventory.getSkusByType(itemType));
                if (moreSkus != null) {
                    for (Object sku : moreSkus) {
                        if (!skus.contains(sku)) {
                            skus.add((String) sku);
                        }
                    }
                }
                // With no skus to ask about, the details call is skipped and skuDetails stays
                // empty.
                if (!skus.isEmpty()) {
                    Bundle query = new Bundle();
                    query.putStringArrayList("ITEM_ID_LIST", skus);
                    Bundle details = service.getSkuDetails(3, context.getPackageName(), itemType, query);
                    int response = getResponseCodeFromBundle(details);
                    if (response != 0) {
                        throw new IabException(response, "Error refreshing inventory (querying prices of items).");
                    }
                    ArrayList<String> detailsList = details.getStringArrayList("DETAILS_LIST");
                    for (int i = 0; detailsList != null && i < detailsList.size(); i++) {
                        SkuDetails skuDetails = new SkuDetails(itemType, detailsList.get(i));
                        inventory.skuDetails.put(skuDetails.productId, skuDetails);
                    }
                }
            }
        } catch (RemoteException e) {
            // A binder failure becomes -1001 and malformed JSON becomes -1002, so callers see
            // IabException for every failure of the query.
            throw new IabException(-1001, "Remote exception while refreshing inventory.", e);
        } catch (JSONException e) {
            throw new IabException(-1002, "Error parsing JSON response while refreshing inventory.", e);
        }
        return inventory;
    }

    /**
     * True only when the signature of the purchase data verifies with the store's public key.
     */
    private boolean verifyPurchase(String signedData, String signature) {
        // Null or empty data, signature or key all count as unverified.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature) || TextUtils.isEmpty(signatureBase64)) {
            return false;
        }
        try {
            // The key is decoded and parsed on each call, and the signature is checked as
            // SHA1withRSA over the bytes of the data.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(signatureBase64, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            sig.update(signedData.getBytes());
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            // Any failure while decoding or verifying is logged and treated as an invalid
            // signature instead of being thrown.
            BbmLog.logWarning("IabHelper: signature verification failed: " + e);
            return false;
        }
    }
}
