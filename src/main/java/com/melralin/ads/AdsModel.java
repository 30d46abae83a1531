package com.melralin.ads;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.async.Computed;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableValue;
import com.melralin.chatlist.list.HistorySink;
import com.melralin.messages.ProtocolConnection;
import com.melralin.messages.ProtocolState;
import com.melralin.messages.ServiceLayerException;
import com.melralin.telemetry.ErrorCode;
import com.melralin.ui.BbmWebView;
import com.melralin.util.AdCacheManager;
import com.melralin.util.AttachmentItem;
import com.melralin.util.ObservableList;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * interface to the ads backend.
 * 
 */
public class AdsModel extends AdRepository {
	final Context context;

	static final String logPrefix = AdsModel.class.getName() + ": ";

	/**
	 * Static and created only by the first AdsModel, with that model and its user agent. Later
	 * instances reuse it.
	 */
	private static DevicePropertiesHolder devicePropertiesHolder;

	public static TrackAdAction renderedEvent = TrackAdAction.Rendered;

	public static TrackAdAction browsedEvent = TrackAdAction.Browsed;

	public static TrackAdAction openedEvent = TrackAdAction.Opened;

	public static TrackAdAction viewedEvent = TrackAdAction.Viewed;

	public static TrackAdSlotKind bannerType = TrackAdSlotKind.Banner;

	public static TrackAdSlotKind interstitialType = TrackAdSlotKind.Interstitial;

	public WeakReference<ObservableValue<List<Ad>>> chatListObserver = new WeakReference<ObservableValue<List<Ad>>>(
			null);

	/**
	 * Weak references let the watched lists be collected once no caller holds them. The getters
	 * rebuild them on demand.
	 */
	private WeakReference<ObservableListValue<Ad>> inviteAdsRef;

	private WeakReference<ObservableListValue<Ad>> postAdsRef;

	private WeakReference<ObservableListValue<Ad>> chatListAdsRef;

	public final ObservableList<ChatListAd> clientAds;

	/**
	 * Every change to this set is written back to settings.
	 */
	private Set<String> prePositionedAdIds;

	private ArrayList<Long> insertPositions;

	public final ObservableList<ChatListAd> positionedClientAds;

	private final Computed<Boolean> chatListReady;

	private final Computed<Boolean> chatListEnabled;

	public ChatListAdsManager prefetcher;

	public AttributionRegistrationTask attributionTask;

	public AttributionIpCallback pendingTask;

	public final AdActionRecorder adStore2;

	AttributionInstallTask installRequest;

	AttributionIpCallback unusedTask;

	String userAgent;

	AdCacheManager adCacheManager;

	/**
	 * True while the chat list loader is placing ads; set through setProcessing.
	 */
	boolean processing;

	/**
	 * Set through setFirstRun and setPaused by the Feeds screen.
	 */
	boolean firstRun;

	boolean paused;

	/**
	 * Constructor.
	 * 
	 * @param p
	 *            protocol connection
	 * @param context
	 *            context
	 * @param historyDb
	 *            history db
	 */
	public AdsModel(
			final ProtocolConnection p,
			final Context context,
			final HistorySink historyDb) {
		super(p, historyDb);
		this.context = context;
		this.adStore2 = new AdActionRecorder(context);

		this.clientAds = new ObservableList<ChatListAd>();
		this.inviteAdsRef = new WeakReference<ObservableListValue<Ad>>(null);
		this.postAdsRef = new WeakReference<ObservableListValue<Ad>>(null);
		this.chatListAdsRef = new WeakReference<ObservableListValue<Ad>>(null);
		this.prefetcher = new ChatListAdsManager(this.context);
		this.prePositionedAdIds = Alaskaki.getSettings().chatListPrepositionedAds();
		this.insertPositions = new ArrayList<Long>();
		this.positionedClientAds = new ObservableList<ChatListAd>();
		this.chatListReady = new ChatListReadyCondition(this);
		this.chatListEnabled = new ChatListEnabledCondition(this);

		this.adCacheManager = new AdCacheManager(this.context);

		// Reading the user agent blocks, so log how long it took
		long startMs = System.currentTimeMillis();
		// May return null. startPrefetch reads it again while it is blank.
		this.userAgent = readUserAgent(context);
		long endMs = System.currentTimeMillis();
		BbmLog.logInfo(logPrefix + "Took " + (endMs - startMs) + " milliseconds to retrieve UserAgent");
		if (devicePropertiesHolder == null) {
			devicePropertiesHolder =
					new DevicePropertiesHolder(this,
							(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE),
							this.userAgent);
		}
	}

	/**
	 * Read the user agent again if it is missing and start the device properties task if it has not been
	 * started yet.
	 */
	public final void startPrefetch() {
		// Precondition: an AdsModel has been constructed, so devicePropertiesHolder is not null.
		if (StringUtils.isBlank(this.userAgent)) {
			this.userAgent = readUserAgent(this.context);
		}

		DevicePropertiesHolder devicePropertiesHolang = devicePropertiesHolder;
		// The task is created and executed at most once per holder.
		if (devicePropertiesHolang.task == null) {
			devicePropertiesHolang.task = new DevicePropertiesTask(devicePropertiesHolang);
			devicePropertiesHolang.task.execute();
		}
	}

	/**
	 * Return the reference to the ad store.
	 * 
	 * @return addActionRecorder
	 */
	public final AdActionRecorder getAdStore() {
		return adStore2;
	}

	public final ObservableListValue<Ad> getPostAds() {
		// If the previous list was collected, a new watch is started. Callers must keep the
		// returned value to keep receiving updates. Shared ads are excluded.
		ObservableListValue<Ad> ads = postAdsRef.get();
		if (ads == null) {
			AdTargetFilter filter = new AdTargetFilter();
			filter.withType(AdOpportunityType.Post);
			filter.withWasShared(false);
			ads = super.watchAds(filter);
			postAdsRef = new WeakReference<ObservableListValue<Ad>>(ads);
		}
		return ads;
	}

	public final ObservableListValue<Ad> getChatListAds() {
		// Same lazy weak pattern as getPostAds, for chat list ads.
		ObservableListValue<Ad> ads = chatListAdsRef.get();
		if (ads == null) {
			AdTargetFilter filter = new AdTargetFilter();
			filter.withType(AdOpportunityType.ChatList);
			filter.withWasShared(false);
			ads = super.watchAds(filter);
			chatListAdsRef = new WeakReference<ObservableListValue<Ad>>(ads);
		}
		return ads;
	}

	public final ObservableListValue<Ad> getInviteAds() {
		// Same lazy weak pattern as getPostAds, for invite ads.
		ObservableListValue<Ad> ads = inviteAdsRef.get();
		if (ads == null) {
			AdTargetFilter filter = new AdTargetFilter();
			filter.withType(AdOpportunityType.Invite);
			filter.withWasShared(false);
			ads = super.watchAds(filter);
			inviteAdsRef = new WeakReference<ObservableListValue<Ad>>(ads);
		}
		return ads;
	}

	/**
	 * The invite ads the chat list counts: those not opened yet.
	 */
	public final ObservableValue<List<Ad>> getUnopenedInviteAds() {
		ObservableValue<List<Ad>> ads = chatListObserver.get();
		if (ads == null) {
			ads = new UnpinnedAdFilter(this, getInviteAds());
			chatListObserver = new WeakReference<ObservableValue<List<Ad>>>(ads);
		}
		return ads;
	}

	/**
	 * Request a list change for an ad, optionally with its position and opportunity id.
	 * 
	 * @param id
	 *            id
	 * @param position
	 *            position
	 * @param opportunityId
	 *            opportunityId, left out when empty
	 */
	public final void requestListChange(String id, String position, String opportunityId) {
		// Sends a one-item "ad" list change. A null or empty position or opportunityId is left
		// out. Example: ("a1", "3", null) sends {"id":"a1","position":{"orderingIndex":"3"}}.
		try {
			BbmLog.logDebug("Requesting list change for adId%s: orderingIndex=%s; opportunityId=%s; ", id,
					position, opportunityId);
			JSONObject obj = new JSONObject();
			obj.put("id", id);
			if (!TextUtils.isEmpty(position)) {
				JSONObject positionObj = new JSONObject();
				positionObj.put("orderingIndex", position);
				obj.put("position", positionObj);
			}
			if (!TextUtils.isEmpty(opportunityId)) {
				obj.put("opportunityId", opportunityId);
			}

			List<JSONObject> list = new ArrayList<JSONObject>();
			list.add(obj);
			super.sendEvent(DefaultAttributionTask.createRequestListChange(list, "ad"));
		} catch (JSONException e) {
			BbmLog.logError(e, "Requesting list change for SponsoredPost " + id);
		}
	}

	/**
	 * Send a global list change with a single value.
	 * 
	 * @param key
	 *            key
	 * @param value
	 *            value
	 */
	public final void sendGlobalValue(String key, Boolean value) {
		// Unlike requestListChange, a JSON failure here is rethrown as ServiceLayerException
		// rather than logged.
		try {
			JSONObject obj = new JSONObject();
			List<JSONObject> list = new ArrayList<JSONObject>();
			obj.put("name", key).put("value", value);
			list.add(obj);
			super.sendEvent(DefaultAttributionTask.createRequestListChange(list, "global"));
		} catch (JSONException e) {
			throw new ServiceLayerException(e);
		}
	}

	/**
	 * Request attribution install.
	 */
	public final void requestAttributionInstall() {
		// Check if install request is in progress.
		if (installRequest != null) {
			BbmLog.logInfo("Attribution install request in progress");
			return;
		}

		// Check if install request has run
		if (Alaskaki.getSettings().installAttribution()) {
			BbmLog.logInfo("Attribution install request has done already");
			return;
		}

		// Reached only when no install request is pending and settings record no finished run.
		ConditionMonitor.watch(new AttributionInstallStep(this));
	}

	/**
	 * Get the Android id of the device.
	 * 
	 * @return android id
	 */
	/* package */final String getAndroidId() {
		return Settings.Secure.getString(this.context.getContentResolver(), "android_id");
	}

	/**
	 * Get advertising info.
	 * 
	 * @return advertising info
	 */
	/* package */final AdvertisingIdClient.Info getAdvertisingInfo() {
		// Returns null on any failure, Errors included, so callers must handle a missing id.
		// AdvertisingIdClient blocks and must not be called on the main thread.
		AdvertisingIdClient.Info info = null;
		try {

			info = AdvertisingIdClient.getAdvertisingIdInfo(this.context);

		} catch (IOException e) {
			BbmLog.logWarning(e, "AdsModel AdvertisingId could not be retrieved due to IOException");
		} catch (GooglePlayServicesRepairableException e) {
			BbmLog.logWarning("AdsModel AdvertisingId could not be retrieved due to GooglePlayServicesRepairableException: "
					+ e.getMessage());
		} catch (GooglePlayServicesNotAvailableException e) {
			BbmLog.logWarning("AdsModel AdvertisingId could not be retrieved due to GooglePlayServicesNotAvailableException: "
					+ e.getMessage());
		} catch (Exception e) {
			BbmLog.logError(e, "AdsModel AdvertisingId could not be retrieved");
		} catch (Error e) {
			BbmLog.logError(e, "AdsModel AdvertisingId could not be retrieved");
		}
		return info;
	}

	/**
	 * Read user agent.
	 * 
	 * @param context
	 *            context
	 * @return user agent
	 */
	public static String readUserAgent(Context context) {
		// Returns null for a null context or when the web view throws. In that case the error is
		// also tracked if an event tracker exists.
		String ua = null;
		if (context == null) {
			BbmLog.logError("AdsModel: Unexpected null context");
		} else {
			try {
				ua = BbmWebView.getUserAgent(context);
			} catch (Exception e) {
				BbmLog.logError("AdsModel: Got exception when getting webView user agent: " + e.getMessage());
				if (Alaskaki.getEventTracker() != null) {
					Alaskaki.getEventTracker().countUnusualError(ErrorCode.BBMCH13683.toString());
				}
			}
		}
		return ua;
	}

	/**
	 * @return true if the ad functionality is turned on, as given by the adsEnabled global.
	 */
	public final boolean areAdsEnabled() {
		// A missing "value" reads as false.
		return super.getGlobal("adsEnabled").json.optBoolean("value", false);
	}

	/**
	 * @return true while the connection the ads lists come over is up.
	 */
	public final boolean isConnected() throws ObservableException {
		return super.adStore.session.getState() == ProtocolState.CONNECTED;
	}

	/**
	 * Marks the first run of the Feeds screen in this session, as opposed to one restored from
	 * saved state.
	 */
	public final void setFirstRun(boolean firstRun) {
		this.firstRun = firstRun;
	}

	/**
	 * Marks whether the Feeds screen that shows the post ads is paused.
	 */
	public final void setPaused(boolean paused) {
		this.paused = paused;
	}

	/**
	 * Marks whether the chat list loader is placing ads in the list.
	 */
	public final void setProcessing(boolean processing) {
		this.processing = processing;
	}

	/**
	 * @return true if the hasNewInvite global is set and ads are enabled.
	 */
	public final boolean hasNewInvite() {
		boolean hasNewInvite =
				super.getGlobal("hasNewInvite").json.optBoolean("value", false);
		return hasNewInvite && areAdsEnabled();
	}

	/**
	 * Clear cached ads.
	 * 
	 * @param clearCache
	 *            Should clear cached files as well as ads from memory
	 */
	public final void clearAds(boolean clearCache) {

		// For each item currently in memory, delete the associated image
		// files
		for (ChatListAd ad : this.clientAds.getItems()) {
			// Images go first, because their paths are read from the items that are cleared below.
			deleteAdImages(ad);
		}

		// Removes the ads subfolder from both the external and the internal cache directory.
		if (clearCache) {
			// Delete the 'ads' cache directory
			File dir =
					new File(Alaskaki.getInstance().getExternalCacheDir() + ImageFetcher.getAdsSubfolderName());
			if (dir.exists()) {
				ImageFetcher.deleteDirectory(dir);
			}

			dir = new File(Alaskaki.getInstance().getCacheDir() + ImageFetcher.getAdsSubfolderName());
			if (dir.exists()) {
				ImageFetcher.deleteDirectory(dir);
			}
		}

		// Reset all memory
		if (this.clientAds.getItems().size() > 0) {
			this.clientAds.clear();
		}

		// Cleared even when clearCache is false.
		this.adCacheManager.clear();
	}

	/**
	 * Delete ClientAd image.
	 * 
	 * @param clientAd
	 *            clientAd
	 */
	static void deleteAdImages(ChatListAd clientAd) {
		// body and caption are treated as image file paths. A failed delete is only logged.
		if (clientAd == null) {
			return;
		}

		// Delete the image file associated with the avatar
		if (clientAd.body != null) {
			final File avatarFile = new File(clientAd.body);
			if (avatarFile.delete()) {
				BbmLog.logDebug("%sDeleted clientAd avatar file %s", logPrefix, clientAd.body);
			} else {
				BbmLog.logWarning("%sFailed to delete clientAd avatar image file %s", logPrefix,
						clientAd.body);
			}
		}

		// Delete the image file associated with the cover image
		if (clientAd.caption != null) {
			final File coverImageFile = new File(clientAd.caption);
			if (coverImageFile.delete()) {
				BbmLog.logDebug("%sDeleted clientAd cover image file %s", logPrefix,
						clientAd.caption);
			} else {
				BbmLog.logWarning("%sFailed to delete clientAd cover image file %s", logPrefix,
						clientAd.caption);
			}
		}
	}

	/**
	 * Is the ChatList enabled.
	 * 
	 * @return true of chat list is enabled.
	 */
	public final boolean isChatListEnabled() throws ObservableException {
		return this.chatListEnabled.get();
	}

	/**
	 * Check whether it is safe to start showing ChatList ads.
	 * 
	 * This is when all 3 ChatList globals have resolved.
	 * 
	 * @return true if chat list is ready.
	 * @throws ObservableException
	 */
	public final boolean isChatListReady() throws ObservableException {
		return this.chatListReady.get();
	}

	/**
	 * Position ChatList ad by setting the orderingIndex.
	 * 
	 * @param ad
	 *            ad
	 * @param orderingIndex
	 *            orderingIndex
	 * @param sendWithInsertion
	 *            sendWithInsertion
	 */
	public final void positionChatListAd(
			Ad ad,
			String orderingIndex,
			boolean sendWithInsertion) {
		// With sendWithInsertion, a new opportunity id is sent and the insertion is recorded at
		// once. Otherwise the ad is stored as pre-positioned.
		String opportunityId = null;
		if (sendWithInsertion) {
			// Generate a UUID value to send along with this event
			opportunityId = UUID.randomUUID().toString();
		}

		// Send the position
		this.requestListChange(ad.id, orderingIndex, opportunityId);
		BbmLog.logDebug(logPrefix + "Position ChatList: adId:" + ad.id + ", orderingIndex:" + orderingIndex
				+ ", sendImmediately:" + sendWithInsertion);

		if (sendWithInsertion) {
			// Track the insertion immediately
			AdActionRecorder.recordInserted(ad, TrackAdSlotKind.Banner, true);
		} else {
			// Remove pre-positioned chat list ad ids that are no longer in the chat list ads
			if (this.isChatListReady()) {
				// Pruning runs only once isChatListReady is true, so no stored id is dropped
				// before the globals resolve. Ids missing from the chat list ads are removed.
				List<String> idsToRemove = new ArrayList<String>();
				for (String id : this.prePositionedAdIds) {
					boolean existsInChatListAds = false;
					for (Ad chatListAd : this.getChatListAds().get()) {
						if (chatListAd.id.equals(id)) {
							existsInChatListAds = true;
							break;
						}
					}
					if (!existsInChatListAds) {
						BbmLog.logDebug(logPrefix + "Position ChatList: remove chat list ad " + id
								+ " from pre-positioned list since it is removed");
						idsToRemove.add(id);
					}
				}

				this.prePositionedAdIds.removeAll(idsToRemove);
			}

			// Cache pre-positioned chat list ads for the chat list
			this.prePositionedAdIds.add(ad.id);
			// Saved after every change, pruning included. The set holds each id once, so
			// positioning the same ad again adds no duplicate.
			Alaskaki.getSettings().setChatListPrepositionedAds(this.prePositionedAdIds);
		}
	}

	/**
	 * Find and position a cached ClientAd.
	 * 
	 * @param chatPosition
	 *            Position within the ChatList
	 * @return True if a clientAd was successfully positioned, false if none were available to be positioned
	 */
	public final boolean positionClientAd(long chatPosition) {
		// Try positioning the first ClientAd in the cache that is not already ordered
		boolean positioned = false;

		// orderingIndex 0 marks an unpositioned ad, and the first such ad in list order takes
		// chatPosition. A chatPosition of 0 leaves it still marked unpositioned.
		List<ChatListAd> ads = this.positionedClientAds.getItems();
		for (int i = 0; i < ads.size(); i++) {
			ChatListAd ad = ads.get(i);
			if (ad.orderingIndex == 0) {
				// Found an unpositioned ad in the cache
				ad.orderingIndex = chatPosition;
				// The changed item is written back through set(i, ad), not only changed in place.
				this.positionedClientAds.set(i, ad);
				// track banner impression
				AdActionRecorder.recordInsertion(ad, true);

				positioned = true;
				BbmLog.logDebug("ChatList ads - Successfully positioned ClientAd: %s at position %d",
						ad.uniqueId, chatPosition);
				break;
			}
		}

		if (!positioned) {
			BbmLog.logInfo(
					"ChatList ads - Missed ad insert opportunity position=%d since no clientAd unordered in cache",
					chatPosition);
		}

		return positioned;
	}

	/**
	 * If possible try prefetching a chat list ad.
	 * 
	 * @param switchPositioned
	 *            switchPositioned
	 * @return true on success.
	 */
	public final boolean tryPrefetch(boolean switchPositioned) {
		return prefetcher.positionChatListAds(switchPositioned);
	}

	/**
	 * Prefetch chat list ads, clearing the current ones first when that is safe.
	 * 
	 * @param safeToClear
	 *            safeToClear
	 */
	public final void clearPrefetchedAds(boolean safeToClear) {
		ChatListAdsManager prefetcher = this.prefetcher;
		BbmLog.logDebug("Prefetch chatlist ads safe to clear ads %b", safeToClear);
		// safeToClear chooses prefetchClearingAds over prefetchKeepingAds.
		if (safeToClear) {
			prefetcher.prefetchClearingAds();
		} else {
			prefetcher.prefetchKeepingAds();
		}
	}

	/**
	 * Set whether the user is on the chat list screen.
	 * 
	 * @param prefetchAllowed
	 *            prefetchAllowed
	 */
	public final void setPrefetchAllowed(boolean prefetchAllowed) {
		prefetcher.onChatListScreen = prefetchAllowed;
	}

	/**
	 * @return the chat list cool off duration in milliseconds.
	 */
	public final long getChatListCoolOffMs() {
		AttachmentItem uiSettings = super.getGlobal("adUISettings");
		long coolOffMs;

		// While adUISettings is unresolved, the 600 s default is used. Example:
		// chatListCoolOffInSec 30 gives 30000 ms.
		if (uiSettings.state == TriState.MAYBE) {
			BbmLog.logWarning("ChatList ads: The ads ui settings are not ready yet using the default cool off %d sec",
					600);
			coolOffMs = 600000L;
		} else {
			JSONObject settings = uiSettings.getValueJson();
			int seconds =
					settings.optInt(
							"chatListCoolOffInSec",
							600);
			coolOffMs = seconds * 1000;
		}
		return coolOffMs;
	}

	/**
	 * Remove clientAd from position list.
	 * 
	 * @param ad
	 *            ad
	 */
	public final void removeClientAd(ChatListAd ad) {
		// A null ad does nothing, not even the cool off. Otherwise the cool off starts before the
		// ad is released and removed.
		if (ad != null) {
			// set cool off once banner has been removed
			prefetcher.startCoolOff();
			// destroy the clientAd
			Object obj = ad.adObject;

			if (ad.adObject instanceof com.facebook.ads.s) {
				// Release the native ad....
				com.facebook.ads.s nativeAd =
						(com.facebook.ads.s) ad.adObject;
				nativeAd.d = null;
				nativeAd.h = null;
				nativeAd.k();
				nativeAd.a();
			}
			// Images are deleted before the ad leaves positionedClientAds.
			AdsModel.deleteAdImages(ad);
			this.positionedClientAds.remove(ad);
		}
	}

	/**
	 * Mark a chat list ad as hidden.
	 * 
	 * @param ad
	 *            The ad.
	 */
	public final void hideChatListAd(Ad ad) {
		// A null ad is only logged and starts no cool off.
		if (ad == null) {
			BbmLog.logError("%sCannot be hidden a chatList ad that is null.", logPrefix);
			return;
		}

		prefetcher.startCoolOff();
		super.sendEvent(DefaultAttributionTask.createHideAd(HideAdSlotKind.Banner, ad.id));
	}

	/**
	 * Remove browsed chat list ads.
	 */
	public final void removeBrowsedAds() {
		List<String> removeAdIds = new ArrayList<String>();
		for (Ad ad : this.getChatListAds().get()) {
			if (ad.isBrowsed) {
				removeAdIds.add(ad.id);
			}
		}

		// The cool off starts only when at least one browsed ad is removed.
		if (removeAdIds.size() > 0) {
			prefetcher.startCoolOff();
			BbmLog.logDebug(logPrefix + "Removing browsed ChatList ads " + removeAdIds);
			AdUtils.removeAds(removeAdIds);
		}
	}

	/**
	 * Get minimum number of chats required to be in the chat list to position ads. This field could be absent
	 * from the global state.
	 * 
	 * @return minimum chats required to position ads. Default being 1
	 */
	public final int getMinChatsRequired() {
		AttachmentItem uiSettings = super.getGlobal("adUISettings");
		// The setting is read only when adUISettings is YES. Otherwise, or for a negative value,
		// the default 1 is used; 0 is accepted.
		int minChatsRequired = 1;
		if (uiSettings.state == TriState.YES) {
			int value =
					uiSettings.getValueJson().optInt(
							"minChatsRequired",
							minChatsRequired);
			if (value >= 0) {
				minChatsRequired = value;
			} else {
				BbmLog.logWarning(
						"%sInvalid value for %s using default %d",
						logPrefix,
						"minChatsRequired",
						minChatsRequired);
			}
		}

		return minChatsRequired;
	}

	/**
	 * Get the frequency at which ads are to be positioned. That is ad is to be positioned at every Nth
	 * position.
	 * 
	 * @return the frequency of ads. Default is 4
	 */
	public final int getChatFrequency() {
		AttachmentItem uiSettings = super.getGlobal("adUISettings");
		int chatFrequency = 4;

		if (uiSettings.state == TriState.YES) {
			int value =
					uiSettings.getValueJson().optInt(
							"chatFreq",
							chatFrequency);
			// Must be positive. A value of 0 or less keeps the default 4.
			if (value > 0) {
				chatFrequency = value;
			} else {
				BbmLog.logWarning(
						"%sInvalid value for %s using default %d",
						logPrefix,
						"chatFreq",
						chatFrequency);
			}
		}
		return chatFrequency;
	}

	/**
	 * Get first chat list insert position.
	 * 
	 * @return the first insert position. Default is 2
	 */
	public final int getFirstInsertPosition() {
		AttachmentItem uiSettings = super.getGlobal("adUISettings");
		int firstPosition = 2;
		if (uiSettings.state == TriState.YES) {
			int value =
					uiSettings.getValueJson().optInt(
							"firstChatListInsertPos",
							firstPosition);
			// Must be positive. A value of 0 or less keeps the default 2.
			if (value > 0) {
				firstPosition = value;
			} else {
				BbmLog.logWarning(
						"%sInvalid value for %s using default %d",
						logPrefix,
						"firstChatListInsertPos",
						firstPosition);
			}
		}

		return firstPosition;
	}

	/**
	 * Get the position at which the next chat list ad is to be inserted.
	 * 
	 * @param numMessages
	 *            The current number of chats.
	 * 
	 * @return the next position at which an ad is to be positioned.
	 */
	public final int getInsertPosition(int numMessages) {
		int insertPos;
		int firstInsertPosition = getFirstInsertPosition();
		int minChatsRequired = getMinChatsRequired();

		// Position the first at the lower of (visibleCount + 1) and firstInsertPosition
		if (numMessages >= minChatsRequired && numMessages < firstInsertPosition) {
			insertPos = numMessages + 1;
		} else {
			insertPos = firstInsertPosition;
		}

		// Both candidates are at least 1, so this catches exactly 1. It becomes 2 while
		// conversations are live.
		if (insertPos <= 1 && Alaskaki.getAdsModel().isConversationsLive()) {
			// Move the ad off the first list index.
			insertPos++;
		}

		return insertPos;
	}

	/**
	 * The most ads kept in the chat list at a time.
	 */
	public static int getMaxChatListAds() {
		return 1;
	}

	/**
	 * @return the default position of other kind of ad.
	 */
	public static int getDefaultPosition() {
		// position always at second place
		return 1;
	}

	/**
	 * Promote a chat list ad to next position in the ChatList.
	 * 
	 * @param ad
	 *            The ad to promote
	 */
	public final void promotePrePositionedAd(Ad ad) {
		// Only pre-positioned ids are promoted. The request carries no position, only a new
		// opportunity id, and then the id is removed and saved.
		if (prePositionedAdIds.contains(ad.id)) {
			requestListChange(ad.id, null, UUID.randomUUID().toString());
			// Track the chat list ad as inserted
			AdUtils.sendAdActionCached(TrackAdAction.Inserted, TrackAdSlotKind.Banner, ad.id, true);
			removePrePositionedAd(ad.id);
		}
	}

	/**
	 * Remove a pre-positioned chat list ad from the ChatList.
	 * 
	 * @param adId
	 *            The ad Id to remove
	 */
	public final void removePrePositionedAd(String adId) {
		// An id not in the set is a no-op and writes nothing to settings.
		if (prePositionedAdIds.contains(adId)) {
			BbmLog.logDebug(logPrefix + "Remove chat list ad " + adId + " from pre-positioned list");
			prePositionedAdIds.remove(adId);
			Alaskaki.getSettings().setChatListPrepositionedAds(this.prePositionedAdIds);
		}
	}
}
