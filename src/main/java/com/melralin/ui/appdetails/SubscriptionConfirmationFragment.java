/*
 * Shows the confirmation screen after a subscription purchase. onCreateView reads the app id and
 * name from the arguments, derives the perk type from the id and fills the feature rows for that
 * perk; for an unknown perk it hands off to the app details screen and finishes instead.
 * refreshSubscriptionViews sets the status text and the buy button from the subscription field,
 * which SubscriptionStatusUpdateTask fills while the fragment is resumed. A custom-pin perk also
 * starts a pin check, and the sticker club starts a bundle fetch that supplies the URL for the
 * share link.
 */
package com.melralin.ui.appdetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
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
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.Subscription;
import com.melralin.o.network.BundleFetcher;
import com.melralin.services.AccountPerk;
import com.melralin.ui.activities.AppDetailsActivity;
import com.melralin.ui.lifecycle.LifecycleRegistry;
import com.melralin.util.CommonUtils;
import com.melralin.util.LoadPriority;
import com.melralin.util.TlsUrlLoader;

import java.text.DateFormat;

/**
 * Displays subscription confirmation.
 *
 */
public class SubscriptionConfirmationFragment extends Fragment  {
    /**
     * Started only for VANITY_PIN in onCreateView and stopped in onPause; onResume does not start
     * it again.
     */
    private final ConditionMonitor customPinCheckTask = new CustomPinCheckTask(this);
    /**
     * Started in onResume and stopped in onPause; while it runs it writes subscription and
     * refreshes the views.
     */
    private final ObservableMonitor statusUpdateTask =  new SubscriptionStatusUpdateTask(this);
    private TextView artistNameView;
    private LinearLayout mainContent;

    private ImageView firstRowImage;
    private TextView firstRowTitle;
    private TextView firstRowDescription;

    private ImageView secondRowImage;
    private TextView secondRowTitle;
    private TextView secondRowDescription;

    private TextView thirdRowTitle;
    private TextView thirdRowDescription;
    private ImageView thirdRowImage;

    private TextView fourthRowTitle;
    private TextView fourthRowDescription;
    private ImageView fourthRowImage;

    /**
     * The package-private views are read and changed directly by SubscribeClickListener and
     * SubscriptionStatusUpdateTask.
     */
    Button buyButton;
    LinearLayout statusContainer;
    ProgressBar progressBar;
    TextView infoText;
    private TextView titleView;
    TextView customizePinText;

    /**
     * Set only after the argument check passes; the listeners send it as "app_id" to the app
     * details screen.
     */
    String appId;
    /**
     * Stays UNKNOWN until onCreateView derives it from appId.
     */
    AccountPerk subscriptionType = AccountPerk.UNKNOWN;
    /**
     * Null until the status task finds a matching item. While it is null, refreshSubscriptionViews
     * shows the expired state and the buy button opens no purchase screen.
     */
    Subscription subscription;
    /**
     * Filled only by AppDetailsListener for the sticker club; ShareClickListener ignores taps
     * while it is null or empty.
     */
    String appDetailsUrl = null;
    String appName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_sub_confirmation, container,
                false);
        AppLog.logLifecycle("onCreateView", SubscriptionConfirmationFragment.class);
        titleView = (TextView) view.findViewById(R.id.app_title);
        ((TextView)view.findViewById(R.id.update_subscription_link)).setOnClickListener(
                new AppDetailsClickListener(this));
        artistNameView = (TextView) view.findViewById(R.id.app_artist_name);

        buyButton = (Button) view.findViewById(R.id.app_buy);
        // Made visible here; refreshSubscriptionViews later decides whether it is enabled and what
        // label it shows.
        buyButton.setVisibility(View.VISIBLE);

        statusContainer = (LinearLayout) view.findViewById(R.id.subscription_status_container);
        progressBar = (ProgressBar) view.findViewById(R.id.subscription_progress_bar);

        infoText = (TextView) view.findViewById(R.id.subscription_info_text);
        mainContent = (LinearLayout) view.findViewById(R.id.mainContent);

        firstRowTitle = (TextView)view.findViewById(R.id.subscription_feature_title_first_row);
        firstRowDescription = (TextView)  view.findViewById(R.id.subscription_feature_description_first_row);
        firstRowImage = (ImageView) view.findViewById(R.id.subscription_feature_image_first_row);

        secondRowTitle = (TextView) view.findViewById(
                R.id.subscription_feature_title_second_row);
        secondRowDescription = (TextView) view.findViewById(
                R.id.subscription_feature_description_second_row);
        secondRowImage = (ImageView) view.findViewById(R.id.subscription_feature_image_second_row);

        thirdRowTitle = (TextView) view.findViewById(R.id.subscription_feature_title_third_row);
        thirdRowDescription = (TextView) view.findViewById(R.id.subscription_feature_description_third_row);
        thirdRowImage = (ImageView) view.findViewById(R.id.subscription_feature_image_third_row);

        fourthRowTitle = (TextView) view.findViewById(R.id.subscription_feature_title_fourth_row);
        fourthRowDescription = (TextView) view.findViewById(R.id.subscription_feature_description_fourth_row);
        fourthRowImage = (ImageView) view.findViewById(R.id.subscription_feature_image_fourth_row);

        customizePinText = (TextView) view.findViewById(R.id.subscription_feature_customize_pin);
        ((TextView)view.findViewById(R.id.learn_more_text)).setMovementMethod(LinkMovementMethod.getInstance());

        Bundle arguments = getArguments();
        // Missing arguments give a null id, which the check that follows rejects.
        String appId = arguments == null ? null : arguments.getString("app_id");
        // Setup runs only when finishIfFailed returns false for the non-empty id check; otherwise
        // the method returns null and no view is shown.
        if(!CommonUtils.finishIfFailed(getActivity(), !TextUtils.isEmpty(appId), "Must provide a app ID to fragment")) {
            this.appId = appId;

            appName = arguments == null ? null : arguments.getString("app_name");
            // The perk type is derived from the app id itself, not from the name argument.
            this.subscriptionType = AccountPerk.fromKey(appId);
            ImageView rightIcon = (ImageView) view.findViewById(R.id.app_badge_avatar_right);
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setImageResource(R.drawable.confirmation_avatar);

            // Local copy used by the switch below; the field itself is read again later for the
            // pin check and the bundle fetch.
            AccountPerk subscriptionType = this.subscriptionType;
            // Texts are filled only while the fragment is attached; the status refresh, the
            // listener and the tasks below run in either case.
            if(isAdded()) {
                titleView.setText(appName);
                firstRowTitle.setText(appName);
                String searchArtistPromoResId = Alaskaki.getAppContext().getResources().getString(R.string.sticker_store_sticker_preview_artist);
                // This local shadows the appName field, so the artist line uses the application's
                // own name string while the title rows above use the argument. Example: the
                // argument "X" gives the title "X", while the artist line is formatted from the
                // R.string.app_name value.
                String appName = Alaskaki.getAppContext().getResources().getString(R.string.app_name);
                artistNameView.setText(String.format(searchArtistPromoResId, appName));
                switch (subscriptionType) {
                    case VANITY_PIN:
                            firstRowDescription.setText(Alaskaki.getAppContext().getResources().getString(R.string.subscriptino_pin_promo));
                            firstRowImage.setImageResource(R.drawable.confirmation_pin);
                        break;
                    case NO_ADS:
                            String appDescription = Alaskaki.getAppContext().getResources().getString(R.string.app_store_subscribed_app_no_ads_description);
                            firstRowDescription.setText(appDescription);
                            firstRowDescription.setMovementMethod(LinkMovementMethod.getInstance());
                            firstRowImage.setImageResource(R.drawable.confirmation_noads);
                        break;
                    case STICKER_CLUB:
                        // The sticker club replaces the whole main content with its own layout, so
                        // the four feature rows looked up above are no longer shown, although
                        // their fields still point at the removed views.
                        mainContent.removeAllViews();
                        LayoutInflater inflater2 = LayoutInflater.from(getActivity());
                        // Inflated with a null parent, so addView gives the new view the
                        // container's default layout parameters.
                        View stickerView = inflater2.inflate(R.layout.layout_subscription_confirmation_sticker_club, null);
                        View link = stickerView.findViewById(R.id.subscription_sticker_club_view_sticker_packs_link);
                        link.setOnClickListener(new ShareClickListener(this));
                        mainContent.addView(stickerView);
                        break;
                    case UNKNOWN:
                    default:
                        // An unknown perk has no confirmation content of its own. The screen
                        // forwards to app details, passing on whether the caller set
                        // appUpdateAfterPurchase (false if absent), then finishes. The method
                        // still carries on below and returns the view.
                        boolean setShowStickerToast = false;
                        Bundle bundle = getArguments();
                        if (bundle != null) {
                            setShowStickerToast = bundle.getBoolean("appUpdateAfterPurchase", false);
                        }

                        Intent intent = new Intent(getActivity(), AppDetailsActivity.class);
                        intent.putExtra("app_id", this.appId);
                        intent.putExtra("appUpdateAfterPurchase", setShowStickerToast);
                        startActivity(intent);
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                        break;
                }
            }

            // On a fresh fragment subscription is still null here, so the expired state is shown
            // first until the status task started in onResume updates it.
            refreshSubscriptionViews();
            buyButton.setOnClickListener(new SubscribeClickListener(this));

            if (this.subscriptionType == AccountPerk.VANITY_PIN) {
                // Only the custom-pin perk needs the pin check.
                customPinCheckTask.start();
            }
            if (this.subscriptionType == AccountPerk.STICKER_CLUB) {
                android.support.v4.app.FragmentActivity activity = getActivity();
                // The fetch needs the activity as a LifecycleRegistry; without one no URL is
                // fetched and the share link does nothing.
                if (activity != null && activity instanceof LifecycleRegistry) {
                    BundleFetcher.fetchBundle(
                            new TlsUrlLoader(
                                    activity, (LifecycleRegistry)activity, true, 604800, LoadPriority.HIGH),
                            this.appId, new AppDetailsListener(this));
                }
            }

            return view;
        }
        // Reached only when the app id check fails.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        statusUpdateTask.start();
    }

    @Override
    public void onPause() {
        statusUpdateTask.stop();
        // The pin check is stopped together with the status task, but it is started again only by
        // a new onCreateView.
        customPinCheckTask.stop();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clears the drawables on the first two row images before the fragment is destroyed.
        firstRowImage.setImageDrawable(null);
        secondRowImage.setImageDrawable(null);
        super.onDestroy();
    }

    /**
     * Builds the status text and the buy button state from subscription. It is called from
     * onCreateView and by SubscriptionStatusUpdateTask, and it does nothing while the fragment is
     * detached.
     */
    final void refreshSubscriptionViews() {
        if (isAdded()) {
            statusContainer.setVisibility(View.VISIBLE);
            // Hides the spinner that the status task shows in its waiting branch.
            progressBar.setVisibility(View.GONE);
            getResources().getColor(R.color.purchase_conf_background_loading);

            // A missing or inactive subscription falls to the last branch, which shows the expired
            // text and enables buying.
            if (this.subscription != null && this.subscription.active) {
                // The purchase platform picks the message: Android shows auto-renewing, iOS
                // depends on how close expiry is, and BB10 and unknown platforms reuse the BB10
                // text.
                switch (StorePlatform.fromName(this.subscription.purchasedPlatform)) {
                    case ANDROID:
                        infoText.setText(getResources().getString(R.string.subscription_auto_renewing));
                        buyButton.setEnabled(false);
                        buyButton.setText(getResources().getString(R.string.app_store_details_screen_subscribed_button));
                        break;
                    case IOS:
                        long expiryTimeMillis = subscription.expiry;
                        // expiry is in epoch milliseconds, since it is compared with
                        // currentTimeMillis and formatted as a date on the next line.
                        long timeRemaining = expiryTimeMillis - System.currentTimeMillis();
                        String date = DateFormat.getDateInstance(DateFormat.LONG).format(expiryTimeMillis);
                        // Within three days (259,200,000 ms) of expiry, or after it, buying is
                        // allowed again. Example: an expiry 2 days away leaves 172,800,000 ms,
                        // which is at most 259,200,000, so the 72-hour text and an enabled
                        // subscribe button are shown.
                        if (timeRemaining <= DateUtils.DAY_IN_MILLIS * 3) {
                            String expiringInNextDays = getResources().getString(R.string.subscription_exsits_ios_72hours, date);
                            infoText.setText(expiringInNextDays);
                            buyButton.setEnabled(true);
                            buyButton.setText(getResources().getString(R.string.app_store_details_screen_subscribe_button));
                        } else {
                            String existingOnIos = getResources().getString(R.string.subscription_exsits_on_ios, date);
                            infoText.setText(existingOnIos);
                            buyButton.setEnabled(false);
                            buyButton.setText(getResources().getString(R.string.app_store_details_screen_subscribed_button));
                        }
                        break;

                    case BB10:
                        infoText.setText(getResources().getString(R.string.subscription_already_exists_bb10));
                        buyButton.setEnabled(false);
                        buyButton.setText(getResources().getString(R.string.app_store_details_screen_subscribed_button));
                        break;
                    // Unknown platforms hide the status area and show the subscribed label on an
                    // enabled button.
                    default:
                        statusContainer.setVisibility(View.GONE);
                        buyButton.setText(getResources().getString(R.string.app_store_details_screen_subscribed_button));
                        buyButton.setEnabled(true);
                        infoText.setText(getResources().getString(R.string.subscription_already_exists_bb10));
                }
            } else {
                infoText.setText(getResources().getString(R.string.subscription_expired));
                buyButton.setEnabled(true);
                buyButton.setText(getResources().getString(R.string.app_store_details_screen_subscribe_button));
            }
        }

    }
}
