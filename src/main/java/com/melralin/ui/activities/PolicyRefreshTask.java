package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.call.CallManager;
import com.melralin.model.Contact2;
import com.melralin.model.EntitlementState;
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

   /**
    * Holds the activity whose policy entries this monitor fills in.
    */
   PolicyRefreshTask(final ProtectedPolicyActivity act)
   {
      super((byte) 0);
      activity = act;
   }


   /**
    * Sets every policy entry first and refreshes the list once at the end, so the list is never
    * rebuilt from a partly updated set.
    */
   @Override
   protected final void evaluate() throws ObservableException
   {
      final UserDataModel adsModel = Alaskaki.getAdsModel();
      final Contact2 currentUser = adsModel.getCurrentUser();
      ProtectedPolicyActivity.setPolicyEntry(activity, PolicyType.AUTOPASSPHRASE, ProtectionUtils.isAutoPassphrase(currentUser));
      ProtectedPolicyActivity.setPolicyEntry(activity, PolicyType.PROTECTED_PLUS, ProtectionUtils.isProtectionPreferred(currentUser));
      final JSONObject policy = adsModel.profileSource.get();
      final boolean cloudDS = ProtectionUtils.isCloudDirectory(policy);
      ProtectedPolicyActivity.setPolicyEntry(activity, PolicyType.CLOUD_DS, cloudDS);
      // Active directory shows only when cloud directory is on; with cloudDS false, isReadOnly is
      // not even called.
      ProtectedPolicyActivity.setPolicyEntry(activity, PolicyType.ACTIVE_DIRECTORY, cloudDS && ProtectionUtils.isReadOnly(currentUser.org));
      ProtectedPolicyActivity.setPolicyEntry(activity, PolicyType.TEAM_CHAT, ProtectionUtils.isTeamChat(policy));
      ProtectedPolicyActivity.setPolicyEntry(activity, PolicyType.DISABLE_COPY, ProtectionUtils.isCopyDisabled(policy));
      ProtectedPolicyActivity.setPolicyEntry(activity, PolicyType.DISABLE_SHOP, ProtectionUtils.isShopDisabled(policy));
      ProtectedPolicyActivity.setPolicyEntry(activity, PolicyType.MESSAGE_EXPIRY, ProtectionUtils.hasMessageExpiry(policy));

      final EntitlementState recall = adsModel.subscriptionEntitlement.get();
      // Each entitlement's disabled flag maps straight onto its DISABLE_ entry.
      ProtectedPolicyActivity.setPolicyEntry(activity, PolicyType.DISABLE_RECALL, recall.disabled);

      final EntitlementState privateChat = adsModel.stickerEntitlement.get();
      ProtectedPolicyActivity.setPolicyEntry(activity, PolicyType.DISABLE_PRIVATE_CHAT, privateChat.disabled);

      final EntitlementState ephemeral = adsModel.shopFrontEntitlement.get();
      ProtectedPolicyActivity.setPolicyEntry(activity, PolicyType.DISABLE_EPHEMERAL, ephemeral.disabled);

      final EntitlementState shred = adsModel.vanityEntitlement.get();
      ProtectedPolicyActivity.setPolicyEntry(activity, PolicyType.DISABLE_SHRED, shred.disabled);

      final ChannelAccessStatus channelsStatus = adsModel.displayNameSource.get();
      // Only the blocked-by-policy status turns this entry on; every other status leaves it off.
      ProtectedPolicyActivity.setPolicyEntry(activity, PolicyType.DISABLE_CHANNELS, channelsStatus == ChannelAccessStatus.STATUS_BLOCKED_BY_POLICY);

      // policy 0 is voice calling, policy 1 is video calling
      final BbmMediaCallService callService = BbmMediaCallService.getInstance();
      ProtectedPolicyActivity.setPolicyEntry(activity, PolicyType.SECURE_CALL, CallManager.getInstance(activity).isSecureCallEnabled());
      // Call entries are inverted: an enabled call-service policy means the entry is false. Lines
      // 65 and 66 compute the same negation in two ways.
      ProtectedPolicyActivity.setPolicyEntry(activity, PolicyType.VOICE_CALL, !callService.isPolicyEnabled(0));
      ProtectedPolicyActivity.setPolicyEntry(activity, PolicyType.VIDEO_CALL, (callService.isPolicyEnabled(1) ? false : true));
      // Must stay last so the list reflects all the entries set above.
      ProtectedPolicyActivity.refreshPolicyList(activity);
   }
}
