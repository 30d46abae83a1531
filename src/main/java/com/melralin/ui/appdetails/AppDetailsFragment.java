/*
 * Shows the detail screen for one store item, named by the "app_id" argument, and drives its
 * purchase or subscription flow. onCreateView binds the views and starts the item fetch through
 * BundleFetcher, and populateViews then fills title, vendor, image and buy button from appInfo.
 * For subscriptions, queryInventory and updateSkuPrices copy store prices into each SubSku, and
 * startPurchase and showDurationDialog offer the durations. subscribeToProduct sends a chosen
 * purchase to PaymentController for validation, after which handleValidationResult and
 * onPurchaseCompleted update the screen. Many static methods take the fragment as their first
 * argument and forward to its fields or private methods, while lifecycle callbacks activate and
 * dispose the ConditionMonitor tasks.
 */
package com.melralin.ui.appdetails;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.Computed;
import com.melralin.async.ConditionMonitor;
import com.melralin.model.Subscription;
import com.melralin.model.UserDataModel;
import com.melralin.services.AccountPerk;
import com.melralin.services.PaymentController;
import com.melralin.store.billing.CarrierBillingCallback;
import com.melralin.billing.GooglePlayPurchase;
import com.melralin.billing.Inventory;
import com.melralin.billing.ValidationResult;
import com.melralin.o.model.Vendor;
import com.melralin.o.model.StoreContent;
import com.melralin.o.model.SubSku;
import com.melralin.o.network.AttributionManager;
import com.melralin.o.network.BundleFetcher;
import com.melralin.telemetry.SubscriptionTracker;
import com.melralin.telemetry.EventTracker;
import com.melralin.telemetry.Outcome;
import com.melralin.telemetry.PaymentDialogAction;
import com.melralin.telemetry.StoreSource;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.activities.AppDetailsActivity;
import com.melralin.ui.activities.AppSubscriptionConfirmationActivity;
import com.melralin.ui.activities.AppWebViewActivity;
import com.melralin.ui.activities.BrowserActivity;
import com.melralin.ui.activities.CustomPinSubscriptionActivity;
import com.melralin.ui.activities.InAppUpgradeActivity;
import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;
import com.melralin.ui.dateofbirth.LineMode;
import com.melralin.ui.dateofbirth.PaymentMenuItem;
import com.melralin.ui.dateofbirth.PaymentOptionsDialogFragment;
import com.melralin.ui.dateofbirth.SimpleCallback;
import com.melralin.util.CommonUtils;
import com.melralin.util.LoadPriority;
import com.melralin.util.ObservableValue;
import com.melralin.util.QueuedUrlLoader;
import com.melralin.util.TlsUrlLoader;
import com.melralin.util.TriState;
import com.melralin.util.image.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class AppDetailsFragment extends Fragment implements SimpleCallback {
    /**
     * Shared by every instance; openSubscriptionConfirmation reads the current user's vanity pin
     * from it.
     */
    static final UserDataModel userDataModel = Alaskaki.getAdsModel();
    Context context;
    Button buyButton;
    PaymentController billingManager;
    /**
     * Current subscription state for this item and may be null; showDurationDialog reads active
     * and autoRenew from it, and updateSkuPrices revalidates an owned purchase only when it is
     * non-null and inactive.
     */
    Subscription purchaseState;
    /**
     * Built in onCreateView; the item fetch runs through this loader.
     */
    private QueuedUrlLoader highPriorityLoader;
    private QueuedUrlLoader mediumPriorityLoader;
    /**
     * Created lazily by openDetailsScreen, and only when the item has an attribution URL.
     */
    private QueuedUrlLoader imageCache;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so the loaders and
     * populateViews can use it; cleared in onDestroy.
     */
    AppDetailsActivity activity;
    ImageView appImageView;
    String appId;
    /**
     * The loaded item. startPurchase, showDurationDialog, onPurchaseCompleted and openContentLink
     * read it without a null check, so they rely on it having been loaded first.
     */
    StoreContent appInfo;
    ProgressBar progressBar;
    TextView longWaitView;
    LinearLayout infoContainer;
    TextView titleView;
    TextView artistNameView;
    TextView artistSubtitleView;
    TextView descriptionView;
    TextView artistBioView;
    TextView artistWebsiteView;
    TextView artistChannelView;
    TextView artistSeparatorView;
    ObservingImageView artistImageView;
    View errorView;
    View loadingContainer;
    TextView clickableLinkText;
    /**
     * Defaults to FullVG, and onCreateView restores that default when the "viewSource" argument
     * holds null.
     */
    private StoreSource viewSource = StoreSource.FullVG;
    /**
     * Taken from the "gotoPurchase" argument and false when that argument is absent;
     * clearGotoPurchase resets it.
     */
    boolean gotoPurchase;
    GooglePlayPurchase pendingProduct;
    String lastAppId = null;
    /**
     * A Handler created without a Looper binds to the thread that constructs the fragment;
     * subscribeToProduct posts timeoutRunnable through it.
     */
    Handler handler = new Handler();
    /**
     * Posted with a 30 second delay each time subscribeToProduct starts a validation.
     */
    Runnable timeoutRunnable = new PurchaseTimeoutRunnable(this);
    DialogInterface.OnCancelListener cancelListener = new PurchaseCancelListener(this);
    /**
     * Disposed in onDestroy.
     */
    final ConditionMonitor viewRequest = new SubscriptionCheckTask(this);
    boolean inventoryChecked;
    /**
     * Starts false; queryInventory sets it to true together with inventoryChecked when payments
     * are unavailable.
     */
    final ObservableValue<Boolean> inventoryResult = new ObservableValue<>(false);
    /**
     * onPause disposes it only while it is running, and clearPendingRequest drops it.
     */
    ConditionMonitor pendingRequest;

    static ConditionMonitor clearPendingRequest(AppDetailsFragment fragment) {
        // Always returns null, the value just stored.
        fragment.pendingRequest = null;
        return null;
    }

    // Replaces every case-insensitive occurrence of target in text.
    static String replaceIgnoreCase(String text, String target, String replacement) {
        // When target equals replacement, the text comes back unchanged and no scan is made.
        if (!target.equals(replacement)) {
            StringBuilder result = new StringBuilder(text);
            // The lower-cased copy is searched so that matching ignores case, and Locale.US keeps
            // the lower-casing independent of the device locale.
            StringBuilder lowerCaseText = new StringBuilder(text.toLowerCase(Locale.US));
            String lowerCaseTarget = target.toLowerCase(Locale.US);
            int fromIndex = 0;
            while (true) {
                int index = lowerCaseText.indexOf(lowerCaseTarget, fromIndex);
                if (index < 0) {
                    break;
                }
                // Both builders get the same edit, so an index found in the lower-cased copy stays
                // valid in result. For example, text "Hi NAME", target "name" and replacement "Bo"
                // match at index 3, giving "Hi Bo"; the next search starts at 5, finds nothing,
                // and "Hi Bo" is returned.
                result.replace(index, target.length() + index, replacement);
                lowerCaseText.replace(index, target.length() + index, replacement);
                // Resuming the search after the inserted replacement keeps that replacement from
                // being matched again.
                fromIndex = index + replacement.length();
            }
            text = result.toString();
            return text;
        }
        return text;
    }

    static void updateBuyButton(AppDetailsFragment fragment, int textResource, boolean enabled) {
        // The title is passed as null, so the label changes only for a non-zero textResource; the
        // enabled state and the click listener are still updated.
        fragment.setBuyButton(textResource, null, enabled);
    }

    static void requestSubscription(AppDetailsFragment fragment, GooglePlayPurchase purchase, Boolean validateOnSuccess) {
        fragment.subscribeToProduct(purchase, validateOnSuccess);
    }

    static void handleValidationResult(AppDetailsFragment fragment, ValidationResult result) {
        // Nothing happens once the fragment is detached or not added, because the views and
        // resources need the host.
        if (fragment.isAdded() && !fragment.isDetached()) {
            // INVALID_ALREADY_USED shows a visible but disabled subscribe button with the error
            // text below it; any other result only hides the info area and the spinner.
            if (result == ValidationResult.INVALID_ALREADY_USED) {
                if (fragment.buyButton != null && fragment.isAdded() && !fragment.isDetached()) {
                    fragment.buyButton.setText(fragment.getResources().getString(R.string.app_store_details_screen_subscribe_button));
                    fragment.longWaitView.setText(fragment.getResources().getString(R.string.billing_google_error_message_body));
                    fragment.buyButton.setEnabled(false);
                    fragment.buyButton.setVisibility(View.VISIBLE);
                    fragment.infoContainer.setVisibility(View.VISIBLE);
                    fragment.progressBar.setVisibility(View.GONE);
                    fragment.longWaitView.setVisibility(View.VISIBLE);
                }
            } else {
                fragment.infoContainer.setVisibility(View.GONE);
                fragment.progressBar.setVisibility(View.GONE);
            }
        }
    }

    static void onPurchaseCompleted(AppDetailsFragment fragment, Boolean showShare) {
        // The button switches to the disabled subscribed label before anything else runs.
        fragment.setBuyButton(R.string.app_store_details_screen_subscribed_button, null, false);
        Bundle arguments = fragment.getArguments();
        // The host activity gets a result carrying purchasedAppId only when the caller set
        // "appUpdateAfterPurchase" and an activity is attached.
        boolean updateAfterPurchase = arguments != null && arguments.getBoolean("appUpdateAfterPurchase", false);
        Activity activity = fragment.getActivity();
        if (updateAfterPurchase && activity != null) {
            Intent intent = new Intent();
            intent.putExtra("purchasedAppId", fragment.appInfo.getItemId());
            activity.setResult(-1, intent);
        }
        // The perk is taken from the item id. The privacy, no-ads and sticker perks only show the
        // share dialog when showShare is true and an activity is attached. The vanity pin perk
        // goes to openSubscriptionConfirmation, and any other item, including one with no matching
        // perk, opens the in-app upgrade screen and finishes the activity.
        AccountPerk perk = AccountPerk.fromKey(fragment.appInfo.getItemId());
        if (perk == AccountPerk.PRIVACY_CONTROL) {
            if (showShare && activity != null) {
                fragment.showShareDialog(fragment.getString(R.string.subscription_privacy_and_control),
                        fragment.getString(R.string.subscription__privacy_and_control_status_message));
            }
        } else if (perk == AccountPerk.NO_ADS) {
            if (showShare && activity != null) {
                fragment.showShareDialog(fragment.getString(R.string.subscription_no_adds_share),
                        fragment.getString(R.string.subscription_no_adds_status_message));
            }
        } else if (perk == AccountPerk.STICKER_CLUB) {
            if (showShare && activity != null) {
                fragment.showShareDialog(fragment.getString(R.string.subscription_sticker_club_share),
                        fragment.getString(R.string.subscription_sticker_club_status_message));
            }
        } else if (perk == AccountPerk.VANITY_PIN) {
            fragment.openSubscriptionConfirmation();
        } else if (perk != AccountPerk.PRIVACY_CONTROL) {
            fragment.openInAppUpgrade();
            fragment.closeActivity();
        }
    }

    static void launchLink(AppDetailsFragment fragment, String link) {
        fragment.openLink(link);
    }

    static void resetBuyButton(AppDetailsFragment fragment, boolean buyOrSubscribe) {
        // true restores the subscribe label and its click handler, while false only re-enables the
        // button.
        fragment.setBuyButtonState(buyOrSubscribe);
    }

    static void openContentLink(AppDetailsFragment fragment, String url) {
        // openUrlIn is compared ignoring case, so "webview" also opens the in-app web view with
        // request code 1; any other value sends the URL through openLink.
        if (fragment.appInfo.openUrlIn.equalsIgnoreCase("WEBVIEW")) {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, AppWebViewActivity.class);
                intent.putExtra("url", url);
                fragment.startActivityForResult(intent, 1);
            }
        } else {
            fragment.openLink(url);
        }
    }

    static void showDurations(AppDetailsFragment fragment, boolean validateOnSuccess) {
        fragment.showDurationDialog(validateOnSuccess);
    }

    // Copies store prices into the sub SKUs; returns false when any SKU is missing from the store.
    static boolean updateSkuPrices(AppDetailsFragment fragment) {
        // A SKU counts as found only when its Inventory exists and has details for it. The price
        // string is stored in title, which showDurationDialog uses both as the item label and as
        // the test for which SKUs to offer.
        boolean allFound = true;
        for (SubSku subSku : fragment.appInfo.subSkus) {
            String sku = subSku.sku;
            Inventory inventory = subSku.product;
            if (inventory != null && inventory.hasSkuDetails(sku)) {
                subSku.title = inventory.getSkuDetails(sku).price;
                if (inventory.hasPurchase(sku)) {
                    GooglePlayPurchase purchase = inventory.getPurchase(sku);
                    // An owned purchase in state 0 goes to subscribeToProduct with
                    // validateOnSuccess false, but only when purchaseState is known and not
                    // active.
                    if (purchase.purchaseState == 0 && fragment.purchaseState != null && !fragment.purchaseState.active && purchase != null) {
                        fragment.subscribeToProduct(purchase, Boolean.valueOf(false));
                    }
                }
                continue;
            }
            AppLog.logDebug("AppDetails SKU not found in store");
            // A cleared title hides this SKU from showDurationDialog. One missing SKU makes the
            // whole result false, but the loop still prices the others.
            subSku.title = null;
            allFound = false;
        }
        return allFound;
    }

    static void showSubscribeButton(AppDetailsFragment fragment) {
        // Hides the spinner, the info area and the wait message, then shows an enabled subscribe
        // button.
        fragment.progressBar.setVisibility(View.GONE);
        fragment.infoContainer.setVisibility(View.GONE);
        fragment.longWaitView.setVisibility(View.GONE);
        fragment.setBuyButton(R.string.app_store_details_screen_subscribe_button, null, true);
    }

    static boolean clearGotoPurchase(AppDetailsFragment fragment) {
        // Always returns false, the value just stored.
        fragment.gotoPurchase = false;
        return false;
    }

    static boolean markInventoryChecked(AppDetailsFragment fragment) {
        // Always returns true, the value just stored.
        fragment.inventoryChecked = true;
        return true;
    }

    static void populateViews(AppDetailsFragment fragment) {
        // These defaults mean an enabled button with no string resource, so setBuyButton shows the
        // raw buttonLabel unless a case below picks a resource.
        String channel = null;
        boolean enabled = true;
        int textResource = 0;
        // Nothing is filled before the item has loaded or while the fragment is not added.
        if (fragment.isAdded() && fragment.appInfo != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            fragment.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int sidePadding = fragment.getResources().getDimensionPixelSize(R.dimen.sticker_pack_dialog_padding_side);
            // The fallback image height is the screen width minus the side padding on both sides;
            // for example, a 1080 px wide screen with 48 px padding gives 984 px.
            int defaultImageHeight = metrics.widthPixels - sidePadding * 2;
            fragment.titleView.setText(fragment.appInfo.name);
            Vendor vendor = fragment.appInfo.vendor;
            // Filling continues only when finishIfFailed returns false for the condition vendor !=
            // null, and every vendor read below still checks for null.
            if (!CommonUtils.finishIfFailed(fragment.getActivity(), vendor != null, "App Vendor not found")) {
                String artistFormat = fragment.getResources().getString(R.string.sticker_store_sticker_preview_artist);
                String vendorName;
                if (vendor != null) {
                    vendorName = vendor.name;
                } else {
                    vendorName = "";
                }
                fragment.artistNameView.setText(vendorName);
                fragment.artistSubtitleView.setText(String.format(artistFormat, vendorName));
                String imageUrl = fragment.appInfo.imageUrl;
                // The default background goes in first, so a placeholder shows while the image
                // loads or when there is no image URL.
                fragment.appImageView.setImageResource(R.drawable.store_default_bg_image);
                ViewGroup.LayoutParams layoutParams = fragment.appImageView.getLayoutParams();
                if (!TextUtils.isEmpty(imageUrl)) {
                    // With an image URL the height wraps, so the loaded image sets its own height.
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ImageLoader.getInstance().displayImage(imageUrl, fragment.appImageView);
                } else {
                    layoutParams.height = defaultImageHeight;
                }
                fragment.descriptionView.setText(fragment.appInfo.description);
                fragment.artistBioView.setText(vendor != null ? vendor.description : "");
                String vendorImageUrl;
                if (vendor != null) {
                    vendorImageUrl = vendor.imageUrl;
                } else {
                    vendorImageUrl = null;
                }
                // Without a vendor image URL the artist image view is hidden rather than left
                // empty.
                if (!TextUtils.isEmpty(vendorImageUrl)) {
                    fragment.artistImageView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(vendorImageUrl, fragment.artistImageView);
                } else {
                    fragment.artistImageView.setVisibility(View.GONE);
                }
                String website;
                if (vendor != null) {
                    website = vendor.websiteUrl;
                } else {
                    website = null;
                }
                // The website and channel links are only made visible here, never hidden, so
                // otherwise they keep their layout visibility; the separator appears only when
                // both links exist.
                if (!TextUtils.isEmpty(website)) {
                    fragment.artistWebsiteView.setVisibility(View.VISIBLE);
                    fragment.artistWebsiteView.setOnClickListener(new VendorSiteClickListener(fragment, website));
                }
                if (vendor != null) {
                    channel = vendor.channelPin;
                }
                if (!TextUtils.isEmpty(channel)) {
                    fragment.artistChannelView.setVisibility(View.VISIBLE);
                    fragment.artistChannelView.setOnClickListener(new ArtistChannelClickListener2(fragment, channel));
                }
                if (!TextUtils.isEmpty(website) && !TextUtils.isEmpty(channel)) {
                    fragment.artistSeparatorView.setVisibility(View.VISIBLE);
                }
                String priceText = fragment.appInfo.buttonLabel;
                // Type "SUB" gets the subscribe label. Otherwise an empty buttonLabel gives the
                // open label when a launch or install URL exists, or a disabled not-available
                // label when neither does. A non-empty buttonLabel leaves textResource at 0, so a
                // non-SUB item labelled "$0.99" shows "$0.99", enabled.
                if ("SUB".equals(fragment.appInfo.type)) {
                    textResource = R.string.app_store_details_screen_subscribe_button;
                } else if (TextUtils.isEmpty(priceText)) {
                    String launchUrl = fragment.appInfo.invocationUrl;
                    String downloadUrl = fragment.appInfo.installationUrl;
                    if (!isNotEmpty(launchUrl) && !isNotEmpty(downloadUrl)) {
                        enabled = false;
                        textResource = R.string.sticker_store_details_screen_purchase_not_available;
                    } else {
                        textResource = R.string.app_store_details_screen_open_button;
                    }
                }
                fragment.setBuyButton(textResource, priceText, enabled);
            }
        }
    }

    static void queryInventory(AppDetailsFragment fragment) {
        // Store queries run only when an item is loaded and the payment status is anything other
        // than TriState.NO.
        if (fragment.appInfo != null && PaymentController.getPaymentStatus() != TriState.NO) {
            for (SubSku subSku : fragment.appInfo.subSkus) {
                String sku = subSku.sku;
                // SKUs with a null id are skipped and get no listener.
                if (sku != null) {
                    PaymentController.onPurchaseUpdated(sku, new InventoryQueryListener(fragment, subSku));
                }
            }
        } else {
            // Without payments the inventory error shows, and both inventory flags are set so the
            // check counts as done.
            AppLog.logWarning("IabHelper does not exist");
            fragment.showInventoryError();
            fragment.inventoryChecked = true;
            fragment.inventoryResult.set(Boolean.valueOf(true));
        }
    }

    @Override // com.melralin.ui.dateofbirth.SimpleCallback
    public final void perform() {
        AppLog.logGesture("Payment dialog back button click", AppDetailsFragment.class);
        if (this.buyButton != null) {
            this.buyButton.setEnabled(true);
        }
        if (this.context instanceof AppDetailsActivity) {
            ((AppDetailsActivity) this.context).setCloseEnabled(true);
        }
    }

    private static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    @Override // android.support.v4.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This context is the one later intents and PackageManager lookups use.
        this.context = inflater.getContext();
        View view = inflater.inflate(R.layout.fragment_app_detail, container, false);
        AppLog.logLifecycle("onCreateView", AppDetailsFragment.class);
        // Both loaders are built from activity, which onAttach has already set.
        this.highPriorityLoader = new TlsUrlLoader(this.activity, this.activity, true, 604800, LoadPriority.HIGH);
        this.mediumPriorityLoader = new TlsUrlLoader(this.activity, this.activity, true, 604800, LoadPriority.MEDIUM);
        new ImageOptions().setMemoryFraction(0.125f);
        this.titleView = (TextView) view.findViewById(R.id.app_title);
        this.artistNameView = (TextView) view.findViewById(R.id.app_artist_name);
        this.artistSubtitleView = (TextView) view.findViewById(R.id.app_artist_name2);
        this.infoContainer = (LinearLayout) view.findViewById(R.id.info_container);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        this.longWaitView = (TextView) view.findViewById(R.id.app_taking_longer_than_expected);
        this.appImageView = (ImageView) view.findViewById(R.id.app_image);
        this.descriptionView = (TextView) view.findViewById(R.id.app_description);
        this.artistBioView = (TextView) view.findViewById(R.id.app_artist_bio);
        this.artistImageView = (ObservingImageView) view.findViewById(R.id.app_artist_image);
        this.artistWebsiteView = (TextView) view.findViewById(R.id.app_artist_website);
        this.artistChannelView = (TextView) view.findViewById(R.id.app_artist_channel);
        this.artistSeparatorView = (TextView) view.findViewById(R.id.app_artist_separator);
        this.errorView = view.findViewById(R.id.app_details_error);
        this.loadingContainer = view.findViewById(R.id.loading_container);
        this.buyButton = (Button) view.findViewById(R.id.app_buy);
        this.clickableLinkText = (TextView) view.findViewById(R.id.app_clickable_link);
        Bundle bundle = getArguments();
        // A missing bundle or an empty "app_id" makes finishIfFailed's result end the method
        // without a view.
        String appId = bundle == null ? null : bundle.getString("app_id");
        if (CommonUtils.finishIfFailed(getActivity(), !TextUtils.isEmpty(appId), "Must provide a app ID to fragment")) {
            return null;
        }
        this.appId = appId;
        // An explicit null "viewSource" value is replaced by the default just below.
        if (bundle != null && bundle.containsKey("viewSource")) {
            this.viewSource = (StoreSource) bundle.getSerializable("viewSource");
        }
        if (this.viewSource == null) {
            this.viewSource = StoreSource.FullVG;
        }
        if (bundle != null && bundle.containsKey("gotoPurchase")) {
            this.gotoPurchase = bundle.getBoolean("gotoPurchase");
        } else {
            this.gotoPurchase = false;
        }
        this.billingManager = PaymentController.getInstance((Context) getActivity());
        // The fetch runs on the high-priority loader and reports back through
        // AppDetailsLoadListener.
        BundleFetcher.fetchBundle(this.highPriorityLoader, this.appId, new AppDetailsLoadListener(this));
        return view;
    }

    private void openLink(String link) {
        // Empty links are ignored.
        if (!TextUtils.isEmpty(link)) {
            Uri parsedLink = null;
            try {
                parsedLink = Uri.parse(link);
                if (TextUtils.isEmpty(parsedLink.getScheme())) {
                    parsedLink = Uri.parse("http://" + link);
                }
            } catch (Exception e) {
                AppLog.logError(e);
            }
            try {
                // IllegalStateException and ActivityNotFoundException from the launch are logged
                // instead of thrown.
                BrowserActivity.openUrl(parsedLink.toString(), getContext());
            } catch (IllegalStateException e2) {
                AppLog.logError(e2);
            } catch (ActivityNotFoundException e3) {
                AppLog.logWarning("Unable to launch activity for link: " + link);
            }
        }
    }

    final void setBuyButton(int textResource, String title, boolean enabled) {
        // Nothing changes while the fragment is not added, because getString needs the host.
        if (isAdded()) {
            // A non-zero resource wins over title, and with 0 and a null title the current text
            // stays. Each call still sets enabled, shows the button and installs a new purchase
            // click listener.
            if (textResource != 0) {
                this.buyButton.setText(getString(textResource));
            } else if (title != null) {
                this.buyButton.setText(title);
            }
            this.buyButton.setEnabled(enabled);
            this.buyButton.setVisibility(View.VISIBLE);
            this.buyButton.setOnClickListener(new PurchaseClickListener2(this));
        }
    }

    final void startPurchase() {
        // The show-dialog action is recorded for this item before any dialog opens.
        Alaskaki.getEventTracker().setPurchaseAction(this.appInfo.getItemId(), PaymentDialogAction.ShowDialog);
        // With a configured payment controller the user first picks a payment option; otherwise
        // the duration list opens directly with validateOnSuccess true.
        if (PaymentController.isConfigured()) {
            PaymentOptionsDialogFragment dialog = PaymentOptionsDialogFragment.newInstance();
            dialog.buildOptions();
            dialog.paymentListener = new OptionsDialogListener(this);
            dialog.dismissListener = this;
            dialog.showPaymentDialog(getActivity());
            return;
        }
        showDurationDialog(true);
    }

    final void openInAppUpgrade() {
        // Request code 1 comes back to onActivityResult, which for this code only re-enables the
        // controls.
        Intent intent = new Intent(this.context, InAppUpgradeActivity.class);
        intent.putExtra("message", this.context.getString(R.string.inapp_upgrade_dialog_body_text2));
        intent.putExtra("negativeButtonText", this.context.getString(R.string.inapp_upgrade_dialog_cancel_button));
        startActivityForResult(intent, 1);
    }

    final void showDurationDialog(boolean validateOnSuccess) {
        List<PaymentMenuItem> menuItems = new ArrayList<>();
        // An active, auto-renewing subscription puts a multi-line warning with a FAQ link at the
        // top of the list.
        if (this.purchaseState != null && this.purchaseState.active && this.purchaseState.autoRenew) {
            String linkHtml = getString(R.string.warning_on_repurchase, "<a href=\"http://help.example/FAQ\">help.example/FAQ</a>");
            menuItems.add(0, new PaymentMenuItem(linkHtml, 0, new FaqLinkListener(this), LineMode.MULTI_LINE));
        }
        for (SubSku subSku : this.appInfo.subSkus) {
            String durationString = subSku.duration;
            // duration is in minutes
            int months = Math.round(Math.round(Long.parseLong(durationString) / 60L / 24L) / 30);
            String durationToDisplay;
            // Twelve or more months get the yearly label, and one to eleven months get the monthly
            // label.
            if (Math.round(months / 12) != 0) {
                durationToDisplay = getResources().getString(R.string.subscription_dialog_duration_yearly);
            } else if (months != 0) {
                durationToDisplay = getResources().getString(R.string.subscription_dialog_duration_monthly);
            } else {
                // A duration that gives zero months is logged and recorded on the subscription
                // tracker as a failure with its SKU, then still offered with the monthly label.
                AppLog.logInfo("Subscription - Bad duration set on sub sku: " + durationString);
                AppLog.logDebug("Subscription - sub sku: " + subSku.sku);
                EventTracker eventTracker = Alaskaki.getEventTracker();
                String failedSku = subSku.sku;
                SubscriptionTracker subscriptionEvent = eventTracker.getSubscriptionTracker();
                // A NullPointerException while filling the tracker is logged, not thrown.
                try {
                    subscriptionEvent.unexpectedError = Outcome.Failed.toString();
                    subscriptionEvent.wrongDurationId = failedSku;
                } catch (NullPointerException e) {
                    AppLog.logError(e);
                }
                durationToDisplay = getResources().getString(R.string.subscription_dialog_duration_monthly);
            }
            String subSkuName = subSku.title;
            String sku = subSku.sku;
            String bangoContentId = subSku.bangoContentId;
            // SKUs without a price title, such as those cleared by updateSkuPrices, get no menu
            // item; the label is the duration string formatted with the price.
            if (!TextUtils.isEmpty(subSkuName)) {
                menuItems.add(new PaymentMenuItem(String.format(durationToDisplay, subSkuName), 0, new PurchaseRunnable(this, sku, validateOnSuccess, subSkuName, bangoContentId)));
            }
        }
        PaymentOptionsDialogFragment subsDialog = PaymentOptionsDialogFragment.newInstance();
        subsDialog.title = getString(R.string.subscription_dialog_duration_title);
        subsDialog.paymentOptions = menuItems;
        subsDialog.dismissListener = this;
        subsDialog.showPaymentDialog(getActivity());
    }

    final void showInventoryError() {
        // Runs only while attached; shows the inventory error with a disabled not-available
        // button.
        if (isAdded() && !isDetached()) {
            this.infoContainer.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.GONE);
            this.longWaitView.setText(getResources().getString(R.string.sticker_store_details_screen_inventory_error));
            this.longWaitView.setVisibility(View.VISIBLE);
            setBuyButton(R.string.sticker_store_details_screen_purchase_not_available, null, false);
        }
    }

    private void subscribeToProduct(GooglePlayPurchase pendingProduct, Boolean validateOnSuccess) {
        // A null purchase is ignored.
        if (pendingProduct != null) {
            setBuyButton(R.string.app_store_details_screen_subscribe_button, null, false);
            this.infoContainer.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.VISIBLE);
            // The timeout is posted before validation starts; postDelayed takes milliseconds, so
            // 30000 is 30 seconds.
            this.handler.postDelayed(this.timeoutRunnable, 30000L);
            // Validation takes a list, so the single purchase goes into a one-element list, and
            // validateOnSuccess travels with the callback.
            List<GooglePlayPurchase> purchases = new ArrayList<>(1);
            purchases.add(pendingProduct);
            PaymentController.validatePurchases(purchases, false, new PurchaseCallback2(this, pendingProduct, validateOnSuccess));
        }
    }

    private void setBuyButtonState(boolean buyOrSubscribe) {
        // The button is null before onCreateView has bound the views.
        if (this.buyButton != null) {
            if (buyOrSubscribe) {
                // Only the label lookup needs resources, so the isAdded check guards just that
                // call.
                if (isAdded()) {
                    this.buyButton.setText(getResources().getString(R.string.app_store_details_screen_subscribe_button));
                }
                this.buyButton.setEnabled(true);
                this.buyButton.setVisibility(View.VISIBLE);
                this.buyButton.setOnClickListener(new SubscribeClickListener2(this));
                return;
            }
            this.buyButton.setEnabled(true);
        }
    }

    private void showShareDialog(String myToken, String link) {
        // The first argument becomes the dialog's first line, and the second goes to the
        // positive-button listener. The dialog cannot be cancelled, so the user must press skip or
        // OK.
        BaseInfoDialogFragment baseInfoDialogFragment = BaseInfoDialogFragment.newInstance(true);
        BaseInfoDialogFragment dialogBuilder = baseInfoDialogFragment.setTitleRes(R.string.share_to_feed_title).setFirstLineText(myToken).setNegativeButtonRes(R.string.button_skip);
        dialogBuilder.negativeListener = new DismissClickListener(this);
        dialogBuilder.setPositiveButtonRes(R.string.ok);
        baseInfoDialogFragment.positiveListener = new ErrorDialogClickListener(this, link);
        baseInfoDialogFragment.setCancelable(false);
        baseInfoDialogFragment.showDialog(getActivity());
    }

    final void openSubscriptionConfirmation() {
        AccountPerk perk = AccountPerk.fromKey(this.appInfo.getItemId());
        if (isAdded() && !isDetached()) {
            // Goes straight to confirmation unless the item is the vanity pin perk and the user
            // has no pin yet. In that case the pin screen opens with request code 2, and
            // onActivityResult continues to confirmation.
            if (!AccountPerk.VANITY_PIN.equals(perk) || !TextUtils.isEmpty(userDataModel.getCurrentUser().vanityPin)) {
                Intent intent = new Intent(this.context, AppSubscriptionConfirmationActivity.class);
                intent.putExtra("app_id", this.appInfo.getItemId());
                intent.putExtra("app_name", this.appInfo.name);
                intent.putExtra("type", this.appInfo.type);
                Bundle arguments = getArguments();
                intent.putExtra("appUpdateAfterPurchase", arguments != null && arguments.getBoolean("appUpdateAfterPurchase", false));
                startActivity(intent);
                // The details activity finishes once the confirmation screen starts.
                closeActivity();
                return;
            }
            Intent intent2 = new Intent(this.context, CustomPinSubscriptionActivity.class);
            intent2.putExtra("runEntitlementCheck", false);
            startActivityForResult(intent2, 2);
        }
    }

    final void closeActivity() {
        // getActivity returns null when detached, and then nothing is finished.
        Activity wm = getActivity();
        if (wm != null) {
            wm.finish();
        }
    }

    final boolean tryLaunchUrl(String url, boolean isApp) {
        boolean userHasApp = false;
        // An empty URL returns false without building an intent.
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                if (isApp) {
                    // An app URL opens in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                PackageManager packageManager = this.context.getPackageManager();
                // The activity starts only when at least one activity resolves the intent, so true
                // means a launch was requested; a null PackageManager or any exception gives
                // false.
                if (packageManager != null && packageManager.queryIntentActivities(intent, 65536).size() > 0) {
                    startActivityForResult(intent, 1);
                    userHasApp = true;
                }
            } catch (Exception e) {
                AppLog.logError("Unable to launch app url (" + url + ") " + e, new Object[0]);
            }
        }
        return userHasApp;
    }

    final void openDetailsScreen() {
        // Nothing happens without an attribution URL.
        if (!TextUtils.isEmpty(this.appInfo.attribution.url)) {
            if (this.imageCache == null) {
                this.imageCache = new QueuedUrlLoader(this.activity, this.activity, false, -1, LoadPriority.HIGH);
            }
            AttributionManager.requestAttribution(this.context, this.appInfo);
        }
    }

    @Override // android.support.v4.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any host that is not an AppDetailsActivity fails at once with a ClassCastException that
        // names the host.
        try {
            this.activity = (AppDetailsActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must be a AppDetailsActivity");
        }
    }

    /**
     * Activated in onResume and disposed in onPause.
     */
    private final ConditionMonitor resumeHandle = new SubscribeStateTask(this);
    CarrierBillingCallback catalogListener = new PurchaseResponseListener(this);

    @Override // android.support.v4.app.Fragment
    public final void onResume() {
        super.onResume();
        this.resumeHandle.activate();
    }

    @Override // android.support.v4.app.Fragment
    public final void onPause() {
        // A pending request is disposed only while running, but the resume task is disposed on
        // every pause, before super.onPause.
        if (this.pendingRequest != null && this.pendingRequest.running) {
            this.pendingRequest.dispose();
        }
        this.resumeHandle.dispose();
        super.onPause();
    }

    @Override // android.support.v4.app.Fragment
    public final void onDestroy() {
        if (this.activity != null) {
            // Dropping the activity and the image drawables releases this fragment's references to
            // the host and the loaded images.
            this.activity = null;
        }
        this.artistImageView.setImageDrawable(null);
        this.appImageView.setImageDrawable(null);
        this.viewRequest.dispose();
        super.onDestroy();
    }

    final Computed<StoreContent> productListener = new AppDetailsTask(this);

    @Override // android.support.v4.app.Fragment
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.logLifecycle("onActivityResult", AppDetailsFragment.class);
        // Any returning activity re-enables the buy button and the host's close control.
        if (this.buyButton != null) {
            this.buyButton.setEnabled(true);
        }
        if (this.context instanceof AppDetailsActivity) {
            ((AppDetailsActivity) this.context).setCloseEnabled(true);
        }
        // Only request code 2 with result 90 or 91 moves on. The activity finishes first, and when
        // the item is loaded the confirmation screen opens with appUpdateAfterPurchase true.
        if (requestCode == 2 && (resultCode == 90 || resultCode == 91)) {
            AppLog.logDebug("AppDetailsFragment - user returned from creation, progress to conformation");
            closeActivity();
            if (this.appInfo != null) {
                Intent intent = new Intent(this.context, AppSubscriptionConfirmationActivity.class);
                intent.putExtra("app_id", this.appInfo.getItemId());
                intent.putExtra("app_name", this.appInfo.name);
                intent.putExtra("appUpdateAfterPurchase", true);
                intent.putExtra("type", this.appInfo.type);
                startActivity(intent);
            }
        }
    }

    static void lookupSku(AppDetailsFragment fragment, String sku) {
        // With payments unavailable the error shows, but the lookup below still runs.
        if (PaymentController.getPaymentStatus() == TriState.NO) {
            fragment.showInventoryError();
        }
        // Any earlier pending product is cleared before the new lookup.
        fragment.pendingProduct = null;
        // A null sku skips the store lookup and shows the subscribe button directly.
        if (sku != null) {
            PaymentController.onPurchaseUpdated(sku, new FeedLoadCallback(fragment, sku));
        } else {
            fragment.setBuyButtonState(true);
        }
    }
}
