/*
 * Gathers every policy and entitlement flag the protected policy page shows and writes each into
 * the activity through updatePolicy. The flags come from the current user, the profile policy
 * JSON, several entitlement sources, the channel access status and the call services.
 * rebuildSections runs only after all updates, so the list is rebuilt once from a complete set of
 * states. PROTECTED and ARCHIVING are not updated here.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.call.CallManager;
import com.melralin.model.Contact2;
import com.melralin.model.EntitlementStatus;
import com.melralin.model.UserDataModel;
import com.melralin.util.ChannelAccessStatus;
import com.melralin.util.ProtectionUtils;
import com.brarovia.bbm.BbmMediaCallService;

import org.json.JSONObject;

/**
 * Monitor that reads the current policy and entitlement state into the protected policy list
 */
final class PolicyRefreshTask extends ObservableMonitor
{
   final ProtectedPolicyActivity activity;

   PolicyRefreshTask(final ProtectedPolicyActivity act)
   {
      super((byte) 0);
      activity = act;
   }


   @Override
   protected final void evaluate() throws ObservableException
   {
      final UserDataModel adsModel = Alaskaki.getAdsModel();
      final Contact2 currentUser = adsModel.getCurrentUser();
      activity.updatePolicy(PolicyType.AUTOPASSPHRASE, ProtectionUtils.isAutoPassphrase(currentUser));
      activity.updatePolicy(PolicyType.PROTECTED_PLUS, ProtectionUtils.isProtectionPreferred(currentUser));
      // The policy JSON is read once and shared by the cloud directory, team chat, copy, shop and
      // message expiry checks.
      final JSONObject policy = adsModel.profileSource.get();
      final boolean cloudDS = ProtectionUtils.isCloudDirectory(policy);
      activity.updatePolicy(PolicyType.CLOUD_DS, cloudDS);
      // The active directory entry depends on the cloud directory flag: if cloudDS is false, the
      // entry is false whatever the org says.
      activity.updatePolicy(PolicyType.ACTIVE_DIRECTORY, cloudDS && ProtectionUtils.isReadOnly(currentUser.org));
      activity.updatePolicy(PolicyType.TEAM_CHAT, ProtectionUtils.isTeamChat(policy));
      activity.updatePolicy(PolicyType.DISABLE_COPY, ProtectionUtils.isCopyDisabled(policy));
      activity.updatePolicy(PolicyType.DISABLE_SHOP, ProtectionUtils.isShopDisabled(policy));
      activity.updatePolicy(PolicyType.MESSAGE_EXPIRY, ProtectionUtils.hasMessageExpiry(policy));

      final EntitlementStatus recall = adsModel.subscriptionEntitlement.get();
      activity.updatePolicy(PolicyType.DISABLE_RECALL, recall.restricted);

      final EntitlementStatus privateChat = adsModel.stickerEntitlement.get();
      activity.updatePolicy(PolicyType.DISABLE_PRIVATE_CHAT, privateChat.restricted);

      final EntitlementStatus ephemeral = adsModel.shopFrontEntitlement.get();
      activity.updatePolicy(PolicyType.DISABLE_EPHEMERAL, ephemeral.restricted);

      final EntitlementStatus shred = adsModel.vanityEntitlement.get();
      activity.updatePolicy(PolicyType.DISABLE_SHRED, shred.restricted);

      final ChannelAccessStatus channelsStatus = adsModel.displayNameSource.get();
      // Only the blocked-by-policy status marks channels as disabled; any other status yields
      // false.
      activity.updatePolicy(PolicyType.DISABLE_CHANNELS, channelsStatus == ChannelAccessStatus.STATUS_BLOCKED_BY_POLICY);

      // policy 0 is voice calling, policy 1 is video calling
      final BbmMediaCallService callService = BbmMediaCallService.getInstance();
      activity.updatePolicy(PolicyType.SECURE_CALL, CallManager.getInstance(activity).isSecureCallEnabled());
      // The voice and video entries are set to the inverse of the call service policy. If
      // isPolicyEnabled(1) returns true, VIDEO_CALL is set false; the ternary on the next line is
      // the same negation.
      activity.updatePolicy(PolicyType.VOICE_CALL, !callService.isPolicyEnabled(0));
      activity.updatePolicy(PolicyType.VIDEO_CALL, (callService.isPolicyEnabled(1) ? false : true));
      activity.rebuildSections();
   }
}
