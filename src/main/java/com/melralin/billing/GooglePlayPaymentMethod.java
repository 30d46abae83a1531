/*
 * Manages one connection to the Google Play in-app billing service and routes inventory queries,
 * restores, revalidations, purchases and server-side purchase validation through it. getInstance
 * builds the singleton, whose constructor binds the service and reports the setup outcome to
 * SetupListener. Callers queue inventory requests through onPurchaseError, and queryInventory
 * sends each queued batch on a background thread; QueryInventoryCallback then triggers the next
 * batch. Restores share the static restoreInProgress and currentRestore fields with their
 * callbacks and tasks. Purchases awaiting validation live in the static pendingPurchases and
 * retryCookies collections, which ValidatePurchaseListener resolves from session messages; reset
 * tears all of this down and drops the singleton.
 */
package com.melralin.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.messages.Listener;
import com.melralin.model.RefreshStickerPacksRequest;
import com.melralin.model.UserDataModel;
import com.melralin.services.PaymentController;
import com.melralin.services.ValidationCallback;
import com.melralin.store.billing.BillingManager;
import com.melralin.store.billing.CarrierBillingCallback;
import com.melralin.store.billing.PaymentMethod;
import com.melralin.store.billing.PaymentMethodProvider;
import com.melralin.store.billing.carrier.CarrierBillingPurchase;
import com.melralin.util.CommonUtils;
import com.melralin.util.TriState;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class GooglePlayPaymentMethod implements BillingManager {
    /**
     * Receives purchase-flow outcomes: purchase passes it to the helper, and early failures are
     * reported to it directly.
     */
    PurchaseListener inventoryListener;
    CarrierBillingCallback purchaseListener;
    /**
     * Null before setup and after reset, MAYBE while binding, then YES or NO once SetupListener
     * reports; restore and revalidation refuse to start only on NO.
     */
    TriState setupState;
    /**
     * True when no inventory query is in flight and setup succeeded or a query was refused;
     * onPurchaseError runs a query immediately only when this is set.
     */
    boolean ready;
    /**
     * The next inventory batch, made of the SKUs and listeners queued since the last query
     * started; both lists are null between batches and onPurchaseError creates them lazily.
     */
    public List<String> pendingSkus;
    public List<InventoryListener> listeners;
    private static GooglePlayPaymentMethod instance;
    /**
     * Purchases sent for validation, keyed by the cookie the server echoes back; a validation
     * round is complete when this map empties.
     */
    public static final Hashtable<String, GooglePlayPurchase> pendingPurchases;
    /**
     * Cookies whose first validation reply was 503 and that are waiting for one resend.
     */
    public static final HashSet<String> retryCookies;
    /**
     * Notified when pendingPurchases becomes empty, then cleared.
     */
    static ValidationCallback validationListener;
    public static final UserDataModel appServices;
    /**
     * Session listener registered by the first constructed instance and removed by reset, so only
     * one is attached at a time.
     */
    private static Listener billingListener;
    private BillingHelper helper;
    public String developerPayload;
    String sku;
    /**
     * Set when a restore or revalidation starts and cleared when it ends; while it is set, new
     * restore or revalidation requests are ignored.
     */
    static boolean restoreInProgress;
    /**
     * Set by connect and read by RestoreTask when a restore finishes.
     */
    static boolean restoreRequested;
    /**
     * The running restore or revalidation monitor; each new inventory result stops the old monitor
     * before replacing it.
     */
    static ConditionMonitor currentRestore;

    // Waits until at least two seconds have passed since startTime before dismissing the restore notice.
    static void resetDelayed(GooglePlayPaymentMethod paymentController, long startTime) {
        long elapsed = System.currentTimeMillis() - startTime;
        // Example: a restore that started 500 ms ago gives elapsed = 500, so the dismissal is
        // posted to run 1500 ms later.
        if (elapsed < 2000L) {
            new Handler().postDelayed(new ResetRunnable(paymentController), 2000L - elapsed);
        } else {
            CommonUtils.dismissAllMessages();
        }
    }

    private GooglePlayPaymentMethod(Context context) {
        this.setupState = null;
        this.inventoryListener = new PurchaseVerifier(this);
        this.helper = new BillingHelper(context, Base80Encoder.toBase80());
        this.helper.checkNotDisposed();
        this.helper.debugLogging = false;
        BbmLog.logDebug("GooglePlayMethod.startUpIabHelper()", "starting IAB setup.");
        // MAYBE marks setup as started; SetupListener replaces it with YES or NO, and it can do so
        // before the constructor returns when the binding fails below.
        this.setupState = TriState.MAYBE;
        BillingHelper setupHelper = this.helper;
        IabResultListener setupListener = new SetupListener(this);
        setupHelper.checkNotDisposed();
        if (setupHelper.setupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        setupHelper.logDebug("Starting in-app billing setup.");
        setupHelper.serviceConnection = new BillingServiceConnection(setupHelper, setupListener);
        // The intent is limited to the Play Store package, so only its billing service can match.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // A missing context, a missing package manager, or a null or empty service list each
        // report the same failure synchronously, so setupState is already NO when construction
        // ends.
        if (setupHelper.context == null) {
            BbmLog.logWarning("IabHelper context is null");
            setupListener.onResult(new IabResult(3, "Billing service unavailable on device."));
        } else {
            PackageManager packageManager = setupHelper.context.getPackageManager();
            if (packageManager == null) {
                BbmLog.logWarning("IabHelper manager is null");
                setupListener.onResult(new IabResult(3, "Billing service unavailable on device."));
            } else {
                List<ResolveInfo> services = packageManager.queryIntentServices(serviceIntent, 0);
                if (services == null) {
                    BbmLog.logWarning("IabHelper queryIntentServices returned null");
                    setupListener.onResult(new IabResult(3, "Billing service unavailable on device."));
                } else if (!services.isEmpty()) {
                    setupHelper.context.bindService(serviceIntent, setupHelper.serviceConnection, Context.BIND_AUTO_CREATE);
                } else {
                    setupListener.onResult(new IabResult(3, "Billing service unavailable on device."));
                }
            }
        }
        // The listener is static, so it is registered only once; reset nulls it, which lets an
        // instance built later register a new one.
        if (billingListener == null) {
            billingListener = new ValidatePurchaseListener(this);
            appServices.manager.session.addListener(billingListener);
        }
    }

    /**
     * Builds the validation request body sent to the server. A Google Play item goes under "free"
     * or "subscribed" with only its product id and platform when purchaseType is one of those
     * words, and otherwise under "android" with its token, product id and package. A carrier item
     * goes under "bbmcarrierbilling". isSubscription sits beside that key at the top level. Any
     * other method yields "{}", and a JSONException returns whatever was added before it.
     */
    @Override
    public final String formatMethod(PaymentMethodProvider item) {
        JSONObject o = new JSONObject();

        try {
            JSONObject o1 = new JSONObject();
            if (item.getMethod() == PaymentMethod.GOOGLE_PLAY_METHOD) {
                if ("free".equals(((GooglePlayPurchase) item).purchaseType)) {
                    o1.put("productId", ((GooglePlayPurchase) item).productId);
                    o1.put("platform", "android");
                    o.put("free", o1);
                } else if ("subscribed".equals(((GooglePlayPurchase) item).purchaseType)) {
                    o1.put("productId", ((GooglePlayPurchase) item).productId);
                    o1.put("platform", "android");
                    o.put("subscribed", o1);
                } else {
                    // putOpt skips a null signature instead of adding the key.
                    o1.putOpt("signature", ((GooglePlayPurchase) item).signature);
                    o1.put("purchaseToken", ((GooglePlayPurchase) item).purchaseToken);
                    o1.put("productId", ((GooglePlayPurchase) item).productId);
                    o1.put("pkgName", ((GooglePlayPurchase) item).packageName);
                    // Example: a paid subscription yields
                    // {"android":{"purchaseToken":…,"productId":…,"pkgName":…},"isSubscription":true}.
                    if (((GooglePlayPurchase) item).isSubscription) {
                        o.put("isSubscription", true);
                    }

                    o.put("android", o1);
                }
            } else if (item.getMethod() == PaymentMethod.CARRIER_BILLING_METHOD) {
                o1.put("platform", "Android");
                o1.put("productId", ((CarrierBillingPurchase) item).productId);
                o1.put("licensetype", ((CarrierBillingPurchase) item).status);
                o1.put("transacationtype", ((CarrierBillingPurchase) item).transactionType);
                o1.put("transacationid", ((CarrierBillingPurchase) item).transactionId);
                o1.put("bangocontentid", ((CarrierBillingPurchase) item).contentId);
                o1.put("bangouserid", ((CarrierBillingPurchase) item).userId);
                o1.put("price", ((CarrierBillingPurchase) item).price);
                o1.put("bangoSubscriptionId", ((CarrierBillingPurchase) item).subscriptionId);
                o1.put("currency", "null");
                if (((CarrierBillingPurchase) item).isSubscription) {
                    o.put("isSubscription", true);
                }

                o.put("bbmcarrierbilling", o1);
            }
        } catch (JSONException e) {
            BbmLog.logError(e);
        }

        return o.toString();
    }

    static {
        // Validation state is static, so it is shared across singleton instances until reset or
        // disconnect clears it.
        pendingPurchases = new Hashtable();
        retryCookies = new HashSet();
        appServices = Alaskaki.getAdsModel();
        restoreInProgress = false;
        currentRestore = null;
    }

    /**
     * Lazily creates the singleton; after reset nulls it, the next call builds a new instance and
     * binds the service again.
     */
    public static GooglePlayPaymentMethod getInstance(Context context) {
        if (instance == null) {
            instance = new GooglePlayPaymentMethod(context);
        }

        return instance;
    }

    /**
     * Queues an inventory request; a null skuId adds only the listener. The query runs now if
     * ready is set; otherwise the batch waits until SetupListener or QueryInventoryCallback calls
     * queryInventory.
     */
    @Override
    public final void onPurchaseError(String skuId, InventoryListener listener) {
        if (this.pendingSkus == null) {
            this.pendingSkus = new ArrayList();
        }

        if (this.listeners == null) {
            this.listeners = new ArrayList();
        }

        if (skuId != null) {
            this.pendingSkus.add(skuId);
        }

        this.listeners.add(listener);
        if (this.ready) {
            this.queryInventory();
        }

    }

    public final void queryInventory() {
        // The helper is null once reset() has disposed it.
        if (this.helper != null && this.pendingSkus != null) {
            try {
                this.ready = false;
                BillingHelper queryHelper = this.helper;
                List<String> skus = this.pendingSkus;
                // The callback copies the current listener list when it is built, so it must be
                // created before listeners is cleared below.
                QueryInventoryCallback callback = new QueryInventoryCallback(this);
                Handler handler = new Handler();
                queryHelper.checkNotDisposed();
                queryHelper.checkSetupDone("queryInventory");
                queryHelper.flagStartAsync("refresh inventory");
                new Thread(new InventoryQueryTask(queryHelper, skus, callback, handler)).start();
                this.ready = false;
                // Clearing the batch lets onPurchaseError start fresh lists for requests that
                // arrive while this query runs.
                this.pendingSkus = null;
                this.listeners = null;
            } catch (IllegalStateException e) {
                List<InventoryListener> local = this.listeners;
                this.listeners = null;
                this.pendingSkus = null;
                this.ready = true;
                if (local != null) {
                    IabResult errResp = new IabResult(-1008, "Unable to complete inventory query");
                    for (InventoryListener listener : local) {
                        listener.onInventoryLoaded(errResp, null, null);
                    }
                }
            }
        }
    }

    /**
     * Starts a purchase restore. It is ignored while one is already running, and on setup NO it
     * only shows the unavailable snackbar. Otherwise it requests fresh sticker packs, clears both
     * image caches and queues an inventory query whose RestoreCallback keeps startTime, so the
     * restoring notice stays up for at least two seconds. If setup is still null or MAYBE, the
     * query waits in the batch until setup finishes.
     */
    @Override
    public final void launchPurchaseFlow(android.support.v4.app.FragmentActivity activity, PaymentController listener) {
        if (!restoreInProgress) {
            if (this.setupState == TriState.NO) {
                BbmLog.logError("Unable to restore purchases, no services available");
                if (activity != null) {
                    CommonUtils.showSnackbarNow(activity, activity.getString(R.string.sticker_store_details_screen_purchase_not_available), -1);
                }
            } else {
                restoreInProgress = true;
                long startTime = System.currentTimeMillis();
                if (activity != null) {
                    CommonUtils.showSnackbarNow(activity, activity.getString(R.string.restoring_your_purchases), -1);
                }

                ((UserDataModel) appServices).register(new RefreshStickerPacksRequest());
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.clearDiskCache();
                imageLoader.clearMemoryCache();
                this.onPurchaseError(null, new RestoreCallback(this, startTime, listener));
            }
        }
    }

    /**
     * Uses the same guards as the restore above but shows no UI, and queues a query that
     * RevalidateCallback answers.
     */
    @Override
    public final void setController(PaymentController listener) {
        if (!restoreInProgress) {
            if (this.setupState == TriState.NO) {
                BbmLog.logError("Unable to revalidate purchases, no services available");
            } else {
                restoreInProgress = true;
                this.onPurchaseError(null, new RevalidateCallback(this, listener));
            }
        }
    }

    @Override
    public final boolean isAvailable() {
        return this.ready;
    }

    @Override
    public final TriState getInventory() {
        return this.setupState;
    }

    /**
     * Returns true whenever a helper exists, even when the flow fails, because failures are
     * delivered to inventoryListener; it returns false after reset.
     */
    @Override
    public final boolean purchase(android.support.v4.app.FragmentActivity activity, String purchaseType, int requestCode,
                                  CarrierBillingCallback listener, String productId, String sku,
                                  String itemType) {
        boolean success = false;
        if (this.helper != null) {
            this.purchaseListener = listener;
            this.sku = sku;
            BillingHelper purchaseHelper = this.helper;
            PurchaseListener finishedListener = this.inventoryListener;
            String payload = this.developerPayload;
            purchaseHelper.checkNotDisposed();
            purchaseHelper.checkSetupDone("launchPurchaseFlow");
            // Each failure path below calls flagEndAsync to pair with this call; the success path
            // leaves the flag set.
            purchaseHelper.flagStartAsync("launchPurchaseFlow");
            // An itemType of "subs" fails at once with -1009 when the helper reports no
            // subscription support.
            if (itemType.equals("subs") && !purchaseHelper.subscriptionsSupported) {
                IabResult result = new IabResult(-1009, "Subscriptions are not available.");
                purchaseHelper.flagEndAsync();
                if (finishedListener != null) {
                    finishedListener.onPurchaseFinished(result, null);
                }
            } else {
                try {
                    BbmLog.logInfo("Constructing buy intent for sku: %s, type: %s, extraData: %s", sku, itemType, payload);
                    Bundle buyIntentBundle = purchaseHelper.service.getBuyIntent(3, purchaseHelper.context.getPackageName(), sku, itemType, payload);
                    int response = purchaseHelper.getResponseCodeFromBundle(buyIntentBundle);
                    // Any non-zero response code is treated as a refusal of the buy intent.
                    if (response != 0) {
                        BbmLog.logInfo("Unable to buy item, Error response: %s", BillingHelper.getResponseDescription(response));
                        purchaseHelper.flagEndAsync();
                        IabResult result = new IabResult(response, "Unable to buy item");
                        if (finishedListener != null) {
                            finishedListener.onPurchaseFinished(result, null);
                        }
                    } else {
                        PendingIntent pendingIntent = (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
                        BbmLog.logInfo("Launching buy intent for: sku: %s, request code: %s", sku, Integer.valueOf(requestCode));
                        // The request code, listener and item type are stored on the helper before
                        // the activity starts, for use when onActivityResult forwards the result.
                        purchaseHelper.requestCode = requestCode;
                        purchaseHelper.purchaseListener = finishedListener;
                        purchaseHelper.purchasingItemType = itemType;
                        activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(),
                                0, 0, 0);
                    }
                } catch (IntentSender.SendIntentException e) {
                    BbmLog.logError("SendIntentException while launching purchase flow for: %s", sku);
                    BbmLog.logError(e);
                    purchaseHelper.flagEndAsync();
                    IabResult result = new IabResult(-1004, "Failed to send intent.");
                    if (finishedListener != null) {
                        finishedListener.onPurchaseFinished(result, null);
                    }
                } catch (RemoteException e) {
                    BbmLog.logError("RemoteException while launching purchase flow for: %s", sku);
                    BbmLog.logError(e);
                    purchaseHelper.flagEndAsync();
                    IabResult result = new IabResult(-1001, "Remote exception while starting purchase flow");
                    if (finishedListener != null) {
                        finishedListener.onPurchaseFinished(result, null);
                    }
                }
            }
            success = true;
        }

        return success;
    }

    /**
     * Returns false once reset has cleared the helper; otherwise the helper's own handling decides
     * the result.
     */
    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return this.helper != null && this.helper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports whether a restore or revalidation is currently running.
     */
    @Override
    public final boolean isSubscriptionSupported() {
        return restoreInProgress;
    }

    /**
     * Only sets restoreRequested, which RestoreTask checks when a restore finishes.
     */
    @Override
    public final void connect() {
        restoreRequested = true;
    }

    @Override
    public final ValidationCallback getPurchaseListener() {
        return validationListener;
    }

    @Override
    public final void setListener(ValidationCallback listener) {
        GooglePlayPaymentMethod.validationListener = listener;
    }

    /**
     * Drops pending validations and retry cookies but keeps validationListener and the session
     * listener.
     */
    @Override
    public final void disconnect() {
        pendingPurchases.clear();
        retryCookies.clear();
    }

    /**
     * Registers a purchase that is waiting for a validatePurchaseResponse carrying cookie s.
     */
    @Override
    public final void onPurchaseResult(String s, GooglePlayPurchase googlePlayPurchase) {
        pendingPurchases.put(s, googlePlayPurchase);
    }

    @Override
    public final void setSku(String sku) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void reset() {
        // The helper is disposed here only when setup succeeded, and the service is unbound only
        // if it had connected. Afterwards queryInventory and purchase do nothing until getInstance
        // builds a new instance.
        if (this.setupState == TriState.YES) {
            BillingHelper disposedHelper = this.helper;
            disposedHelper.logDebug("Disposing.");
            disposedHelper.setupDone = false;
            if (disposedHelper.serviceConnection != null) {
                disposedHelper.logDebug("Unbinding from service.");
                if (disposedHelper.context != null && disposedHelper.service != null) {
                    disposedHelper.context.unbindService(disposedHelper.serviceConnection);
                }
            }
            disposedHelper.disposed = true;
            disposedHelper.context = null;
            disposedHelper.serviceConnection = null;
            disposedHelper.service = null;
            disposedHelper.purchaseListener = null;
        }

        this.helper = null;
        this.setupState = null;
        // Validation state is cleared only when a session listener was registered.
        if (billingListener != null) {
            appServices.manager.session.removeListener(billingListener);
            billingListener = null;
            pendingPurchases.clear();
            retryCookies.clear();
            validationListener = null;
        }

        instance = null;
    }

}
