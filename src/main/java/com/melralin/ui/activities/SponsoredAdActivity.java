/*
 * Shows the interstitial for a sponsored ad and handles its buttons. onCreate reads the ad id,
 * subtype, type, interstitial flag, call-to-action label and insertion position from the intent.
 * It finishes early when the id is blank. Otherwise it wires the views and picks the toolbar
 * button labels from where the ad was launched and the ad type those extras resolve to.
 * handleAdClick acts on adData by its resolved type: it opens the ad URL, or it starts
 * channelRequest. runCallbackAndFinish runs finishCallback, if one is set, before closing.
 * lifecycleObserver runs from onResume until onPause, and onPause also stops channelRequest.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.ads.Ad;
import com.melralin.ads.AdKind;
import com.melralin.ads.AdOpportunityType;
import com.melralin.ads.AdUtils;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.bali.ui.toolbar.ButtonToolbar;
import com.melralin.ui.AdNotPresentInfo;
import com.melralin.ui.ObservingImageView;
import com.melralin.util.CommonUtils;
import com.melralin.util.StringUtils;
import com.melralin.util.image.ImageFetcher;
import com.melralin.util.image.ImageOptions;

public class SponsoredAdActivity extends ChildActivity {
    String adId;
    int insertionPosition;
    Ad adData;
    ImageFetcher imageLoader;
    ButtonToolbar toolbar;
    TextView headerText;
    TextView descriptionText;
    ObservingImageView interstitialImage;
    AdNotPresentInfo interstitialLayout;
    /**
     * Optional. It runs at most once per runCallbackAndFinish call, and only when it is non-null.
     */
    Runnable finishCallback;
    /**
     * Its running flag lets handleAdClick skip a second start while a request is in progress.
     * onPause stops it.
     */
    final ConditionMonitor channelRequest = new JoinAdsChannelMonitor(this);
    private final ObservableMonitor lifecycleObserver = new SponsoredAdRefreshTask(this);
    private AdKind adSubtype;
    private AdOpportunityType adType;
    private String ctaLabel;
    private boolean hasInterstitial;

    /**
     * The callback runs before finish(), so it still sees a live activity.
     */
    static void runCallbackAndFinish(SponsoredAdActivity activity) {
        if (activity.finishCallback != null) {
            activity.finishCallback.run();
        }
        activity.finish();
    }

    /**
     * Does nothing while adData is null. The type is resolved from adData itself, not from the
     * intent extras used in onCreate.
     */
    static void handleAdClick(SponsoredAdActivity activity) {
        if (activity.adData != null) {
            String browseUrl = activity.adData.interstitial.optString("interstitialBrowseUrl");
            switch (AdUtils.resolveAdType(activity.adData)) {
                // A display post only opens the URL, and the activity stays open.
                case DisplayPost:
                    AdUtils.openAdUrl(activity.adData, browseUrl, AdUtils.interstitialFormat, activity.insertionPosition, activity);
                    break;
                // A display invite opens the URL, removes the ad by its id and then closes the
                // activity.
                case DisplayInvite:
                    AdUtils.openAdUrl(activity.adData, browseUrl, AdUtils.interstitialFormat, activity.insertionPosition, activity);
                    AdUtils.removeAd(activity.adId);
                    activity.finish();
                    break;
                case SponsoredInvite:
                case SponsoredPost:
                    // Repeated taps while a channel request is running are only logged, so there
                    // is at most one request at a time.
                    if (!activity.channelRequest.running) {
                        activity.channelRequest.start();
                        break;
                    }
                    AppLog.logDebug("Sponsored Ad activity, a request to open/subscribe to channel %s already in progress.", activity.adData.channelUri);
                    break;
                // This type and any unmatched type are only logged. No action is taken and the
                // screen stays open.
                case DisplayNoInterstitialAd:
                    AppLog.logError("Sponsored Ad activity, DisplayNoInterstitialAd type handled", new Object[0]);
                    break;
                default:
                    AppLog.logError("Sponsored Ad activity, unspecific type handled", new Object[0]);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates. No request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsored_ad);
        this.adId = getIntent().getStringExtra("sponsored_ad_id");
        this.adSubtype = (AdKind) getIntent().getSerializableExtra("sponsored_ad_subtype");
        this.adType = (AdOpportunityType) getIntent().getSerializableExtra("sponsored_ad_type");
        this.hasInterstitial = getIntent().getBooleanExtra("sponsored_ad_has_interstitial", false);
        this.ctaLabel = getIntent().getStringExtra("sponsored_ad_interstitial_cta");
        this.insertionPosition = getIntent().getIntExtra("sponsored_ad_insertion_position", 0);
        // finishIfFailed gets false when the id is null or blank. The setup below runs only when
        // it returns false, so no views are wired for an ad without an id.
        if (!CommonUtils.finishIfFailed(this, !StringUtils.isBlank(this.adId), "No sponsored ad ID specified in Intent")) {
            ((RelativeLayout) findViewById(R.id.ads_interstitial_container)).setOnClickListener(new InterstitialClickListener(this, this));
            this.interstitialImage = (ObservingImageView) findViewById(R.id.ad_interstitial_image);
            AdUtils.updateCreativeAdLayout(this, this.interstitialImage.getLayoutParams());
            this.headerText = (TextView) findViewById(R.id.ad_interstitial_header);
            this.descriptionText = (TextView) findViewById(R.id.ad_interstital_description);
            this.interstitialLayout = new AdNotPresentInfo(this);
            // The labels start as empty strings, so an unmatched launch mode or type leaves the
            // buttons with blank text rather than null.
            String neutralButtonLabel = "";
            String positiveButtonLabel = "";
            ActivityLaunchMode launchedAt = ActivityLaunchMode.fromIntent(getIntent());
            // An empty label or the literal "NO_BUTTON" falls back to the open string. For
            // example, a label of Install is used as is.
            String actionLabel = (TextUtils.isEmpty(this.ctaLabel) || TextUtils.equals(this.ctaLabel, "NO_BUTTON")) ? getResources().getString(R.string.open) : this.ctaLabel;
            switch (launchedAt) {
                // From chat, every recognized type gets a close button plus the action label.
                // SponsoredPost takes the same values in its own case.
                case CHAT:
                    switch (AdUtils.resolveAdTypeFrom(this.adType, this.adSubtype, this.hasInterstitial)) {
                        case DisplayPost:
                        case DisplayInvite:
                        case SponsoredInvite:
                            neutralButtonLabel = getResources().getString(R.string.button_close);
                            positiveButtonLabel = actionLabel;
                            break;
                        case SponsoredPost:
                            neutralButtonLabel = getResources().getString(R.string.button_close);
                            positiveButtonLabel = actionLabel;
                            break;
                        default:
                            AppLog.logError("Failed to set the header's action button label from Chat because ad subtype is not recognized; adId=" + this.adId + " adSubtype=" + this.adSubtype + " adType=" + this.adType + " Interstitial" + this.hasInterstitial, new Object[0]);
                            break;
                    }
                    break;
                // From an invite, only invite types get labels, with ignore as the negative
                // button. Post types fall to the logged error.
                case INVITE:
                    switch (AdUtils.resolveAdTypeFrom(this.adType, this.adSubtype, this.hasInterstitial)) {
                        case DisplayInvite:
                        case SponsoredInvite:
                            neutralButtonLabel = getResources().getString(R.string.received_pending_invite_ignore);
                            positiveButtonLabel = actionLabel;
                            break;
                        default:
                            AppLog.logError("Failed to set the header's action button label from Invite because ad subtype is not recognized; adId=" + this.adId + " adSubtype=" + this.adSubtype + " adType=" + this.adType + " Interstitial" + this.hasInterstitial, new Object[0]);
                            break;
                    }
                    break;
                // From an update, only post types get labels, with ignore as the negative button.
                // Invite types are logged as unrecognized.
                case UPDATE:
                    switch (AdUtils.resolveAdTypeFrom(this.adType, this.adSubtype, this.hasInterstitial)) {
                        case DisplayPost:
                        case SponsoredPost:
                            neutralButtonLabel = getResources().getString(R.string.received_pending_invite_ignore);
                            positiveButtonLabel = actionLabel;
                            break;
                        default:
                            AppLog.logError("Failed to set the header's action button label from Update because ad subtype is not recognized; adId=" + this.adId + " adSubtype=" + this.adSubtype + " adType=" + this.adType + " Interstitial" + this.hasInterstitial, new Object[0]);
                            break;
                    }
                    break;
                // An unknown launch point is logged, and the labels stay empty.
                case NONE:
                    AppLog.logError("Failed to find out where ad is launched", new Object[0]);
                    break;
                default:
                    break;
            }
            // The toolbar is used without a null check, so the layout must provide it.
            this.toolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
            this.toolbar.setTitleFontSize(18.0f);
            this.toolbar.setTitle("");
            this.toolbar.setNegativeButtonLabel(neutralButtonLabel);
            this.toolbar.setPositiveButtonLabel(positiveButtonLabel);
            this.toolbar.setPositiveButtonEnabled(true);
            // The negative button uses the second listener and the positive button uses the first.
            this.toolbar.setNegativeButtonOnClickListener(new SponsoredAdSecondClickListener(this));
            this.toolbar.setPositiveButtonOnClickListener(new SponsoredAdFirstClickListener(this));
            this.toolbar.setTitleTextStyle(1);
            setupToolbarDefault(this.toolbar);
            this.imageLoader = new ImageFetcher(this, -1);
            // Fading is turned off before the cache is set up and the default image is loaded.
            this.imageLoader.fadeInBitmap = false;
            this.imageLoader.initImageCache(new ImageOptions());
            this.imageLoader.loadResourceImage(R.drawable.default_sponsor_ad);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.lifecycleObserver.start();
    }

    @Override
    protected void onPause() {
        // Both monitors are stopped before the superclass pause, so no channel request is left
        // running while paused.
        this.lifecycleObserver.stop();
        this.channelRequest.stop();
        super.onPause();
    }
}
