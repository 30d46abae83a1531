package com.melralin.ui.activities;

import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.ads.AdSlotType;
import com.melralin.ads.AdUtils;
import com.melralin.ads.TrackAdAction;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.model.ChannelInfo;
import com.melralin.model.SubscribeReason;
import com.melralin.util.ChannelUtils;
import com.melralin.util.TriState;

final class JoinAdsChannelMonitor extends ConditionMonitor {
  final SponsoredAdActivity activity;

  JoinAdsChannelMonitor(SponsoredAdActivity activity) {
    this.activity = activity;
  }

  @Override
  protected boolean checkDone() throws ObservableException {
    // Ensure ad data is loaded.
    // This should never happen.
    if (activity.adData == null) {
      BbmLog.logError("Sponsored Ad activity, the ad should not be null. Stop join channel monitor.");
      return true;
    }
    // Wait while we do not know if ad exists.
    if (activity.adData.visibility == TriState.MAYBE) {
      BbmLog.logDebug("Sponsored Ad activity - JoinAdsChannelMonitor, the ad is not ready. Waiting...");
      return false;
    }
    // Check if ad does not exists anymore.
    if (activity.adData.visibility == TriState.NO) {
      BbmLog.logWarning("Sponsored Ad activity, the ad do not exist, not going to open ad");
      return true;
    }
    // Double check ad type - can be invite or post.
    AdSlotType adType = AdUtils.resolveAdType(activity.adData);
    if (adType != AdSlotType.SponsoredPost && adType != AdSlotType.SponsoredInvite) {
      BbmLog.logError("Sponsored Ad activity, unexpected ad type %s", adType.toString());
      return true;
    }
    // Ensure channel id exists.
    // This should never happen.
    if (activity.adData.channelUri.isEmpty()) {
      BbmLog.logError("Sponsored Ad activity, the channel uri should not be empty for ad type %s and subtype %s",
        activity.adData.type.toString(), activity.adData.subType.toString());
      return true;
    }
    ChannelInfo channel = Alaskaki.getAppModels().channels.getChannel(activity.adData.channelUri);
    // Wait until the channel state is known.
    if (channel.exists == TriState.MAYBE) {
      BbmLog.logDebug("Sponsored Ad activity - JoinAdsChannelMonitor, waiting for state channel %s",
        activity.adData.channelUri);
      return false;
    }
    // Channel is subscribed: open it.
    if (channel.exists == TriState.YES && (channel.subscribed || channel.pendingSubscription)) {
      // Record rendered and viewed actions.
      Alaskaki.getConversationModel().adStore2.trackAction(activity.adData, TrackAdAction.Rendered, AdUtils.interstitialFormat,
        activity.insertionPosition);
      Alaskaki.getConversationModel().adStore2.trackAction(activity.adData, TrackAdAction.Viewed, AdUtils.interstitialFormat,
        activity.insertionPosition);
      BbmLog.logDebug("Sponsored Ad activity - JoinAdsChannelMonitor. Open subscribed channel %s.",
        activity.adData.channelUri);
      ChannelUtils.requestChannelDefault(activity
        , activity.adData.channelUri
        , Optional.of(SubscribeReason.Ad));
      AdUtils.removeAd(activity.adData.id);
      activity.finish(); // go back to previous screen.
    } else {
      // Channel is not subscribed yet.
      AdUtils.renderAndViewAd(activity.adData, AdUtils.interstitialFormat, activity, activity.insertionPosition);
    }
    return true;
  }
}
