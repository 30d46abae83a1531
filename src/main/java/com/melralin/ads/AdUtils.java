package com.melralin.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.messages.Listener;
import com.melralin.model.ChannelSubscribeRequest;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.SubscribeReason;
import com.melralin.ui.activities.BrowserActivity;
import com.melralin.ui.dateofbirth.DateOfBirthDialog;
import com.melralin.util.AdCallback;
import com.melralin.util.AdWebView;
import com.melralin.util.ChannelUtils;
import com.melralin.util.StringUtils;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AdUtils groups static methods of ad functionality
 */
public final class AdUtils {

    // Ads Tracker: track all the Ads related activities
    static final AdsModel tracker = Alaskaki.getConversationModel();
    // slot kind of a banner ad
    public static final TrackAdSlotKind bannerFormat = TrackAdSlotKind.Banner;
    // slot kind of an interstitial ad
    public static final TrackAdSlotKind interstitialFormat = TrackAdSlotKind.Interstitial;
    // Ad listener to handle ad tracking responses
    static final Listener adListener = new ListAddOfferHandler();

    // the absolute width of the cached ad image
    private static int cachedImageWidth = 0;

    // the ad priority comparator
    private static final Comparator<Ad> priorityComparator = new AdOrderKeyComparator();

    // the ordering comparator
    private static final Comparator<Ad> orderingComparator = new AdTimeComparator();

    // the creative priority comparator
    private static final Comparator<ChatListAd> creativePriorityComparator = new ClientAdPositionComparator();

    /**
     * track ad action with provided ad tracking context: when user views/clicks
     *
     * @param action   kind of the action
     * @param format   the ad format: banner or interstitial
     * @param adId     id of the ad
     */
    public static void sendAdAction(final TrackAdAction action, final TrackAdSlotKind format, final String adId) {
        TrackAdEvent event = AdEventFactory.createTrackAd(action, format, adId);
        ((AdRepository) Alaskaki.getConversationModel()).sendEvent(event);
    }

    /**
     * track ad action with provided ad tracking context: when user views/clicks;
     * reported cachedAd boolean indicates whether the ad was cached or not.
     * @see com.melralin.ads.AdUtils#sendAdAction(TrackAdAction, TrackAdSlotKind, String)
     * @param cachedAd indicates if the ad was cached or not
     */
    public static void sendAdActionCached(final TrackAdAction action, final TrackAdSlotKind format, final String adId, boolean cachedAd) {
        TrackAdEvent event = AdEventFactory.createTrackAd(action, format, adId);
        // This extra cachedAd field is the only difference from sendAdAction.
        event.putField("cachedAd", cachedAd);
        ((AdRepository) Alaskaki.getConversationModel()).sendEvent(event);
    }


    /*
     * reports adUtils event is for the creative ad, source of an ad is required
     *
     * @param action   kind of the action
     */

    public static void sendCreativeAd(final ClientAdAction action, ChatListAd rankCreativeAd, boolean cachedAd) {
        // All identifying fields come from rankCreativeAd, so it must not be null.
        TrackClientAdEvent event = new TrackClientAdEvent(action, rankCreativeAd.network, rankCreativeAd.compositeKey, rankCreativeAd.placement,
                rankCreativeAd.source, rankCreativeAd.slotIndex);
        event.putField("cachedAd", cachedAd);
        ((AdRepository) Alaskaki.getConversationModel()).sendEvent(event);
    }

    /*
     * Open advertising URL for given ad in the device's default browser
     *
     * @return void
     */
    public static void openAdUrl(
            Ad ad,
            String url,
            TrackAdSlotKind format,
            int cookie,
            Context context) {
        // An empty or null url is logged and nothing is tracked. ad must still be non-null,
        // because its id is logged.
        if (TextUtils.isEmpty(url)) {
            BbmLog.logInfo("Failed to open the ad URL because it was empty; adId="+ad.id+" context="+format);
            return;
        }
        BrowserActivity.openUrl(url, context);
        // update ad store when it's user initiated ad action with given context
        Alaskaki.getConversationModel().adStore2.trackAction(ad, TrackAdAction.Browsed, format, cookie);
    }

    /*
     * open advertising URL and refresh all the ads if necessary
     *
     * @param ad the original Ad instance from the ad store
     * @param url the advertising URL
     * @param format the ad format
     * @param cookie for tracking multiple Ads
     * @param context android context to launch the web browser
     * @return void
     */
    public static void openAdUrlAndRefresh(
            Ad ad,
            String url,
            TrackAdSlotKind format,
            int cookie,
            Context context) {
        // The prefetch check and the expired-ads clear below run even when openAdUrl returned
        // early on an empty url.
        AdUtils.openAdUrl(ad, url, format, cookie, context);
        // check with prefetcher to request new ads if necessary
        Alaskaki.getConversationModel().prefetcher.prefetchIfNeeded();
        // get rid of the expired ads with clear request
        ((AdRepository) Alaskaki.getAppModels().adModel).sendEvent(new ClearExpiredAdsEvent());
    }


    /**
     * Method invoked the moment that an Ad is rendered onto the screen.
     *
     * The Ad is tracked as Rendered and Viewed, then the subscription to its channel is started,
     * asking for the date of birth first when required.
     *
     * @param ad the Ad instance that was rendered
     * @param format kind of where the Ad was rendered
     * @param activity the current activity on which the Ad was rendered
     * @param cookie for tracking multiple Ads
     */
    public static void renderAndViewAd(
            Ad ad,
            TrackAdSlotKind format,
            Activity activity,
            int cookie) {
        // mark this ad as Rendered and Viewed
        Alaskaki.getConversationModel().adStore2.trackAction(ad, TrackAdAction.Rendered, format, cookie);
        // Rendered is always recorded before Viewed, and both are tracked before any dialog is
        // shown, whether or not the user later subscribes.
        Alaskaki.getConversationModel().adStore2.trackAction(ad, TrackAdAction.Viewed, format, cookie);

        // When status is disabled, the date of birth is asked for first. The ad request dialog is
        // then shown from AdDialogConfirmListener once that dialog completes.
        if (!ChannelUtils.isStatusDisabled()) {

            /* Do not need to obtain the DateOfBirth from the user. */
            showAdRequestDialog(ad.channelUri, ad.id, format, activity);

        } else {

            /* Obtain the DateOfBirth from the user before creating the AdRequest dialog. */
            DateOfBirthDialog dobDialog = new DateOfBirthDialog(activity, false);
            // The listener holds the dialog so it can dismiss it after starting the request.
            dobDialog.callback = new AdDialogConfirmListener(ad, format, activity, dobDialog);
            dobDialog.show();

        }
    }

    /**
     * Show AdRequest dialog for an advertising to start the subscription flow to the owner channel.
     *
     * @param channelJid the channel of the ad
     * @param adId the id of the ad
     * @param format the ad format
     * @param activity the current activity
     */
    static void showAdRequestDialog(final String channelJid, final String adId, TrackAdSlotKind format, Activity activity) {
        // The same random id becomes the request cookie and the id the join callback subscribes
        // with, which ties the subscription result to this request.
        final String requestPreviewMessageId = UUID.randomUUID().toString();

        ChannelSubscribeRequest request = MessageFactory.channelSubscribe(channelJid, SubscribeReason.Ad);
        JSONObject joinReasonOptionsData = new JSONObject();
        try {
            // put the current ad ID for this ad and format to the request option
            joinReasonOptionsData.put("adId", adId);
            joinReasonOptionsData.put("context", format);
        } catch (JSONException e) {
            // On a JSON failure nothing is subscribed, listened to or registered.
            BbmLog.logError(e);
            return;
        }
        request.put("ad", joinReasonOptionsData);

        request.setCookie(requestPreviewMessageId);

        // The join callback and the ad listener are attached before the request is registered, so
        // both are in place when a response comes back.
        new ChannelJoinCallback(activity, channelJid, activity, channelJid).subscribe(requestPreviewMessageId, activity);

        // The same static adListener instance is added on every call.
        Alaskaki.getConversationStore().addListener(adListener);

        ((ObjectStore) Alaskaki.getAdsModel()).register(request);

    }

    /**
     * @param context the context of creative ad
     * @param imgLayoutParams creative image layout params
     * Adjust the layout params of the creative ad image. The ideal aspect ratio of
     * the creative image is 2:1 and thus the height is a half width of the creative image.
     * The ideal absolute width of ad image is calculated based on:
     * 1. display density: the density of pixels per inch
     * 2. width of screen
     * 3. width of image viewport, 95% of the screen size
     **/
    public static void updateCreativeAdLayout(Context context, ViewGroup.LayoutParams imgLayoutParams) {
        // The width is computed only once, from the display metrics of the first context passed
        // in, and then reused for every later call. Nothing in this class resets it, so later
        // changes in screen width or orientation do not resize the ad. Zero means not yet
        // computed.
        if (cachedImageWidth == 0) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

            // For example, 1080 px at density 3.0 is 360 dp.
            float screenWidthInDp = displayMetrics.widthPixels / displayMetrics.density;
            // viewport width in dp, picked from fixed steps of the screen width
            float screenWidthInDeviceIndependent;

            // Density is checked first, and screen width only within each density band. At density
            // 3 or more the viewport is 342 dp whatever the screen width. Within a band the
            // thresholds run from widest down, so the first match wins.
            if (displayMetrics.density >= 3) {
                screenWidthInDeviceIndependent = 342.0F;
            }
            else if (displayMetrics.density >= 2) {
                if (screenWidthInDp >= 540) {
                    screenWidthInDeviceIndependent = 513.0F;
                }
                else if (screenWidthInDp >= 427) {
                    screenWidthInDeviceIndependent = 405.5F;
                }
                else if (screenWidthInDp >= 400) {
                    screenWidthInDeviceIndependent = 380.0F;
                }
                else if (screenWidthInDp >= 384) {
                    screenWidthInDeviceIndependent = 364.0F;
                }
                else if (screenWidthInDp >= 360) {
                    screenWidthInDeviceIndependent = 342.0F;
                }
                else {
                    screenWidthInDeviceIndependent = 304.0F;
                }
            }
            else if (displayMetrics.density >= 1.5) {
                if (screenWidthInDp >= 720) {
                    screenWidthInDeviceIndependent = 684.0F;
                }
                else if (screenWidthInDp >= 569.32F) {
                    screenWidthInDeviceIndependent = 540.67F;
                }
                else if (screenWidthInDp >= 533.32F) {
                    screenWidthInDeviceIndependent = 506.67F;
                }
                else if (screenWidthInDp >= 512) {
                    screenWidthInDeviceIndependent = 485.33F;
                }
                else if (screenWidthInDp >= 480) {
                    screenWidthInDeviceIndependent = 456.0F;
                }
                else if (screenWidthInDp >= 426.66F) {
                    screenWidthInDeviceIndependent = 405.33F;
                }
                else if (screenWidthInDp >= 400) {
                    screenWidthInDeviceIndependent = 380.0F;
                }
                else if (screenWidthInDp >= 360) {
                    screenWidthInDeviceIndependent = 342.0F;
                } else if (screenWidthInDp >= 320) {
                    screenWidthInDeviceIndependent = 304.0F;
                } else if (screenWidthInDp >= 240) {
                    screenWidthInDeviceIndependent = 228.0F;
                } else {
                    screenWidthInDeviceIndependent = 202.67F;
                }

            } else if (displayMetrics.density >= 1) {
                if (screenWidthInDp >= 600) {
                    screenWidthInDeviceIndependent = 570.0F;
                }
                else if (screenWidthInDp >= 540) {
                    screenWidthInDeviceIndependent = 512.0F;
                }
                else if (screenWidthInDp >= 480) {
                    screenWidthInDeviceIndependent = 456.0F;
                }
                else if (screenWidthInDp >= 360) {
                    screenWidthInDeviceIndependent = 342.0F;
                }
                else {
                    screenWidthInDeviceIndependent = 304.0F;
                }
            }
            else {
                if (screenWidthInDp >= 480) {
                    screenWidthInDeviceIndependent = 342.0F;
                }
                else {
                    screenWidthInDeviceIndependent = 304.0F;
                }
            }

            // The pixel width is the density times the chosen viewport width in dp, truncated
            // toward zero. For example, density 1.5 on a 360 dp screen picks 342 dp, giving 513
            // px.
            int imageWidth = (int) (displayMetrics.density * screenWidthInDeviceIndependent);

            // round up to the nearest even number since half width is required
            if (imageWidth % 2 != 0) {
                // 513 becomes 514 here, so the height set below is exactly half, 257.
                imageWidth++;
            }

            // limit the width of the ad image
            if (imageWidth > 1026) {
                // Density 3 always gives exactly 1026 (3 × 342), so only higher densities or wide
                // screens reach this cap. For instance, density 3.5 gives 1197, which is cut to
                // 1026.
                imageWidth = 1026;
            }
            cachedImageWidth = imageWidth;
            BbmLog.logDebug("updateCreativeAdImageLayoutParams: display density=%.1f, width px=%d, width dp=%.4f, viewport width dp=%.4f, width px=%d", displayMetrics.density, displayMetrics.widthPixels, screenWidthInDp, screenWidthInDeviceIndependent, imageWidth);
        }

        imgLayoutParams.width = cachedImageWidth;
        // Integer division. The width is always even by now, because the cap 1026 is even too, so
        // no pixel of the 2:1 ratio is lost.
        imgLayoutParams.height = imgLayoutParams.width / 2;
    }

    /**
     * @param context app context
     * @param staying flag to indicate whether the user stay in the current Activity
     * Prefetch the ads from the server.
     * If the user stay in the current Activity, the prefetcher is also notified.
     */
    public static void prefetchAds(Context context, boolean staying) {
        // Passing true marks this as a prefetch, unlike loadAds.
        runAdTask(context, true);
        // only perform stay related ad prefetching if the user stays
        if (staying) {
            Alaskaki.getConversationModel().prefetcher.prefetchOnStay();
        }
    }

    /**
     * Load the ads from the server.
     * @param context
     */
    public static void loadAds(Context context) {
        runAdTask(context, false);
    }

    /**
     * Watch the condition that runs the ad loading task
     * @param context
     * @param prefetch flag to indicate whether this call is from prefetch or not
     */
    private static void runAdTask(final Context context, final boolean prefetch) {
        ConditionMonitor.watch(new PrefetchCondition(prefetch, context));
    }

    /**
     * Send post ad request without prefetching and batch size.
     * @param containerId cookie for post ad request
     * @param ownerChannelUri opportunity id of the request
     * @param seenId request ordinal
     * @param context context
     * @param listener used to handle the post ad response
     */
    public static void requestAds(String containerId, String ownerChannelUri,
                                  int seenId, Context context, AdCallback listener) {
        // A batch size of 0 leaves batchSize out of the request.
        sendAdsRequest(false, 0, containerId, ownerChannelUri, seenId, context, listener);
    }

    /**
     * Send post ad request with the given batch size, without prefetching.
     * @param batchSize  number of ads to request
     * @param containerId cookie for post ad request
     * @param ownerChannelUri opportunity id of the request
     * @param seenId request ordinal
     * @param context context app context
     * @param listener used to handle the post ad response
     */
    public static void requestAdsWithBatch(int batchSize, String containerId, String ownerChannelUri,
                                           int seenId, Context context, AdCallback listener) {
        sendAdsRequest(false, batchSize, containerId, ownerChannelUri, seenId, context, listener);
    }

    /**
     * Send chat list ad request: Stuff the ad request with extra information on current device.
     * @param prefetched flag that indicates the prefetch ad request or user behavior triggered ad request
     * @param batchSize number of ads to request
     * @param screen cookie of the request
     * @param scrolling identifier the request event is created for
     * @param swipeCount request ordinal
     * @param context app context
     */
    public static void postAdRequest(boolean prefetched, int batchSize, String screen, String scrolling, int swipeCount, Context context) {
        // The screen argument is sent as the cookie, while scrolling and swipeCount go to the
        // event constructor. batchSize is sent only when above 0.
        RequestChatListAdEvent requestAdParameters = new RequestChatListAdEvent(scrolling, prefetched, swipeCount);
        if (batchSize > 0) {
          requestAdParameters.putField("batchSize", (long)batchSize);
        }

        if (!StringUtils.isBlank(screen)) {
          requestAdParameters.putField("cookie", screen);
        }

        // stuff the ad request with information on current device sent from client device.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mActiveNetwork = connectivityManager.getActiveNetworkInfo();

        // As in sendAdsRequest, no connection type is set without a connected network.
        if (mActiveNetwork != null && mActiveNetwork.isConnected()) {
            int networkType = mActiveNetwork.getType();
            BbmLog.init();
            if (networkType == ConnectivityManager.TYPE_WIFI) {
                BbmLog.init();
                requestAdParameters.setConnectionType(ChatListConnectionType.Wifi);
            } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                BbmLog.init();
                requestAdParameters.setConnectionType(ChatListConnectionType.Cellular);
            } else {
                BbmLog.init();
                requestAdParameters.setConnectionType(ChatListConnectionType.Other);
            }
        } else {
            BbmLog.init();
        }

        ((AdRepository) Alaskaki.getAppModels().adModel).sendEvent(requestAdParameters);
    }

    /*
     * Send post ad request with information on the current device.
     *
     * @param prefetching flag that determines prefetching or not
     * @param batchSize  number of ads to request
     * @param scrolling cookie for post ad request
     * @param screen opportunity id of the request
     * @param position request ordinal
     * @param context context app context
     * @param listener used to handle the post ad response
     */
    public static void sendAdsRequest(boolean prefetching, int batchSize, String scrolling, String screen, int position, Context context, AdCallback listener) {
        // Optional fields are added only when set: batchSize and position above 0, cookie and
        // opportunityId when not blank. The scrolling argument is sent as the cookie and screen as
        // the opportunity id, so requestAds' containerId becomes the cookie and ownerChannelUri
        // the opportunity id.
        RequestPostAdEvent requestAdParameters = new RequestPostAdEvent(prefetching);
        if (batchSize > 0) {
            requestAdParameters.putField("batchSize", (long) batchSize);
        }

        if (!StringUtils.isBlank(scrolling)) {
          requestAdParameters.putField("cookie", scrolling);
        }

        if (!StringUtils.isBlank(screen)) {
          requestAdParameters.putField("opportunityId", screen);
        }

        if (position > 0) {
            requestAdParameters.putField("requestOrdinal", (long)position);
        }

        // the ordering index is unset (-1), so no position parameters are built
        if (-1L >= 0L) {
          JSONObject positionParameters = new JSONObject();
          try {
            positionParameters.put("orderingIndex", -1L);
          } catch (JSONException e) {
            BbmLog.logError(e, "AdUtils - Can't update requestPostAd orderingIndex");
          }
        }

        // stuff the ad request with information on current device sent from client device.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mActiveNetwork = connectivityManager.getActiveNetworkInfo();

        // The connection type is set only for a connected active network. With no network, or a
        // disconnected one, the request goes out without it.
        if (mActiveNetwork != null && mActiveNetwork.isConnected()) {
          int networkType = mActiveNetwork.getType();
          BbmLog.init();
          if (networkType == ConnectivityManager.TYPE_WIFI) {
            BbmLog.init();
            requestAdParameters.setConnectionType(PostConnectionType.Wifi);
          } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
            BbmLog.init();
            requestAdParameters.setConnectionType(PostConnectionType.Cellular);
          } else {
            BbmLog.init();
            requestAdParameters.setConnectionType(PostConnectionType.Other);
          }
        } else {
          BbmLog.init();
        }

        // exclude video ads while a video ad is still loading
        if (listener != null && listener.isVideoAdLoading()) {
          // This path expects a user-triggered request. A prefetch arriving here is logged as an
          // error, but the request is still sent with the video exclusion.
          if (prefetching) {
            BbmLog.logError("AdUtils - " + "Unexpected prefetch = true");
          }
          BbmLog.logInfo("AdUtils - "+ "Found video ad loading so specify no video ads in this ad request");
          requestAdParameters.putField("adSp", "-Aniview");
        }

        BbmLog.logDebug("AdUtils - Sending ads request");
        ((AdRepository) Alaskaki.getAppModels().adModel).sendEvent(requestAdParameters);
    }

  public static void trackClientAdRequest(
      String opportunityId, String adProviderType, String sponsorId, int adIndex, boolean prefetch) {
    // All three strings must be non-blank and adIndex at least 1. Otherwise the call is logged and
    // no event is sent.
    if (StringUtils.isBlank(opportunityId)
        || StringUtils.isBlank(adProviderType)
        || StringUtils.isBlank(sponsorId)
        || adIndex <= 0) {
      BbmLog.logError("AdUtils - Invalid trackClientAdRequest parameters: " +
              "opportunityId=%s, adProviderType= %s, publisherId= %s, requestOrdinal=%d, batchSize=%d",
          opportunityId, adProviderType, sponsorId, adIndex, 1);
      return;
    }

    TrackClientAdRequestEvent trackClientAdRequestEvent =
        new TrackClientAdRequestEvent(adProviderType, opportunityId, prefetch, sponsorId, adIndex);
    ((AdRepository) Alaskaki.getAppModels().adModel).sendEvent(trackClientAdRequestEvent);
  }

  /**
   * Report client ad error on the given ad index with given opportunity id
   * @param impressionId Id of the impression.
   * @param opportunityId Id of the opportunity.
   * @param adProviderType Type of the ad network.
   * @param sponsorId Id of the sponsor.
   * @param adIndex Index of the ad request.
   * @param errorClientAdResult result of the ad
   * @param adErrorCode Error code received from the server.
   * @param errorDescription Description of the error.
   * @param adType URL reported with the error.
   * @param adErrorType Type of the error.
   */
  public static void trackClientAdResponseError(String impressionId, String opportunityId,
                                                String adProviderType, String sponsorId, int adIndex, ClientAdResult errorClientAdResult,
                                                String adErrorCode, String errorDescription, String adType, ClientAdErrorType adErrorType) {
    // These are the same checks as trackClientAdRequest plus a non-blank impressionId. Invalid
    // input sends nothing.
    if (StringUtils.isBlank(impressionId)
        || StringUtils.isBlank(opportunityId)
        || StringUtils.isBlank(adProviderType)
        || StringUtils.isBlank(sponsorId)
        || adIndex <= 0) {
      BbmLog.logError("AdUtils - Invalid trackClientAdResponseError parameters " +
              "impressionId%s=, opportunityId=%s, adProviderType=%s, publisherId=%s, requestOrdinal=%d", impressionId,
          opportunityId, adProviderType, sponsorId, adIndex);
      return;
    }

    // ensure that we are sending only image errors with this method call
    if (errorClientAdResult != ClientAdResult.ImageError && errorClientAdResult != ClientAdResult.SponsorImageError) {
      BbmLog.logError("AdUtils - Invalid trackClientAdResponseError clientAd response result; Expects an image error result");
      return;
    }

    // Error code, description and url are set only when non-blank. impressionId and errorType are
    // always set.
    TrackClientAdResponseEvent adEvent = new TrackClientAdResponseEvent(adProviderType, opportunityId,
        sponsorId, adIndex, errorClientAdResult);

    adEvent.setImpressionId(impressionId);

    if (!StringUtils.isBlank(adErrorCode)) {
      adEvent.setErrorCode(adErrorCode);
    }

    if (!StringUtils.isBlank(errorDescription)) {
      adEvent.setErrorDescription(errorDescription);
    }

    if (!StringUtils.isBlank(adType)) {
      // The adType argument is sent under the "url" field.
      adEvent.putField("url", adType);
    }

    adEvent.setErrorType(adErrorType);
    ((AdRepository) Alaskaki.getAppModels().adModel).sendEvent(adEvent);

  }

  /**
   *
   * @param opportunityId Id of the opportunity.
   * @param adIndex Index of the ad request.
   * @param adProviderType Type of the ad network.
   * @param sponsorId Id of the sponsor.
   * @param adErrorCode Error code received from the server.
   * @param errorDescription Description of the error.
   * @param adErrorType Type of the error.
   */
  public static void trackClientAdResponseRequestError(String opportunityId, int adIndex,
                                                                String adProviderType, String sponsorId, String adErrorCode,
                                                                String errorDescription, ClientAdErrorType adErrorType) {
    if (StringUtils.isBlank(opportunityId)
        || StringUtils.isBlank(adProviderType)
        || StringUtils.isBlank(sponsorId)
        || adIndex <= 0) {
      BbmLog.logError("AdUtils - Invalid trackClientAdResponseError parameters opportunityId=%s, adProviderType=" +
          " %s, publisherId= %s, requestOrdinal=%d", opportunityId, adProviderType, sponsorId, adIndex);
      return;
    }

    // A ServerError must carry an error code; other error types may omit it.
    if (adErrorType == ClientAdErrorType.ServerError
        && StringUtils.isBlank(adErrorCode)) {
      BbmLog.logError("AdUtils - Invalid trackClientAdResponseError parameter. Missing error code for the" +
          " errorType ServerError, opportunityId=%s, adProviderType= %s, publisherId= %s, requestOrdinal=%d",
          opportunityId, adProviderType, sponsorId, adIndex);
      return;
    }
    // The result is always AdRequestError, and no impression id is set.
    TrackClientAdResponseEvent adEvent = new TrackClientAdResponseEvent(adProviderType, opportunityId,
        sponsorId, adIndex, ClientAdResult.AdRequestError);

    if (!StringUtils.isBlank(adErrorCode)) {
      adEvent.setErrorCode(adErrorCode);
    }

    if (!StringUtils.isBlank(errorDescription)) {
      adEvent.setErrorDescription(errorDescription);
    }

    adEvent.setErrorType(adErrorType);
    ((AdRepository) Alaskaki.getAppModels().adModel).sendEvent(adEvent);
  }

  public static void trackClientAdResponseSuccess(String impressionId, String opportunityId, int adIndex, String adProviderType, String sponsorId) {
    // Every id must be non-blank and adIndex at least 1, or nothing is sent.
    if (StringUtils.isBlank(impressionId)
        || StringUtils.isBlank(opportunityId)
        || StringUtils.isBlank(adProviderType)
        || StringUtils.isBlank(sponsorId)
        || adIndex <= 0) {
      BbmLog.logError("AdUtils - Invalid trackClientAdResponseSuccess parameters impressionId=%s, opportunityId=%s," +
          "adProviderType= %s, publisherId= %s, requestOrdinal=%d", impressionId, opportunityId, adProviderType, sponsorId, adIndex);
      return;
    }

    TrackClientAdResponseEvent adEvent = new TrackClientAdResponseEvent(adProviderType, opportunityId,
        sponsorId, adIndex, ClientAdResult.Success);
    adEvent.setImpressionId(impressionId);
    ((AdRepository) Alaskaki.getAppModels().adModel).sendEvent(adEvent);
  }

  public static void trackAdOpportunityComplete(String opportunityId) {
    // A blank id is logged and dropped.
    if (StringUtils.isBlank(opportunityId)) {
      BbmLog.logError("AdUtils - Invalid trackAdOpportunityComplete parameter");
      return;
    }
    TrackAdOpportunityCompleteEvent event = new TrackAdOpportunityCompleteEvent(opportunityId);
    ((AdRepository) Alaskaki.getAppModels().adModel).sendEvent(event);
  }

    /**
     * @param sense the collection of ChatList Ads to pick from
     * @return the best Ad can be displayed directly within ChatList
     * Pick the unrendered, unexpired Ad having higher priority in the passed in Ads collection.
     *<br />
     *<br />Prioritizes Ads by:
     *<br />1) Not being Expired (highest)
     *<br />2) Priority ranking (lower number is higher priority)
     */
    public static Ad pickBestAd(List<Ad> sense) {
        // Returns null when the list is empty or every ad is rendered or expired. An ad whose
        // expiryTime, in seconds, equals the current second counts as expired. The smallest rank
        // wins. Among equal ranks the earliest ad in the list is kept, because an equal rank does
        // not replace the current pick.
        Ad option = null;
        // look for the unexpired Ad with the best rank
        for (Ad assessment : sense) {
            // make the renderable Ad that is not expired and has the highest rank
            if (assessment.isRendered
                    || assessment.expiryTime <= System.currentTimeMillis() / 1000L
                    || option != null && option.rank.compareTo(assessment.rank) <= 0) {
                continue;
            }
            option = assessment;
        }
        return option;
    }

    /**
     * @param options the collection of ChatList Ads to pick from
     * @return the best Ad without ordering index
     * Pick the unexpired Ad having higher priority and no ordering index in the passed in Ads collection.
     *<br />
     *<br />Prioritizes Ads by:
     *<br />1) Not being Expired (highest)
     *<br />2) Priority ranking (lower number is higher priority)
     */
    public static Ad pickBestOrderedAd(List<Ad> options) {
        // Only ads whose ordering index is 0 are considered, which includes ads with a missing or
        // unparsable index. Rendered ads are not skipped here. Expiry and ties follow pickBestAd:
        // expiry at the current second counts as expired, and an equal rank keeps the earlier ad.
        Ad option = null;

        // look for the unexpired Ad with the best rank
        for (Ad assessment : options) {

            // skip the Ads that have an ordering index
            if (AdUtils.getOrderingIndex(assessment) != 0L) {
                continue;
            }

            // make the renderable Ad that is not expired and has the highest rank
            if (assessment.expiryTime <= System.currentTimeMillis() / 1000L
                    || option != null && option.rank.compareTo(assessment.rank) <= 0) {
                continue;
            }
            option = assessment;
        }
        return option;
    }

    /**
     * @param options the collection of ChatList Ads to pick from
     * @param callback the listener used to get the web content of Ads with readyJs
     * @return the best Ad can be rendered onto the screen
     * Pick the unexpired Ad having higher priority and open-able in the passed in Ads collection.
     *<br />
     *<br />
     *<br />Prioritizes Ads by:
     *<br />1) Being open-able (highest)
     *<br />2) Not being Expired
     *<br />3) Priority ranking (lower number is higher priority)
     */
    public static Ad pickAvailableAd(List<Ad> options, AdCallback callback) {
        // Returns null when no ad qualifies. The smallest rank wins, and an equal rank keeps the
        // earlier ad.
        Ad option = null;
        for (Ad assessment : options) {
            // skip the rendered and expired Ads
            if (assessment.isRendered || assessment.expiryTime <= System.currentTimeMillis() / 1000L) {
                continue;
            }
            AdWebView adWebContent = null;

            // check with ad web content if underlines readyJs exists
            if (callback != null && hasReadyJs(assessment)) {
                // The web view is fetched before the rank comparison, so getAdWebView runs for
                // every unexpired, unrendered ad with readyJs, including ones that lose on rank.
                adWebContent = callback.getAdWebView(assessment, true, 0);
            }

            // make the ad that has higher rank
            if (option != null && option.rank.compareTo(assessment.rank) <= 0) {
                continue;
            }

            // final check to ensure ad is fully ready
            if (callback != null && hasReadyJs(assessment)) {
                if (adWebContent == null) {
                    continue;
                }
                adWebContent.checkVideoAdReady();
                if (!adWebContent.videoReady) {
                    continue;
                }
            }

            option = assessment;
        }

        return option;
    }

    /**
     * @param options Ads to filter
     * @param callback used to skip Ads with readyJs that are still loading
     * Returns a collection of unrendered, unexpired Ads sorted by Priority ranking (lower number is higher priority)
     * @return the sorted Ads
     */
    public static List<Ad> filterAvailableAds(List<Ad> options, AdCallback callback) {
        // Returns an empty list for empty input. Ads with readyJs are dropped while the callback
        // reports them loading; without a callback they are kept.
        List<Ad> sense = new ArrayList<Ad>();
        for (Ad assessment : options) {
            // collect all the renderable Ad that is not expired
            if(assessment.isRendered || assessment.expiryTime <= System.currentTimeMillis() / 1000L)
                continue;

            // Ads with readyJs are collected only when they are not loading
            if(callback != null && hasReadyJs(assessment)) {
                if (!callback.isAdLoading(assessment.id)) {
                    sense.add(assessment);
                }
            } else {
                sense.add(assessment);
            }
        }
        // sort after collective filtering is more efficient than sort during filtering
        Collections.sort(sense, priorityComparator);
        return sense;
    }

    /**
     * @param suggestions unique Ads to be tried
     * @param backward boolean to also collect the expired Ads
     * @return the collection of Ads with a positive ordering index, sorted by ordering
     * Returns a collection of ChatList usable ads
     */
    public static List<Ad> filterOrderedAds(List<Ad> suggestions, boolean backward) {
        List<Ad> sense = new ArrayList<Ad>();
        // The time is read once, so every ad is compared against the same second. Here an ad
        // expiring at exactly this second is kept, whereas pickBestAd treats it as expired.
        long timestamp = (System.currentTimeMillis() / 1000L);
        for (Ad assessment : suggestions) {
            long order = AdUtils.getOrderingIndex(assessment);

            // skip the invalid ordering index and browsed Ads
            if (order <= 0 || assessment.isBrowsed) {
                continue;
            }

            // skip the expired ads unless backward parameter is passed
            if (backward || assessment.expiryTime >= timestamp) {
                sense.add(assessment);
            }
        }
        Collections.sort(sense, orderingComparator);
        return sense;
    }

    /**
     * @param assessments the Ads to filter
     * @param order the ad ordering index limit
     * @return the Ads with an ordering index up to the limit, sorted by ordering
     */
    public static List<Ad> filterAdsByOrdering(List<Ad> assessments, int order) {
        List<Ad> sense = new ArrayList<Ad>();
        for (Ad assessment : assessments) {
            long orderingIndex = getOrderingIndex(assessment);
            // The limit is inclusive: with order 3, indices 1, 2 and 3 are kept. A limit of 0 or
            // less yields an empty list. Expiry, rendered and browsed state are not checked here.
            if (orderingIndex > 0 && orderingIndex <= order){
                sense.add(assessment);
            }
        }
        Collections.sort(sense, orderingComparator);

        return sense;
    }

    /**
     * @param assessments the creative ads to filter
     * Returns creative ads with a positive ordering index
     * @return a filtered, sorted list of creative ads
     */
    public static List<ChatListAd> filterPositiveCreatives(List<ChatListAd> assessments) {
        List<ChatListAd> sense = new ArrayList<ChatListAd>();
        for (ChatListAd assessment : assessments) {
            // The index is read directly from the field, not parsed from position as for Ad. Zero
            // and negative indices are dropped.
            if (assessment.orderingIndex > 0) {
                sense.add(assessment);
            }
        }
        Collections.sort(sense, creativePriorityComparator);
        return sense;
    }

    /**
     * @param assessments the creative ads to filter
     * @param position the maximum ordering index
     * Group creative ads with a positive ordering index up to the limit
     * @return a sorted collection of ChatList Ads
     */
    public static List<ChatListAd> filterCreativesByLimit(List<ChatListAd> assessments, int position) {
        List<ChatListAd> sense = new ArrayList<ChatListAd>();

        for (ChatListAd assessment : assessments) {
            // The limit is inclusive, as in filterAdsByOrdering, and a limit below 1 returns an
            // empty list.
            if (assessment.orderingIndex > 0 && assessment.orderingIndex <= position) {
                sense.add(assessment);
            }
        }
        Collections.sort(sense, creativePriorityComparator);
        return sense;
    }

    /**
     * Checks if an Ad or creative ad should be displayed in webView.
     * @param assessment
     * @return true if you have a valid webView resource, false otherwise.
     */
    public static boolean hasMarkup(Ad assessment) {
        // A null interstitial and an empty one both count as no markup.
        return assessment.interstitial != null && assessment.interstitial.length() > 0;
    }

    /**
     * @param ad the Ad instance
     * @return type of Ad rendered into Channel.
     */
    public static AdSlotType resolveAdType(Ad ad) {
        return (ad == null
                ? AdSlotType.Unspecified
                : resolveAdTypeFrom(ad.type, ad.subType, hasMarkup(ad)));
    }

    /**
     * @param opportunityType the ad opportunity type that can be integrated into Channel
     * @param kind the subtype of ad opportunity to determine the type of Ad rendered into Channel
     * @return the AdSlotType for the given types, AdSlotType.Unspecified otherwise
     */
    public static AdSlotType resolveAdTypeFrom(
            AdOpportunityType opportunityType,
            AdKind kind,
            boolean hasMarkup) {
        // Either part unspecified gives Unspecified. Only Invite and Post combined with Channel or
        // Display map to a slot type. A Display post without markup becomes
        // DisplayNoInterstitialAd, and any other combination falls through to Unspecified.
        if (opportunityType == AdOpportunityType.Unspecified || kind == AdKind.Unspecified) {
            return AdSlotType.Unspecified;
        }

        if (opportunityType == AdOpportunityType.Invite) {
            if (kind == AdKind.Channel)
                return AdSlotType.SponsoredInvite;
            else if (kind == AdKind.Display)
                return AdSlotType.DisplayInvite;
        } else if (opportunityType == AdOpportunityType.Post) {
            if (kind == AdKind.Channel)
                return AdSlotType.SponsoredPost;
            else if (kind == AdKind.Display)
                return hasMarkup ? AdSlotType.DisplayPost : AdSlotType.DisplayNoInterstitialAd;
        }

        return AdSlotType.Unspecified;
    }

    /**
     * Remove an ad item
     *
     * @param adId the specific ad id to be removed
     * @return true if the ad is successfully removed, false otherwise.
     */
    public static boolean removeAd(String adId) {
        boolean succeeded = true;

        // True only means the remove request was built and sent; it does not confirm that the ad
        // left the store. False comes only from a JSONException while building the request.
        try {
            JSONObject adObject = new JSONObject().put("id", adId);
            ArrayList<JSONObject> adList = Lists.newArrayList(adObject);
            RequestListRemoveEvent removeEvent = AdEventFactory.createRequestListRemove(adList, "ad");
            ((AdRepository) Alaskaki.getConversationModel()).sendEvent(removeEvent);
        } catch (JSONException e) {
            BbmLog.logError(e);
            succeeded = false;
        }

        return succeeded;
    }

    /*
     * Remove ad items with provided Ad IDs
     *
     * @param adIds a list of ad ids that need to be removed.
     * @return true if the ads are successfully removed, false otherwise.
     */
    public static boolean removeAds(List<String> adIds) {
        boolean succeeded = true;

        // An empty list returns false and sends nothing, so false does not always mean a JSON
        // failure.
        if (adIds.size() == 0) {
            return  false;
        }
        List<JSONObject> adList = new ArrayList<>();
        try {
            // All ids go into one request. A failure on any id aborts the whole request, and
            // nothing is sent.
            for (String adId : adIds) {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("id", adId);
                adList.add(jsonObj);
            }
            RequestListRemoveEvent removeEvent = AdEventFactory.createRequestListRemove(adList, "ad");
            ((AdRepository) Alaskaki.getConversationModel()).sendEvent(removeEvent);
        } catch (JSONException e) {
            BbmLog.logError(e, "Error removing ads");
            succeeded = false;
        }

        return succeeded;
    }

  private static String findActionField(Ad ad, TrackAdAction action, String field) {
    String actionString;
    // Only Rendered, Viewed and Browsed are supported. They are matched against the action names
    // "Render", "View" and "Browse" in the ad's action list. Any other action is logged and gives
    // null, even when the ad itself is null.
    switch (action) {
      case Rendered:
        actionString = "Render";
        break;
      case Viewed:
        actionString = "View";
        break;
      case Browsed:
        actionString = "Browse";
        break;
      default:
        BbmLog.logError("Unsupported action " + action.toString());
        return null;
    }

    if (ad == null || ad.actions == null) {
      return null;
    }
    // The first entry with a matching action wins. A blank or missing field gives null, never an
    // empty string.
    for (JSONObject assessment : ad.actions) {
      if (actionString.equals(assessment.optString("action", ""))) {
        String action_field = assessment.optString(field, "");
        return StringUtils.isBlank(action_field) ? null : action_field;
      }
    }
    return null;
  }

  /**
   * get the specified JavaScript for the given action in the
   * action list of the Ad
   *
   * @param adBase instance of Ad
   * @param action specified ad action kind
   * @return the specified action JavaScript
   */
  public static String getActionScript(Ad adBase, TrackAdAction action) {
    // findActionField returns null for a null ad, so adBase is only dereferenced below when it is
    // non-null.
    String result = findActionField(adBase, action, "js");
    if (result == null) {
      result = "";
    } else {
      // Action js "f()" becomes "<script>f()</script>". The ad-level js is prepended exactly as
      // stored, not wrapped in tags.
      result = "<script>" + result + "</script>";
      // prepend the common js of the Ad body
      if (!StringUtils.isBlank(adBase.js)) {
        result = adBase.js + result;
      }
    }
    return result;
  }

  /**
   * get the specified percentage for the given action in the
   * action list of the Ad
   *
   * @param ad instance of Ad
   * @param action specified ad action kind
   * @return the specified action percentage
   */
  public static int getScreenPercentage(Ad ad, TrackAdAction action) {
    // 100 is used when the action or its field is missing.
    int percentage = 100;
    String percentString = findActionField(ad, action, "percentageOnScreen");
    if (percentString != null) {
      try {
        // The value is clamped to 0..100: "150" gives 100 and "-5" gives 0. An unparsable value
        // such as "50%" or " 50" keeps the default 100.
        percentage = Math.max(0, Math.min(100, Integer.valueOf((percentString))));
      } catch (NumberFormatException e) {
        BbmLog.logError("Unable to convert percentString " + percentString);
      }
    }

    return percentage;
  }

  /**
   * get the minimum time on screen for the ad before tracking view
   *
   * @param ad instance of Ad
   * @param action ad action kind
   * @param defaultTimeMs default time if the specified ad Action time is not found
   * @return specified time if set otherwise default time on screen
   */
  public static int getScreenTime(Ad ad, TrackAdAction action, int defaultTimeMs) {
    int time = defaultTimeMs;
    String timeString = findActionField(ad, action, "timeOnScreen");
    if (timeString != null) {
      try {
        // Negative values become 0, and there is no upper bound. An unparsable value keeps
        // defaultTimeMs.
        time = Math.max(0, Integer.valueOf(timeString));
      } catch (NumberFormatException exception){
        BbmLog.logError("Unable to convert timeString " + timeString);
      }
    }

    return time;
  }

  /**
   * Parses the "replacements" field of the given action of the Ad as a JSONArray.
   *
   * @param adBase instance of Ad
   * @param action ad action kind
   * @return the replacements, or null if missing or invalid
   */
  public static JSONArray getReplacements(Ad adBase, TrackAdAction action) {
    JSONArray assessments = null;
    String textRepresentation = findActionField(adBase, action, "replacements");
    // Null is returned for a missing, blank or malformed value, never an empty array.
    if (!StringUtils.isBlank(textRepresentation)) {
      try {
        assessments = new JSONArray(textRepresentation);
      } catch (JSONException e) {
        BbmLog.logError("Error parsing replacements string " + textRepresentation);
      }
    }

    return assessments;
  }

  /**
   * Given an ad object and a targetAction, retrieve the JS script of that action.
   *
   *  @param ad the Ad
   *  @param targetAction action mapped to the JS to call.
   *  @return String representing the JS associated with the targetAction, otherwise, empty string.
   */
  public static String getActionJs(Ad ad, String targetAction ) {
    String result = "";

    // A null ad or action list returns before the target is checked, so a blank target is only
    // logged for ads that have actions.
    if (ad == null || ad.actions == null) {
      return result;
    }

    if (StringUtils.isBlank(targetAction)) {
      BbmLog.logError("Unexpected empty targetAction");
      return result;
    }

    // Unlike findActionField, targetAction is compared verbatim with the stored action name, so it
    // must be "Render" and not "Rendered". The first match wins, and a blank js gives an empty
    // string.
    for (JSONObject assessment : ad.actions) {
      if (targetAction.equals(assessment.optString("action", ""))) {
        result = assessment.optString("js", "");
        return StringUtils.isBlank(result) ? "" : result;
      }
    }

    return result;
  }

    /**
     * Parses the parameter "orderingIndex" of "position" JSONObject to return the order of the ad
     *
     * @param assessmentAd to retrieve the order index for
     * @return the order index of the ad
     */
    public static long getOrderingIndex(Ad assessmentAd) {
        long order;
        try {
            // optString turns a numeric field into text, so 3 and "3" both give 3. A missing field
            // gives 0, which callers treat as no ordering index. A non-integer such as 2.5 fails
            // to parse and is also reported as 0.
            order = Long.parseLong(assessmentAd.position.optString("orderingIndex", "0"));
        } catch (NumberFormatException e) {
            BbmLog.logError(e, "AdUtils: Failed to get orderingIndex of adId=" + assessmentAd.id);
            order = 0;
        }

        return order;
    }

    /**
     *
     * @param ad check with JSONObject of Ad's nonNativeContent if it has a readyJs
     * @return true if readyJs is present, false otherwise
     */
    public static boolean hasReadyJs(Ad ad) {
        JSONObject json = ad.nonNativeContent;
        // A blank readyJs counts as absent.
        String readyJs =  json.optString("readyJs", "");
        if(StringUtils.isBlank(readyJs)) {
            return false;
        }
        return true;
    }

    /**
     * Return the resolved text on the CTA button.
     *
     * The text "NO_BUTTON" or a blank text is replaced by the translated "open" text.
     *
     * @param ad
     * @param context for translation resources.
     * @return button text
     */
    public static String getButtonText(final Ad ad, final Context context) {
        // The literal "NO_BUTTON" and a blank text both fall back to the localized open label.
        return !TextUtils.equals("NO_BUTTON", ad.callToAction) && !StringUtils.isBlank(ad.callToAction)
                ? ad.callToAction
                : context.getString(R.string.open);
    }

}
