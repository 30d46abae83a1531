/*
 * Acts as the app's user data model on top of ObjectStore. It reads globals and records held by
 * the core, builds filtered and sorted observable lists from them, resolves avatars through
 * AvatarManager, and turns user actions into requests that go out through register. Derived lists
 * are kept in fields. Most sit behind a WeakReference, so a list lives only while some caller
 * holds it and the next call rebuilds it after collection. A few sit in Optional fields for the
 * model's whole lifetime. Avatar lookups share the AvatarManager's memory map, disk cache, pending
 * queue and recent list. The constructor wires every helper to one ProtocolConnection and then
 * starts the user-uri list, and the long tail of one-line members passes each call on to the
 * member that does the work.
 */
package com.melralin.model;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.ServiceWebAccessTokenConsumer;
import com.melralin.SetupErrorHandler;
import com.melralin.SetupStateError;
import com.melralin.ads.AdRepository;
import com.melralin.messaging.MessagePicturePair;
import com.melralin.messaging.ItemsResponse;
import com.melralin.group.Group;
import com.melralin.group.GroupInvitation;
import com.melralin.iceberg.LocalContact;
import com.melralin.iceberg.ContactRef;
import com.melralin.location.LocationManager2;
import com.melralin.d.lists.ListLoader;
import com.melralin.d.lists.ListSource;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.d.lists.StringCallback;
import com.melralin.chatlist.list.HistorySink;
import com.melralin.chatlist.list.ListKey;
import com.melralin.d.avatar.AvatarManager;
import com.melralin.d.a.cache.ElementList;
import com.melralin.d.a.cache.ListEntry;
import com.melralin.d.a.listing.RemoteList;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableValue;
import com.melralin.paging.JsonArrayPager;
import com.melralin.messages.ProtocolConnection;
import com.melralin.messages.ServiceLayerException;
import com.melralin.telemetry.EventTracker;
import com.melralin.ui.ViewBinder;
import com.melralin.ui.activities.ConversationItem;
import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.responses.ResponseDispatcher;
import com.melralin.ui.dateofbirth.VerificationStatus;
import com.melralin.util.AttachmentItem;
import com.melralin.util.ChannelAccessStatus;
import com.melralin.util.ContactUtil;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.MutableValue;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;
import com.google.common.collect.Lists;
import com.google.common.collect.MapMaker;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserDataModel extends ObjectStore {
    /**
     * Created by the first getPager call and reused after that. A dirty pager is reset in place
     * rather than replaced, so holders of the old reference see the reset too.
     */
    private JsonArrayPager pager;
    /**
     * Receives draft text through saveDraftMessage, which writes the pending text and then asks
     * the saver to update.
     */
    private final DraftSaver draftSaver = new DraftSaver(this, (byte) 0);
    /**
     * Strong cache for the user-uri list. Once getUserUris fills it, it is kept for the model's
     * lifetime, unlike the WeakReference caches below.
     */
    private Optional<Computed<List<String>>> namesCache = Optional.absent();
    public final AvatarManager avatarRepository;
    public final LocationManager2 contactRepository;
    private final SetupErrorHandler settingsStore;
    public final ResponseDispatcher uiHelper;
    // The same dispatcher, under the name the response listeners use.
    public final ResponseDispatcher responseDispatcher;
    /**
     * These three Optional caches hold their lists strongly after the first call, so every later
     * call returns the same observable object.
     */
    private Optional<ObservableValue<List<Contact2>>> userListCache = Optional.absent();
    private Optional<ObservableListValue<UriRef>> stickerCache2 = Optional.absent();
    private Optional<ObservableListValue<ConversationRef>> conversationRefCache = Optional.absent();
    public Computed<EntitlementStatus> vanityEntitlement = new ShredEntitlement(this);
    public Computed<EntitlementStatus> subscriptionEntitlement = new RecallLoader(this);
    public Computed<EntitlementStatus> stickerEntitlement = new PrivateChatEntitlement(this);
    public Computed<EntitlementStatus> shopFrontEntitlement = new EphemeralEntitlement(this);
    public MutableValue<Boolean> loadingFlag = new MutableValue<Boolean>(false);
    /**
     * Each WeakReference cache starts empty. On a miss the matching getter builds the list and
     * stores it, so a list survives only while some caller still references it. After garbage
     * collection the next call builds a fresh object, and listeners on the old one no longer
     * receive its updates.
     */
    private WeakReference<ObservableValue<List<Contact2>>> userAvatarCache = new WeakReference<ObservableValue<List<Contact2>>>(null);
    private WeakReference<ObservableValue<List<ContactRef>>> contactsCache = new WeakReference<ObservableValue<List<ContactRef>>>(null);
    private WeakReference<ObservableValue<List<ContactRef>>> contactsCacheAll = new WeakReference<ObservableValue<List<ContactRef>>>(null);
    private WeakReference<ObservableValue<List<Conversation>>> channelCache2 = new WeakReference<ObservableValue<List<Conversation>>>(null);
    private WeakReference<ObservableListValue<Invitation>> inviteCache = new WeakReference<ObservableListValue<Invitation>>(null);
    public WeakReference<ObservableValue<List<Invitation>>> friendRequestCache = new WeakReference<ObservableValue<List<Invitation>>>(null);
    private WeakReference<ObservableListValue<Invitation>> setupStateCache = new WeakReference<ObservableListValue<Invitation>>(null);
    private WeakReference<ObservableListValue<ActivityEntry>> feedItemsCache = new WeakReference<ObservableListValue<ActivityEntry>>(null);
    private WeakReference<ListSource<ActivityEntry>> chatEventsCache = new WeakReference<ListSource<ActivityEntry>>(null);
    private WeakReference<ObservableListValue<OwnedStickerPack>> announcementsCache = new WeakReference<ObservableListValue<OwnedStickerPack>>(null);
    private WeakReference<ListSource<Subscription>> confirmationsCache = new WeakReference<ListSource<Subscription>>(null);
    private WeakReference<ListSource<ContactCategory>> profileLikesCache = new WeakReference<ListSource<ContactCategory>>(null);
    /**
     * The search term that the list in profileLikesCache was built for. getProfileLikes compares
     * against it to decide whether the cached list still applies.
     */
    private int profileLikesTerm;
    private WeakReference<ListSource<ItemsResponse>> personalSettingsCache = new WeakReference<ListSource<ItemsResponse>>(null);
    private WeakReference<ObservableListValue<Notification3>> statusListCache = new WeakReference<ObservableListValue<Notification3>>(null);
    private WeakReference<ObservableListValue<BotInfo>> enabledHistoryCache = new WeakReference<ObservableListValue<BotInfo>>(null);
    private WeakReference<ObservableListValue<BotInfo>> disabledHistoryCache = new WeakReference<ObservableListValue<BotInfo>>(null);
    private WeakReference<ObservableValue<List<Conversation>>> channelListCache = new WeakReference<ObservableValue<List<Conversation>>>(null);
    private WeakReference<ListLoader<ConversationItem>> messageFeedCache = new WeakReference<ListLoader<ConversationItem>>(null);
    public WeakReference<ListLoader<ViewBinder>> itemListCache = new WeakReference<ListLoader<ViewBinder>>(null);
    public WeakReference<Computed<Boolean>> flagSourceCache = new WeakReference<Computed<Boolean>>(null);
    public WeakReference<Computed<Map<String, Long>>> timestampMapCache = new WeakReference<Computed<Map<String, Long>>>(null);
    /**
     * Built with weak keys and weak values, so an entry drops out once either its key string or
     * its loader is no longer referenced anywhere else. Guava's weak keys compare by identity, so
     * an equal but distinct String instance misses and leads to a new loader.
     */
    private ConcurrentMap<String, ListLoader> channelMap = new MapMaker().weakKeys().weakValues().makeMap();
    public ConcurrentMap<String, ListLoader<ConversationMember>> postImageMap = new MapMaker().weakKeys().weakValues().makeMap();
    public final PrivateChatManager imageLoader;
    public final com.melralin.model.history.cache.PictureCache pictureCache = new com.melralin.model.history.cache.PictureCache();
    /**
     * Callers go by the method names, not these field names. getCurrentUserUri reads
     * avatarHashSource, while getCurrentAvatarHash, getPin, getOwnPin and getLocalPin read
     * avatarUriSource.
     */
    private final Computed<String> avatarHashSource = new LocalUriComputed(this);
    private final Computed<String> avatarUriSource = new LocalPinComputed(this);
    public final Computed<ChannelAccessStatus> displayNameSource = new ChannelsStateComputed(this);
    public final Computed<VerificationStatus> presenceSource = new DateOfBirthValidationComputed(this);
    public final Computed<ProtectedState> avatarSource = new ProtectionStateComputed(this);
    public final Computed<JSONObject> profileSource = new PoliciesComputed(this);
    /**
     * Two separate instances of the same computed class. isTermsAccepted reads flagSource, while
     * isFeatureEnabled and isCloudDirectoryEnabled read enabledSource.
     */
    public final Computed<Boolean> flagSource = new CloudDirectoryComputed(this);
    public final Computed<Boolean> enabledSource = new CloudDirectoryComputed(this);
    public final Computed<Boolean> shopDisabledSource = new ShopDisabledComputed(this);
    public final ServiceWebAccessTokenConsumer responseRouter;
    // The connection the model sends on; screens add and remove their listeners here.
    public final ProtocolConnection connection;
    /**
     * Built lazily by the first markRead call and reused after that. Its monitor follows one
     * conversation at a time.
     */
    private ReadReceiptTracker readReceipts;

    /**
     * Order matters here. super sets up the store before any helper reads from it, and the field
     * initializers run between super and the first assignment below. Because of that, namesCache
     * already exists when getUserUris is called at the end.
     */
    public UserDataModel(ProtocolConnection connection, Context context, HistorySink resources) {
        super(connection, resources);
        this.connection = connection;
        this.avatarRepository = new AvatarManager(connection, context, this);
        this.contactRepository = new LocationManager2(this);
        this.settingsStore = new SetupErrorHandler(connection);
        this.uiHelper = new ResponseDispatcher(connection);
        this.responseDispatcher = this.uiHelper;
        // The store's conversation list is cast to RemoteList. The store must hand back that type,
        // or construction fails with a ClassCastException.
        this.imageLoader = new PrivateChatManager(context, (RemoteList) super.getConversations());
        this.responseRouter = new ServiceWebAccessTokenConsumer(connection);
        // Built here with active set, so the user uri list is tracking from construction on.
        this.getUserUris().get();
    }

    /**
     * Built by MessageFactory.textMessage from the body and the recipient list, then marked with
     * broadcast true before register sends it.
     */
    public final void sendBroadcastEvent(String messageBody, List<String> recipients) {
        TextMessageRequest request = MessageFactory.textMessage(messageBody, recipients);
        request.put("broadcast", true);
        super.register(request);
    }

    /**
     * Clears any stored setup error first, so getSetupState falls back to the setupState global
     * until the handler records a new error. It then reports the window as Visible.
     */
    public final void setVisible() {
        this.settingsStore.clearError();
        super.register(MessageFactory.windowState(WindowState.Visible));
    }

    /**
     * Example: with no stored error and a setupState value of {"state":"disabled"}, the result is
     * Disabled, because the compare ignores case. Any other state gives back the absent current.
     */
    public final Optional<SetupStateError> getSetupState() throws ObservableException {
        // The handler's stored error takes precedence. The "setupState" global is only read when
        // current.isPresent() is false.
        Optional<SetupStateError> current = this.settingsStore.setupError.get();
        if (!current.isPresent()) {
            AttachmentItem atts = super.getGlobal("setupState");
            if (atts.getValueObject().optString("state").equalsIgnoreCase("Disabled")) {
                return Optional.of(SetupStateError.Disabled);
            }
        }
        return current;
    }

    public final void sendDisplayName(String newName) {
        ProfileChangeRequest request = new ProfileChangeRequest();
        request.put("displayName", newName);
        super.register(request);
    }

    /**
     * Turning backup on stores the fixed path from getBackupFilePath. Turning it off sends an
     * empty backupFile, which is exactly what hasDataBackup reads as off. A JSONException from
     * building the object is only logged, and nothing is sent then.
     */
    public final void setDataBackup(boolean on) {
        JSONObject json = new JSONObject();
        try {
            if (on) {
                json.put("name", "dataBackup").put("backupFile", UserDataModel.getBackupFilePath());
            } else {
                json.put("name", "dataBackup").put("backupFile", "");
            }
            this.sendGlobalSetting("dataBackup", (Object)json);
        }
        catch (JSONException ex) {
            BbmLog.error(ex);
        }
    }

    /**
     * optString gives an empty string when backupFile is absent, so a global that is missing or
     * not loaded also counts as no backup. isInitialized returns this same answer.
     */
    public final boolean hasDataBackup() throws ObservableException {
        String fileName = super.getGlobal("dataBackup").getValueObject().optString("backupFile");
        return !TextUtils.isEmpty(fileName);
    }

    /**
     * Resolves under the app's private files directory, taken from the Alaskaki instance, for
     * example <filesDir>/backup/backupFile.txt. The path is only built here; no file is created.
     */
    public static String getBackupFilePath() {
        File file = new File(Alaskaki.getInstance().getFilesDir().getAbsolutePath(), "backup/backupFile.txt");
        return file.getPath();
    }

    /**
     * optBoolean gives false when value is missing or not a boolean, so an unset global reads as
     * off. These three getters do not look at item.state.
     */
    public final boolean isReceivingMusicUpdates() throws ObservableException {
        AttachmentItem item = super.getGlobal("receiveMusicUpdates");
        return item.json.optBoolean("value");
    }

    public final boolean isNowPlayingMessageEnabled() throws ObservableException {
        AttachmentItem item = super.getGlobal("nowPlayingMessageEnabled");
        return item.json.optBoolean("value");
    }

    public final boolean isAutoLargePictures() throws ObservableException {
        AttachmentItem item = super.getGlobal("autoLargePictures");
        return item.json.optBoolean("value");
    }

    /**
     * Maps the flag to Playing or Stopped and sends it as a now-playing state request.
     */
    public final void setPlayingState(boolean isPlaying) {
        NowPlayingState state = isPlaying ? NowPlayingState.Playing : NowPlayingState.Stopped;
        super.register(new NowPlayingStateRequest(state));
    }

    public final void sendMediaEvent(String trackUri, long timestamp, String context) {
        super.register(new NowPlayingUpdateRequest(trackUri, timestamp, context));
    }

    public final String getCurrentUserUri() throws ObservableException {
        return avatarHashSource.get();
    }

    public final String getCurrentAvatarHash() throws ObservableException {
        return avatarUriSource.get();
    }

    /**
     * Only a global whose state is YES is read. MAYBE or NO gives false whatever JSON is stored.
     * The debug line logs the raw JSON on every call.
     */
    public final boolean hasNewShopFront() {
        AttachmentItem item = super.getGlobal("hasNewShopFront");
        BbmLog.debug("global response from core %s", item.json);
        if (item.state == TriState.YES) {
            return item.json.optBoolean("value");
        }
        return false;
    }

    /**
     * Any status other than UNKNOWN counts as a subscription. The answer is therefore false both
     * while the global is not loaded and when fromJson maps the core's value to UNKNOWN.
     */
    public final boolean hasSubscription() {
        KnownState status;
        AttachmentItem item = super.getGlobal("subscriptionState");
        BbmLog.debug("global response from core %s", item.json);
        if (item.state == TriState.YES) {
            status = KnownState.fromJson(item.json.optJSONObject("value"));
        } else {
            status = KnownState.UNKNOWN;
        }
        return status != KnownState.UNKNOWN;
    }

    /**
     * A global that is not loaded, or a loaded one without a value object, gives NOT_ENTITLED. A
     * value object without a state field is read as the label NotEntitled.
     */
    public final RestoreState getVanityPinState() {
        AttachmentItem item = super.getGlobal("vanityPinEntitlement");
        if (item.state == TriState.YES) {
            JSONObject value = item.json.optJSONObject("value");
            if (value != null) {
                return RestoreState.fromLabel(value.optString("state", "NotEntitled"));
            }
        }
        return RestoreState.NOT_ENTITLED;
    }

    /**
     * The third EntitlementStatus argument tells whether the core supplied the data. Example: a
     * loaded global {"value":{"state":"X"}} gives fromLabel("X"), true, trials -1. A global that
     * is not loaded gives ENTITLED, false, -1, so missing data is treated as entitled.
     */
    public final EntitlementStatus getFeatureEntitlement(String featureName) {
        AttachmentItem item = super.getGlobal(featureName);
        if (item.state == TriState.YES) {
            JSONObject value = item.json.optJSONObject("value");
            if (value != null) {
                String stateString = value.optString("state", EntitlementState.ENTITLED.toString());
                int trials = value.optInt("trials", -1);
                BbmLog.debug("getFeatureEntitlementState: " + EntitlementState.fromLabel(stateString) + " trials: " + trials);
                return new EntitlementStatus(this, EntitlementState.fromLabel(stateString), true, trials);
            }
        }
        return new EntitlementStatus(this, EntitlementState.ENTITLED, false, -1);
    }

    /**
     * Needs a loaded user record and an entitlement state other than NOT_ENTITLED. Otherwise it
     * returns null, which getDisplayPin treats as empty before falling back to the pin.
     */
    public final String getCurrentProfileImage() {
        Contact2 contact = this.getCurrentUser();
        if (contact != null && contact.exists == TriState.YES && this.getVanityPinState() != RestoreState.NOT_ENTITLED) {
            return contact.vanityPin;
        }
        return null;
    }

    /**
     * Null or empty ids are dropped without a request or an error. sendPostIdDelete below applies
     * the same guard.
     */
    public final void sendPostId(String postId) {
        if (postId != null && !postId.isEmpty()) {
            super.register(new SetVanityPinRequest(postId));
        }
    }

    public final void sendPostIdDelete(String postId) {
        if (postId != null && !postId.isEmpty()) {
            super.register(new ResolveVanityPinRequest(postId));
        }
    }

    /**
     * A global that is not loaded gives UNSPECIFIED directly. A loaded global with no state field
     * passes an empty label to fromLabel.
     */
    public final PackSource getStickerState() {
        AttachmentItem item = super.getGlobal("stickerState");
        BbmLog.debug("global response from core %s", item.json);
        if (item.state == TriState.YES) {
            return PackSource.fromLabel(item.getValueObject().optString("state", ""));
        }
        return PackSource.UNSPECIFIED;
    }

    /**
     * Resolves the uri first and then the record, so an empty uri gives a blank Contact2 instead
     * of a store lookup.
     */
    public final Contact2 getCurrentUser() throws ObservableException {
        String currentUserUri = this.getCurrentUserUri();
        return this.getUserOrEmpty(currentUserUri);
    }

    /**
     * uri must not be null, because isEmpty is called on it directly. An empty uri never reaches
     * the store's lookup.
     */
    private Contact2 getUserOrEmpty(String uri) throws ObservableException {
        if (uri.isEmpty()) {
            return new Contact2();
        }
        return super.getUser(uri);
    }

    /**
     * Overrides the store's lookup so that every caller, including the alias getters below, goes
     * through the empty-uri guard.
     */
    @Override
    public final Contact2 getUser(String uri) throws ObservableException {
        return this.getUserOrEmpty(uri);
    }

    /**
     * Contacts for which isEligibleContact holds never use the image cache. They get their local
     * contact's letter avatar or the name-based fallback. Every other user is keyed in
     * AvatarManager.avatarCache as userUri#avatarHash, so a changed hash creates a new entry while
     * the old one stays cached.
     */
    public final ObservableValue<DrawableHolder> getAvatar(String userUri, String avatarHash) {
        if (MessageTextHelper.isEligibleContact(userUri)) {
            LocalContact contact = MessageTextHelper.findGroupFor(this.getUserOrEmpty(userUri));
            if (contact != null) {
                return this.getAvatarForContact(contact);
            }
            Contact2 user = this.getUserOrEmpty(userUri);
            if (user != null) {
                return this.getFallbackAvatar(user);
            }
        }
        ObservableValue<DrawableHolder> drawable = null;
        try {
            AvatarManager avatars = this.avatarRepository;
            // Example: uri "u1" with hash "h9" gives the key "u1#h9", and an empty hash gives
            // "u1#".
            String key = userUri + "#" + avatarHash;
            MutableValue<DrawableHolder> cached = avatars.avatarCache.get(key);
            // On a miss, a pending placeholder holding the default drawable is stored before any
            // loading starts. Later calls for the same key then share one observable, which is
            // updated in place when the image arrives.
            if (cached == null) {
                DrawableHolder placeholder = new DrawableHolder(avatars.getDefaultAvatarDrawable());
                placeholder.isPending = true;
                MutableValue<DrawableHolder> created = new MutableValue<DrawableHolder>(placeholder);
                avatars.avatarCache.put(key, created);
                if (!avatarHash.isEmpty()) {
                    // A limited number of avatars is decoded right away from the disk cache, the rest is queued
                    byte[] bytes;
                    boolean loaded;
                    // Synchronous decoding stops once loadingCount reaches maxConcurrentLoads. After
                    // that, or when the disk cache has no bytes for the key, the key goes on
                    // pendingQueue.
                    if (avatars.loadingCount < AvatarManager.maxConcurrentLoads && (bytes = avatars.diskCache.getIfPresent(key)) != null) {
                        avatars.loadingCount++;
                        // The decoded holder replaces the placeholder through set, so observers of
                        // created see the picture at once instead of waiting for the queue.
                        created.set(new DrawableHolder(avatars.context.getResources(), bytes));
                        avatars.scheduleProcessing();
                        loaded = true;
                    } else {
                        loaded = false;
                    }
                    if (!loaded) {
                        // The key is appended at the tail, and processQueue is called straight
                        // after each add, so the queue does not wait for another trigger.
                        avatars.pendingQueue.addLast(key);
                        avatars.processQueue();
                    }
                } else {
                    // With no hash there is nothing to fetch. The placeholder is flagged empty,
                    // keeps the default drawable and is never queued.
                    created.get().empty = true;
                }
                // recentAvatars keeps the newest lruLimit holders and drops the oldest first. A
                // lruLimit of 0 skips this step.
                if (AvatarManager.lruLimit > 0) {
                    // Example: with lruLimit 3 and holders A, B and C already listed, adding D
                    // removes A. The list holds strong references to the newest holders.
                    avatars.recentAvatars.addLast(created);
                    while (avatars.recentAvatars.size() > AvatarManager.lruLimit) {
                        avatars.recentAvatars.removeFirst();
                    }
                }
                drawable = created;
            } else {
                drawable = cached;
            }
            if (drawable == null) {
                BbmLog.error("BbmdsModel getAvatar returned null with userUri: " + userUri + " avatarHash: " + avatarHash, new Object[0]);
                drawable = new MutableValue<DrawableHolder>(new DrawableHolder(this.avatarRepository.getDefaultAvatarDrawable(), (byte) 0));
            }
            return drawable;
        }
        catch (Exception ex) {
            // Any exception is logged together with the inputs and whether each was empty. The
            // caller still gets a non-null holder, which is the default drawable when nothing had
            // been assigned yet.
            BbmLog.error("BbmdsModel getAvatar returned null with userUri: " + userUri + " (is Empty: " + TextUtils.isEmpty(userUri) + ") avatarHash: " + avatarHash + " (is Empty: " + TextUtils.isEmpty(avatarHash) + ")", ex);
            if (drawable == null) {
                drawable = new MutableValue<DrawableHolder>(new DrawableHolder(this.avatarRepository.getDefaultAvatarDrawable(), (byte) 0));
            }
            return drawable;
        }
    }

    /**
     * Same split as getAvatar, but it starts from a record already in hand, so eligible contacts
     * skip the user lookup that getAvatar repeats.
     */
    public final ObservableValue<DrawableHolder> getAvatarForUser(Contact2 userRec) {
        ObservableValue<DrawableHolder> holder;
        if (MessageTextHelper.isEligibleContact(userRec.uri)) {
            LocalContact lc = MessageTextHelper.findGroupFor(userRec);
            holder = lc == null ? this.getFallbackAvatar(userRec) : this.getAvatarForContact(lc);
        } else {
            holder = this.getAvatar(userRec.uri, userRec.avatarHash);
        }
        return holder;
    }

    /**
     * Tries three sources in order. First the first letter of the local contact's own name. Then
     * the display name of a record found by registration id, or, for an enhanced contact, by its
     * first pin. Last the default drawable. A registrationId of 0 counts as none, and a null
     * contact goes straight to the default.
     */
    public final ObservableValue<DrawableHolder> getAvatarForContact(LocalContact ct) {
        char letter;
        if (ct != null && !Character.isWhitespace(letter = ContactUtil.firstLetter(ct.name))) {
            return this.avatarRepository.createLetterAvatar(letter);
        }
        Optional<Contact2> oUser = Optional.absent();
        if (ct != null && ct.registrationId != 0L) {
            oUser = MessageTextHelper.loadContactById(ct.registrationId);
        } else if (ct != null && ct.isEnhanced()) {
            oUser = Optional.fromNullable(MessageTextHelper.lookupContact(ct.pins.get(0), this));
        }
        if (oUser.isPresent() && !TextUtils.isEmpty(MessageTextHelper.getDisplayName(oUser.get())) && !Character.isWhitespace(letter = ContactUtil.firstLetter(MessageTextHelper.getDisplayName(oUser.get())))) {
            return this.getLetterAvatar(letter);
        }
        return new MutableValue<DrawableHolder>(new DrawableHolder(this.avatarRepository.getDefaultAvatarDrawable(), (byte) 0));
    }

    /**
     * A letter avatar is drawn only when the display name is set and differs, ignoring case, from
     * the first recipient. A record whose display name is just its recipient string therefore gets
     * the default picture, not a letter from that string.
     */
    private ObservableValue<DrawableHolder> getFallbackAvatar(Contact2 contentRecord) {
        if (contentRecord != null && !TextUtils.isEmpty(MessageTextHelper.getDisplayName(contentRecord)) && !MessageTextHelper.getFirstRecipient(contentRecord).equalsIgnoreCase(MessageTextHelper.getDisplayName(contentRecord))) {
            char letter = ContactUtil.firstLetter(MessageTextHelper.getDisplayName(contentRecord));
            if (!Character.isWhitespace(letter)) {
                return this.getLetterAvatar(letter);
            }
        }
        return new MutableValue<DrawableHolder>(new DrawableHolder(this.avatarRepository.getDefaultAvatarDrawable(), (byte) 0));
    }

    private ObservableValue<DrawableHolder> getLetterAvatar(char letter) {
        return this.avatarRepository.createLetterAvatar(letter);
    }

    /**
     * A loaded channel with an avatar URL loads through AvatarManager, with owner-or-admin as the
     * flag and the channel default as placeholder. Any other channel gets a new holder of the
     * channel default, not shared with other callers.
     */
    public final ObservableValue<DrawableHolder> getChannelAvatar(ChannelInfo channel) {
        if (channel.exists == TriState.YES && !StringUtils.isEmpty(channel.avatarUrl)) {
            AvatarManager avatars = this.avatarRepository;
            return avatars.loadAvatar(channel.avatarUrl, channel.isOwner || channel.isAdmin, avatars.getDefaultChannelDrawable());
        }
        return new MutableValue<DrawableHolder>(new DrawableHolder(this.avatarRepository.getDefaultChannelDrawable()));
    }

    /**
     * An empty uri, or a null from loadAvatar, gives a new holder of the partner default drawable,
     * so the result is never null.
     */
    public final ObservableValue<DrawableHolder> getAvatarForUri(String avatarUri) {
        ObservableValue<DrawableHolder> value;
        ObservableValue<DrawableHolder> observableValue = null;
        if (!StringUtils.isEmpty(avatarUri) && (value = this.avatarRepository.loadAvatar(avatarUri)) != null) {
            observableValue = value;
        }
        if (observableValue == null) {
            observableValue = new MutableValue<DrawableHolder>(new DrawableHolder(this.getDefaultPartnerDrawable()));
        }
        return observableValue;
    }

    public final ObservableValue<DrawableHolder> getAvatarForFile(String localFile) {
        ObservableValue<DrawableHolder> value;
        ObservableValue<DrawableHolder> observableValue = null;
        if (!StringUtils.isEmpty(localFile) && (value = this.avatarRepository.loadAvatar(Uri.fromFile(new File(localFile)).toString())) != null) {
            observableValue = value;
        }
        if (observableValue == null) {
            observableValue = new MutableValue<DrawableHolder>(new DrawableHolder(this.getDefaultPartnerDrawable()));
        }
        return observableValue;
    }

    /**
     * The drawable is loaded once and kept on the AvatarManager, so every caller shares one
     * BitmapDrawable instance. The cast expects the resource to decode to a BitmapDrawable.
     */
    public final BitmapDrawable getDefaultChannelDrawable() {
        AvatarManager aim = this.avatarRepository;
        if (aim.placeholderBitmapDrawable == null) {
            aim.placeholderBitmapDrawable = (BitmapDrawable) aim.context.getResources().getDrawable(R.drawable.default_channel_large);
        }
        return aim.placeholderBitmapDrawable;
    }

    /**
     * Loaded on first use and then shared through AvatarManager.placeholderDrawable.
     */
    private Drawable getDefaultPartnerDrawable() {
        AvatarManager aim = this.avatarRepository;
        if (aim.placeholderDrawable == null) {
            aim.placeholderDrawable = aim.context.getResources().getDrawable(R.drawable.partner_default);
        }
        return aim.placeholderDrawable;
    }

    /**
     * True while the contact list is still pending. After that, true when any profile's exists is
     * still MAYBE. Example: profiles YES, YES, MAYBE give true, and YES, NO give false.
     */
    public final boolean hasUnknownContacts() throws ObservableException {
        boolean anyUnknown = true;
        if (!super.getContacts().isPending()) {
            anyUnknown = false;
            for (Contact2 user : this.getContactProfiles().get()) {
                if (user.exists != TriState.MAYBE) continue;
                anyUnknown = true;
            }
        }
        return anyUnknown;
    }

    /**
     * Looks up the key that buildCacheKey forms, so the store's messages must be keyed the same
     * way.
     */
    public final Message2 getCachedMessage(String chatId, long messageId) throws ObservableException {
        String name = UserDataModel.buildCacheKey(chatId, messageId);
        return super.getMessage(name);
    }

    // Builds "<chatId>|<messageId>" by writing the digits backwards into a fixed buffer
    public static String buildCacheKey(String chatId, long messageId) {
        // Worked example: chatId "c1" with messageId 42. The buffer has 2 + 1 + 20 = 23 slots and
        // '|' goes at index 2. Digits are written right to left into slots 22 and 21, leaving pos
        // at 20. numDigits is 23 - 20 - 1 = 2, and the copy moves "42" to index 3, giving "c1|42".
        int delimiterIndex = chatId.length();
        char[] chars = new char[delimiterIndex + 1 + 20];
        chatId.getChars(0, delimiterIndex, chars, 0);
        // 124, 48 and 45 are the character codes of '|', '0' and '-'. The twenty slots hold the
        // nineteen digits of a long plus a minus sign.
        chars[delimiterIndex] = 124;
        long absValue = Math.abs(messageId);
        int pos = chars.length - 1;
        // Zero writes a single '0', because the loop below would write nothing for it. A messageId
        // of -7 gives "c1|-7".
        if (absValue == 0) {
            chars[pos] = 48;
            --pos;
        }
        while (absValue > 0) {
            chars[pos] = (char)(48 + absValue % 10);
            absValue /= 10;
            --pos;
        }
        if (messageId < 0) {
            chars[pos] = 45;
            --pos;
        }
        int numDigits = chars.length - pos - 1;
        if (numDigits > 0) {
            System.arraycopy(chars, pos + 1, chars, delimiterIndex + 1, numDigits);
        }
        return new String(chars, 0, delimiterIndex + 1 + numDigits);
    }

    /**
     * Returns null while the list is pending or when no conversation matches. The participant
     * compare uses equals, so the uri must match exactly, case included.
     */
    public final Conversation findSingleMemberChannel(String memberUri) {
        ObservableListValue<Conversation> op = super.getConversations();
        if (!op.isPending()) {
            List<Conversation> conversations = op.get();
            for (int i = 0; i < conversations.size(); ++i) {
                Conversation c = conversations.get(i);
                // Conference, channel, private and not-yet-existing conversations are skipped. The
                // first match with exactly one participant equal to memberUri is returned.
                if (c.triState != TriState.YES || c.conference || c.channel || PrivateChatManager.hasPayload(c)) continue;
                List<String> participants = c.participants;
                if (participants == null || participants.size() != 1 || !participants.get(0).equals(memberUri)) continue;
                return c;
            }
        }
        return null;
    }

    /**
     * Returns a new loader on every call. getContactsList is the cached entry point.
     */
    final ObservableValue<List<ContactRef>> createContactsList(boolean includeSelf) {
        return new ContactListLoader(this, includeSelf);
    }

    /**
     * includeSelf true and false each have their own cache, so both variants can be alive at once.
     * The raw list is wrapped in ConversationNameComparator before caching, and callers get the
     * wrapper.
     */
    public final ObservableValue<List<ContactRef>> getContactsList(boolean includeSelf) {
        ObservableValue<List<ContactRef>> lc = includeSelf ? this.contactsCacheAll.get() : this.contactsCache.get();
        if (lc == null) {
            ObservableValue<List<ContactRef>> unsorted = this.createContactsList(includeSelf);
            lc = new ConversationNameComparator(this, unsorted);
            if (includeSelf) {
                this.contactsCacheAll = new WeakReference<ObservableValue<List<ContactRef>>>(lc);
            } else {
                this.contactsCache = new WeakReference<ObservableValue<List<ContactRef>>>(lc);
            }
        }
        return lc;
    }

    /**
     * A filtered view over the store's conversations. getUnreadChannelList builds on this one, so
     * while both are referenced they share the filter instance.
     */
    public final ObservableValue<List<Conversation>> getChannelList() {
        ObservableValue<List<Conversation>> value = this.channelListCache.get();
        if (value == null) {
            value = new NotBlockedFilter(this, super.getConversations());
            this.channelListCache = new WeakReference<ObservableValue<List<Conversation>>>(value);
        }
        return value;
    }

    /**
     * The HasContentFilter wraps the result of getChannelList, so its input is the
     * NotBlockedFilter output, not the raw conversations.
     */
    public final ObservableValue<List<Conversation>> getUnreadChannelList() {
        ObservableValue<List<Conversation>> value = this.channelCache2.get();
        if (value == null) {
            value = new HasContentFilter(this, this.getChannelList());
            this.channelCache2 = new WeakReference<ObservableValue<List<Conversation>>>(value);
        }
        return value;
    }

    public final ObservableListValue<Invitation> getInvitations() {
        ObservableListValue<Invitation> value = this.inviteCache.get();
        if (value == null) {
            value = new PendingRequestLoader(this);
            this.inviteCache = new WeakReference<ObservableListValue<Invitation>>(value);
        }
        return value;
    }

    /**
     * Cached in setupStateCache. getPendingInvitations and getOutgoingInvitations return this same
     * list.
     */
    public final ObservableListValue<Invitation> getFriendRequests() {
        ObservableListValue<Invitation> value = this.setupStateCache.get();
        if (value == null) {
            value = new SortedListLoader(this);
            this.setupStateCache = new WeakReference<ObservableListValue<Invitation>>(value);
        }
        return value;
    }

    /**
     * Creates the list once, sets active before anyone reads it, and keeps it strongly.
     * getContactProfiles joins it with the user records.
     */
    private Computed<List<String>> getUserUris() {
        Computed<List<String>> source = this.namesCache.orNull();
        if (source == null) {
            source = new ContactIdListLoader(this);
            source.active = true;
            this.namesCache = Optional.fromNullable(source);
        }
        return source;
    }

    /**
     * The store's list is fetched once and then kept, so isUserTyping and every other caller share
     * one observable.
     */
    @Override
    public final ObservableListValue<ConversationRef> getTypingUsers() {
        ObservableListValue<ConversationRef> value = this.conversationRefCache.orNull();
        if (value == null) {
            value = super.getTypingUsers();
            this.conversationRefCache = Optional.fromNullable(value);
        }
        return value;
    }

    public final ObservableValue<List<Contact2>> getContactProfiles() {
        ObservableValue<List<Contact2>> value = this.userListCache.orNull();
        if (value == null) {
            // The user records come from the store manager's "user" list, cast to ElementList. The
            // loader pairs them with the uri list from getUserUris.
            ElementList<Contact2> users = (ElementList) this.manager.getList(new ListKey("user"), Contact2.class).get();
            value = new StringLookupLoader(this, this.getUserUris(), users);
            this.userListCache = Optional.fromNullable(value);
        }
        return value;
    }

    @Override
    public final ObservableListValue<UriRef> getLocalChannels() {
        ObservableListValue<UriRef> value = this.stickerCache2.orNull();
        if (value == null) {
            value = super.getLocalChannels();
            this.stickerCache2 = Optional.fromNullable(value);
        }
        return value;
    }

    /**
     * Backed by the store's getUserBlockedItems list. hasActivity, hasPendingUpdates and the
     * activity aliases all read it.
     */
    public final ObservableListValue<ActivityEntry> getShareTargets() {
        ObservableListValue<ActivityEntry> value = this.feedItemsCache.get();
        if (value == null) {
            value = super.getUserBlockedItems();
            this.feedItemsCache = new WeakReference<ObservableListValue<ActivityEntry>>(value);
        }
        return value;
    }

    /**
     * Cached apart from getShareTargets, and it holds a ContactInvitationList, not the store list.
     */
    public final ObservableListValue<ActivityEntry> getShareTargetsSource() {
        ListSource<ActivityEntry> chatEvents = this.chatEventsCache.get();
        if (chatEvents == null) {
            chatEvents = new ContactInvitationList(this);
            this.chatEventsCache = new WeakReference<ListSource<ActivityEntry>>(chatEvents);
        }
        return chatEvents;
    }

    /**
     * The filter asks only for packs with isOwner true. getOwnedPacks, getOwnedStickerPacks,
     * getAuthenticatedPacks and getChatEvents all return this list.
     */
    public final ObservableListValue<OwnedStickerPack> getPendingBatch() {
        ObservableListValue<OwnedStickerPack> value = this.announcementsCache.get();
        if (value == null) {
            OwnedStickerPackFilter filter = new OwnedStickerPackFilter();
            filter.isOwner = Optional.of(Boolean.valueOf(true));
            value = new PendingStatusList(this, filter);
            this.announcementsCache = new WeakReference<ObservableListValue<OwnedStickerPack>>(value);
        }
        return value;
    }

    public final ListSource<Subscription> getPendingBatchList() {
        ListSource<Subscription> value = this.confirmationsCache.get();
        if (value == null) {
            value = new EntryList(this);
            this.confirmationsCache = new WeakReference<ListSource<Subscription>>(value);
        }
        return value;
    }

    /**
     * Only one term is cached at a time. Asking for term 2 after term 1 builds a new list and
     * drops the old reference, so going back to term 1 builds again.
     */
    public final ObservableListValue<ContactCategory> getProfileLikes(int searchTerm) {
        ListSource<ContactCategory> value = this.profileLikesCache.get();
        if (value == null || this.profileLikesTerm != searchTerm) {
            value = new CategorizedList(this, searchTerm);
            this.profileLikesCache = new WeakReference<ListSource<ContactCategory>>(value);
            this.profileLikesTerm = searchTerm;
        }
        return value;
    }

    public final ListSource<ItemsResponse> getPersonalSettings() throws ObservableException {
        ListSource<ItemsResponse> result = this.personalSettingsCache.get();
        if (result == null) {
            result = new ConversationGroups(this);
            this.personalSettingsCache = new WeakReference<ListSource<ItemsResponse>>(result);
        }
        return result;
    }

    /**
     * Walks the share targets in order. An entry with status MAYBE returns MAYBE as soon as it is
     * reached, even if it is the matching one. A match on both uri and type returns YES, and
     * reaching the end returns NO. Example: [MAYBE entry, matching YES entry] gives MAYBE. A
     * pending list also gives MAYBE.
     */
    public final TriState hasActivity(String targetUri, ActivityType type) throws ObservableException {
        if (!this.getShareTargets().isPending()) {
            Iterator iterator = ((List) this.getShareTargets().get()).iterator();
            ActivityEntry entry;
            do {
                if (!iterator.hasNext()) {
                    return TriState.NO;
                }
                entry = (ActivityEntry) iterator.next();
                if (entry.status == TriState.MAYBE) {
                    return TriState.MAYBE;
                }
            } while (!entry.userUri.equals(targetUri) || entry.type != type);
            return TriState.YES;
        }
        return TriState.MAYBE;
    }

    public final ObservableListValue<Notification3> getStatusList() throws ObservableException {
        ObservableListValue<Notification3> value = this.statusListCache.get();
        if (value == null) {
            value = new FilteredFeed(this);
            this.statusListCache = new WeakReference<ObservableListValue<Notification3>>(value);
        }
        return value;
    }

    /**
     * Enabled and disabled partner apps are two separate queries, registered true and registered
     * false, each cached in its own field.
     */
    public final ObservableListValue<BotInfo> getEnabledHistory() {
        ObservableListValue<BotInfo> value = this.enabledHistoryCache.get();
        if (value == null) {
            RegisteredRule query = new RegisteredRule();
            query.setRegistered(Boolean.valueOf(true));
            value = super.getPartnerApps(query);
            this.enabledHistoryCache = new WeakReference<ObservableListValue<BotInfo>>(value);
        }
        return value;
    }

    public final ObservableListValue<BotInfo> getDisabledHistory() {
        ObservableListValue<BotInfo> value = this.disabledHistoryCache.get();
        if (value == null) {
            RegisteredRule query = new RegisteredRule();
            query.setRegistered(Boolean.valueOf(false));
            value = super.getPartnerApps(query);
            this.disabledHistoryCache = new WeakReference<ObservableListValue<BotInfo>>(value);
        }
        return value;
    }

    /**
     * Works in two stages. First it is true only when some system message has status YES. That
     * answer is then kept only if there is a pending invitation, a group invitation, or, with the
     * adsEnabled global on, at least one chat-list ad. With no YES message the other models are
     * never consulted.
     */
    public final boolean hasAnyConversation() {
        boolean conversationsExist = false;
        List<Notification4> conversations = (List) super.getSystemMessages().get();
        if (conversations != null && conversations.size() > 0) {
            for (Notification4 conversation : conversations) {
                if (conversation.status != TriState.YES) continue;
                conversationsExist = true;
                break;
            }
        }
        if (conversationsExist) {
            // adsEnabled defaults to false when unset, and in that case the ad list is not read.
            boolean adsEnabled = Alaskaki.getConversationModel().getGlobal("adsEnabled").json.optBoolean("value", false);
            List<GroupInvitation> groupInvites = (List)Alaskaki.getGroupsModel().getGroupInvitations().get();
            List<Invitation> pendingInvites = (List)Alaskaki.getModel().getInvitations().get();
            conversationsExist = pendingInvites.size() > 0 || groupInvites != null && groupInvites.size() > 0
                    || adsEnabled && ((List)Alaskaki.getConversationModel().getChatListAds().get()).size() > 0;
        }
        return conversationsExist;
    }

    public final ListLoader<ConversationItem> getMessageFeed() {
        ListLoader<ConversationItem> value = this.messageFeedCache.get();
        if (value == null) {
            value = new ChatListLoader(this);
            this.messageFeedCache = new WeakReference<ListLoader<ConversationItem>>(value);
        }
        return value;
    }

    /**
     * Returns 0 while either groups or conversations are pending. Otherwise it adds the size of
     * the unread channel list to the number of groups that have a positive newMessageCount or new
     * activity. Example: 2 unread conversations, plus groups with counts 0, 3 and 0 where only the
     * first has new activity, gives 2 + 2 = 4.
     */
    public final int getUnreadCount() {
        int count = 0;
        if (!(Alaskaki.getGroupsModel().getGroups().isPending() || Alaskaki.getModel().getConversations().isPending())) {
            List<Conversation> list = (List)this.getUnreadChannelList().get();
            count += list.size();
            for (Group conv : (List<Group>) (List)Alaskaki.getGroupsModel().getGroups().get()) {
                if (conv.newMessageCount <= 0L && !Alaskaki.getGroupsModel().hasNewActivity(conv.uri)) continue;
                ++count;
            }
        }
        return count;
    }

    /**
     * Not cached: each call builds a new filter over the recent updates and a new sorter over
     * that, so callers should keep the result rather than ask again.
     */
    public final ObservableValue<List<Notification3>> getMembers(String conversationUri) {
        PersonalMessageFilter elementFilter = new PersonalMessageFilter(this, super.getRecentUpdates(), conversationUri);
        NotificationSorter filteredUserList = new NotificationSorter(this, elementFilter);
        return filteredUserList;
    }

    /**
     * The loader is shared per uri through the weak map, but its cache is invalidated on every
     * call, even for a loader that was just built.
     */
    public final ListLoader<MessagePicturePair> getCachedChannel(String channelUri) {
        ListLoader<MessagePicturePair> list = this.channelMap.get(channelUri);
        if (list == null) {
            list = new PictureTransferLoader(this, channelUri);
            this.channelMap.put(channelUri, list);
        }
        list.cache.invalidate();
        return list;
    }

    /**
     * An empty or null key gives a blank PinMessage without a lookup. Other keys are lowercased
     * with Locale.US, so the same pin in any letter case and under any device locale maps to one
     * store key.
     */
    @Override
    public final PinMessage getPinToUser(String key) throws ObservableException {
        if (TextUtils.isEmpty(key)) {
            return new PinMessage();
        }
        return super.getPinToUser(key.toLowerCase(Locale.US));
    }

    /**
     * Every global write goes through here as a one-element change on the "global" list, for
     * example {"name":"hdPromptDisabled","value":true}. A JSONException is rethrown as
     * ServiceLayerException, not logged.
     */
    private void sendGlobalSetting(String name, Object value) {
        try {
            List<JSONObject> list = new ArrayList<JSONObject>();
            list.add(new JSONObject().put("name", name).put("value", value));
            super.register(MessageFactory.requestListChange(list, "global"));
        }
        catch (JSONException ex) {
            throw new ServiceLayerException(ex);
        }
    }

    public final void setGlobalString(String name, String value) {
        this.sendGlobalSetting(name, (Object)value);
    }

    public final void setGlobalObject(String name, JSONObject value) {
        this.sendGlobalSetting(name, (Object)value);
    }

    public final void setGlobalFlag(String name, Boolean value) {
        this.sendGlobalSetting(name, (Object)value);
    }

    public final void setPersonalMessage(String message) {
        ProfileChangeRequest request = new ProfileChangeRequest();
        request.put("personalMessage", message);
        super.register(request);
    }

    /**
     * A null user, or a record whose exists is not YES, reads as not sharing.
     */
    public final boolean isSharingLocation() throws ObservableException {
        Contact2 contact = this.getCurrentUser();
        return contact != null && contact.exists == TriState.YES ? contact.sharingLocation : false;
    }

    /**
     * The location data is merged in first, and the device's default timezone id is put after the
     * merge. If reading the location data throws ObservableException, the method returns and
     * nothing is sent.
     */
    public final void setLocationTimezone(boolean displayTimezone) {
        try {
            ProfileChangeRequest request = new ProfileChangeRequest();
            request.put("showLocationTimezone", displayTimezone);
            request = request.merge(this.contactRepository.getLocationData());
            request.put("timezone", TimeZone.getDefault().getID());
            super.register(request);
        }
        catch (ObservableException e) {
            return;
        }
    }

    /**
     * Sends language and country joined by an underscore, for example en_US. A locale with no
     * country gives en_, with the trailing underscore.
     */
    public final void setLocale(Context context) {
        try {
            Locale locale = context.getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            String country = locale.getCountry();
            ProfileChangeRequest request = new ProfileChangeRequest();
            request.put("locale", language + "_" + country);
            super.register(request);
        }
        catch (ObservableException e) {
            return;
        }
    }

    /**
     * Static, so it sends through Alaskaki.getModel, not through a given instance. The value is
     * the nested object {"enabled":true}, not a bare boolean as in setAutoLargePictures.
     */
    public static void enableLocationReporting() {
        try {
            JSONObject value = new JSONObject();
            List<JSONObject> list = new LinkedList<JSONObject>();
            value.put("enabled", true);
            JSONObject entry = new JSONObject();
            entry.put("name", "locationReporting").put("value", (Object)value);
            list.add(entry);
            Alaskaki.getModel().register(MessageFactory.requestListChange(list, "global"));
        }
        catch (Exception e) {
            BbmLog.error(e);
        }
    }

    public static void setAutoLargePictures(boolean enabled) {
        try {
            List<JSONObject> list = new LinkedList<JSONObject>();
            JSONObject value = new JSONObject();
            value.put("name", "autoLargePictures").put("value", enabled);
            list.add(value);
            Alaskaki.getModel().register(MessageFactory.requestListChange(list, "global"));
        }
        catch (Exception e) {
            BbmLog.error(e);
        }
    }

    /**
     * Passes keepOriginal true, so no Move policy is added to the request.
     */
    public final void sendUpload(String uri, String filePath, List<String> users) {
        this.uploadFile(uri, filePath, users, true);
    }

    /**
     * Statistics are updated before sending. The counter is raised first, so the average never
     * divides by zero. Example: after transfers of 100 and 300 bytes the total is 400 and the
     * average 200. File.length gives 0 for a missing file, and that still counts as a transfer.
     */
    public final void uploadFile(String uri, String filePath, List<String> users, boolean keepOriginal) {
        long startingSize = new File(filePath).length();
        EventTracker tracker = Alaskaki.getEventTracker();
        tracker.fileTransfersSent++;
        tracker.fileTransferTotalSize = startingSize + tracker.fileTransferTotalSize;
        tracker.fileTransferAverageSize = tracker.fileTransferTotalSize / tracker.fileTransfersSent;
        FileTransferSendRequest request = MessageFactory.fileTransferSend(uri, filePath, users);
        // Without keepOriginal the request carries ownershipPolicy Move.
        if (!keepOriginal) {
            request.put("ownershipPolicy", FileTransferAction.Move.toString());
        }
        super.register(request);
    }

    /**
     * Only view times 1, 3, 5, 10, 25 and 60 have their own counter. Any other value, for example
     * 7, raises only timedPictureTotal. The ephemeral object {"viewTime":n} is attached to an
     * ordinary file transfer request.
     */
    public final void sendViewTime(String uri, String filePath, List<String> users, int viewTime) {
        try {
            JSONObject value = new JSONObject().put("viewTime", viewTime);
            Alaskaki.getInstance();
            EventTracker tracker = Alaskaki.getEventTracker();
            if (viewTime == 1) {
                tracker.timedPictureOneSecond++;
            } else if (viewTime == 3) {
                tracker.timedPictureThreeSecond++;
            } else if (viewTime == 5) {
                tracker.timedPictureFiveSecond++;
            } else if (viewTime == 10) {
                tracker.timedPictureTenSecond++;
            } else if (viewTime == 25) {
                tracker.timedPictureTwentyFiveSecond++;
            } else if (viewTime == 60) {
                tracker.timedPictureSixtySecond++;
            }
            tracker.timedPictureTotal++;
            FileTransferSendRequest request = MessageFactory.fileTransferSend(uri, filePath, users);
            request.put("ephemeral", value);
            super.register(request);
        }
        catch (JSONException e) {
            BbmLog.error(e);
        }
        catch (NumberFormatException e) {
            BbmLog.error(e);
        }
    }

    /**
     * Same counting as sendViewTime, but on the message counters. The message becomes the single
     * entry of the list passed with the uri, and the priority is set on the request as it is
     * handed to register.
     */
    public final void sendEphemeralView(String uri, String message, int viewTime, TextPriority priority) {
        try {
            JSONObject value = new JSONObject().put("viewTime", viewTime);
            Alaskaki.getInstance();
            EventTracker tracker = Alaskaki.getEventTracker();
            if (viewTime == 1) {
                tracker.timedMessageOneSecond++;
            } else if (viewTime == 3) {
                tracker.timedMessageThreeSecond++;
            } else if (viewTime == 5) {
                tracker.timedMessageFiveSecond++;
            } else if (viewTime == 10) {
                tracker.timedMessageTenSecond++;
            } else if (viewTime == 25) {
                tracker.timedMessageTwentyFiveSecond++;
            } else if (viewTime == 60) {
                tracker.timedMessageSixtySecond++;
            }
            tracker.timedMessageTotal++;
            TextMessageRequest request = MessageFactory.textMessage(uri, Lists.newArrayList(new String[] { message }));
            request.put("ephemeral", value);
            super.register(request.setPriority(priority));
        }
        catch (JSONException e) {
            BbmLog.error(e);
        }
        catch (NumberFormatException e) {
            BbmLog.error(e);
        }
    }

    /**
     * Overwrites the single pending draft held by draftSaver and then asks it to update, so a
     * later call replaces earlier text.
     */
    public final void saveDraftMessage(String content) {
        this.draftSaver.pending.text = content;
        this.draftSaver.pending.update();
    }

    /**
     * The three virtual-goods senders differ only in the content type. The branding string is
     * passed on unchanged.
     */
    public final void sendShopFrontUpdate(String branding) {
        super.register(MessageFactory.getVirtualGoodsContent(branding, VirtualGoodsContentType.ShopFront));
    }

    public final void sendAttachmentsUpdate(String branding) {
        super.register(MessageFactory.getVirtualGoodsContent(branding, VirtualGoodsContentType.Attachments));
    }

    public final void sendServicesUpdate(String branding) {
        super.register(MessageFactory.getVirtualGoodsContent(branding, VirtualGoodsContentType.Services));
    }

    /**
     * True while either the share-target list or the recent updates are still pending. isLoading
     * returns this.
     */
    public final boolean hasPendingUpdates() throws ObservableException {
        return this.getShareTargets().isPending() || super.getRecentUpdates().isPending();
    }

    public final void sendDobValidationRequest() {
        // The global is set to MAYBE before the request goes out, so readers see the state as
        // unknown until the core replies.
        super.getGlobal("dateOfBirthValidationState").state = TriState.MAYBE;
        List<JSONObject> list = new ArrayList<JSONObject>();
        try {
            JSONObject data = new JSONObject();
            data.put("name", "dateOfBirthValidationState");
            list.add(data);
        }
        catch (JSONException e) {
            BbmLog.error("BbmdsModel: sendDoBValidationStateRequest: Error constructing JSONObject: " + e, new Object[0]);
        }
        // If building the JSON failed, the list is sent empty.
        RequestListElementsRequest request = MessageFactory.requestListElements(list, "global");
        Alaskaki.getModel().register(request);
    }

    /**
     * A null from the computed value reads as STATUS_DISABLED, so callers never see null.
     */
    public final ChannelAccessStatus getAllowStatus() throws ObservableException {
        ChannelAccessStatus displayNameComputed = this.displayNameSource.get();
        return displayNameComputed != null ? displayNameComputed : ChannelAccessStatus.STATUS_DISABLED;
    }

    /**
     * Static. It flags one ephemeral item as viewed, by id, through a change on the
     * ephemeralMetaData list. markEphemeralScreenshot below does the same with the screenshot
     * field.
     */
    public static void markEphemeralViewed(String channelRef) {
        JSONObject item = new JSONObject();
        List<JSONObject> updates = new LinkedList<JSONObject>();
        try {
            item.put("id", channelRef);
            item.put("viewed", true);
            updates.add(item);
            Alaskaki.getModel().register(MessageFactory.requestListChange(updates, "ephemeralMetaData"));
        }
        catch (JSONException e) {
            BbmLog.error(e);
        }
    }

    public static void markEphemeralScreenshot(String channelRef) {
        JSONObject item = new JSONObject();
        List<JSONObject> updates = new LinkedList<JSONObject>();
        try {
            item.put("id", channelRef);
            item.put("screenshot", true);
            updates.add(item);
            Alaskaki.getModel().register(MessageFactory.requestListChange(updates, "ephemeralMetaData"));
        }
        catch (JSONException e) {
            BbmLog.error(e);
        }
    }

    /**
     * Each flag asks ProtectionUtils about the current user's record. hasBlockedFlag and
     * hasTrustedFlag both call isProtectionPreferred on the same record.
     */
    public final boolean hasSpamFlag() {
        return ProtectionUtils.isProtectionAllowed(this.getCurrentUser());
    }

    public final boolean hasPremiumFlag() {
        return ProtectionUtils.isProtectionSupported(this.getCurrentUser());
    }

    public final boolean hasBlockedFlag() {
        return ProtectionUtils.isProtectionPreferred(this.getCurrentUser());
    }

    public final boolean hasRestrictedFlag() {
        return ProtectionUtils.isProtectionEnabled(this.getCurrentUser());
    }

    public final boolean isTermsAccepted() {
        return this.flagSource.get().booleanValue();
    }

    /**
     * hasInvitePending and hasPendingInviteFlag read the JSON held by profileSource.
     * isTeamCareEnabled asks the same question as hasInvitePending.
     */
    public final boolean hasInvitePending() {
        boolean invitePending = ProtectionUtils.isTeamChat(this.profileSource.get());
        return invitePending;
    }

    public final boolean hasPendingInviteFlag() {
        boolean pendingInviteFlag = ProtectionUtils.isCloudDirectory(this.profileSource.get());
        return pendingInviteFlag;
    }

    public final boolean isFeatureEnabled() {
        boolean featureEnabled = this.enabledSource.get().booleanValue();
        return featureEnabled;
    }

    public final boolean hasTrustedFlag() {
        return ProtectionUtils.isProtectionPreferred(this.getCurrentUser());
    }

    /**
     * Sends {"firstName":…,"lastName":…} as the org field of a profile change. Any exception is
     * logged, and nothing is sent then.
     */
    public final void setOrgName(String firstName, String lastName) {
        try {
            JSONObject org = new JSONObject();
            org.put("firstName", firstName);
            org.put("lastName", lastName);
            ProfileChangeRequest request = new ProfileChangeRequest();
            request.put("org", org);
            super.register(request);
        }
        catch (Exception e) {
            BbmLog.error(e);
        }
    }

    /**
     * Returns MAYBE while the typing list is pending, YES as soon as an entry's userUri equals the
     * argument, and NO after the last entry. TextUtils.equals treats two nulls as equal.
     */
    public final TriState isUserTyping(String userUri) throws ObservableException {
        if (!this.getTypingUsers().isPending()) {
            Iterator iterator = ((List) this.getTypingUsers().get()).iterator();
            do {
                if (!iterator.hasNext()) {
                    return TriState.NO;
                }
            } while (!TextUtils.equals(((ConversationRef) iterator.next()).userUri, userUri));
            return TriState.YES;
        }
        return TriState.MAYBE;
    }

    /**
     * Reads the store's user cache directly, without the empty-uri guard in getUser.
     */
    public final ListEntry<Contact2> getUserElement(String uri) {
        return userCache.getEntry(uri);
    }

    public final JsonArrayPager getPager() {
        if (this.pager == null) {
            this.pager = new JsonArrayPager();
        } else {
            JsonArrayPager current = this.pager;
            // A dirty pager keeps its identity but gets an empty item array, offset 0 and complete
            // false, so a new listing starts from offset 0. A pager that is not dirty is returned
            // as it is, with the pages it has already loaded.
            if (current.dirty) {
                current.items.set(new JSONArray());
                current.dirty = false;
                current.offset = 0;
                current.complete = false;
            }
        }
        return this.pager;
    }

    public final boolean hasNewFeedNotification() {
        return super.getGlobal("hasNewFeedNotification").json.optBoolean("value", false);
    }

    public final boolean hasNewInvite() {
        return super.getGlobal("hasNewInvite").json.optBoolean("value", false);
    }

    public final boolean hasNewChannelNotification() {
        return super.getGlobal("hasNewChannelNotification").json.optBoolean("value", false);
    }

    public final boolean isLargeMessageEnabled() {
        return super.getGlobal("largeMessageEnabled").json.optBoolean("value", false);
    }

    /**
     * Channels count as allowed unless the status is NOT_ALLOWED or BLOCKED_BY_POLICY.
     * STATUS_DISABLED, which is also the null fallback, therefore counts as allowed.
     */
    public final boolean isChannelAccessAllowed() {
        return getAllowStatus() != ChannelAccessStatus.STATUS_NOT_ALLOWED && getAllowStatus() != ChannelAccessStatus.STATUS_BLOCKED_BY_POLICY;
    }

    /**
     * Each postImageCache key is itself a JSON string holding channelUri. Keys that do not parse,
     * or lack that field, are logged and skipped. Every key of the given channel is rewritten as
     * {imageId: the parsed key, url: the key's url field, or empty}.
     */
    public final void resetPostImages(String channelUri) {
        if (channelUri == null) {
            BbmLog.error("Unexpected null channelUri", new Object[0]);
            return;
        }
        for (String key : this.postImageCache.entries.keySet()) {
            JSONObject keyAsJson;
            try {
                keyAsJson = new JSONObject(key);
                String chanUri = keyAsJson.getString("channelUri");
                if (!channelUri.equals(chanUri)) continue;
            }
            catch (JSONException e) {
                BbmLog.error("Unable to parse or find post image key " + key, new Object[0]);
                continue;
            }
            BbmLog.debug("Resetting PostImage url for " + keyAsJson);
            JSONObject newPostImageJson = new JSONObject();
            try {
                newPostImageJson.put("imageId", (Object)keyAsJson);
                newPostImageJson.put("url", (Object)keyAsJson.optString("url"));
            }
            catch (JSONException e) {
                BbmLog.error("Error setting newPostImageJson " + keyAsJson, new Object[0]);
                continue;
            }
            this.postImageCache.updateElement(newPostImageJson);
        }
    }

    /**
     * Does nothing for an empty or null uri. Null text becomes an empty message and a negative
     * view time becomes 0. For example, saveDraft("c", null, -5) sends message "" with viewTime 0
     * as a change on the conversation list.
     */
    public final void saveDraft(String conversationUri, String messageText, int viewTime) {
        if (!TextUtils.isEmpty(conversationUri)) {
            JSONObject item = new JSONObject();
            List<JSONObject> updates = new LinkedList<JSONObject>();
            try {
                JSONObject draftJson;
                item.put("conversationUri", conversationUri);
                item.put("draft", draftJson = new JSONObject());
                if (messageText == null) {
                    messageText = "";
                }
                draftJson.put("message", messageText);
                if (viewTime < 0) {
                    viewTime = 0;
                }
                draftJson.put("viewTime", viewTime);
                updates.add(item);
                super.register(MessageFactory.requestListChange(updates, "conversation"));
            }
            catch (JSONException e) {
                BbmLog.error((Throwable)e, "Unable to save draft", new Object[0]);
            }
        }
    }

    public final void setChannelListener(StringCallback listener) {
        ServiceWebAccessTokenConsumer router = this.responseRouter;
        // The token request is sent before the callback is stored. A null listener clears the
        // callback. Any other listener is kept only through a weak reference, so the caller must
        // hold it for the reply to reach it.
        router._connection.send(new GetServiceWebAccessTokenRequest().buildEnvelope());
        if (listener != null) {
            router._callback = new WeakReference<StringCallback>(listener);
        } else {
            router._callback = null;
        }
    }

    /*
     * The names below are the ones the screens call; each one reads or sends through the method
     * above or in ObjectStore that does the same work.
     */
    public final PinMessage getPinMessage(String pin) throws ObservableException { return this.getPinToUser(pin); }
    public final PinMessage lookupPin(String pin) throws ObservableException { return this.getPinToUser(pin); }
    public final Contact2 getContentRecord(String uri) throws ObservableException { return this.getUser(uri); }
    public final Contact2 getContactByUri(String uri) throws ObservableException { return this.getUser(uri); }
    public final Contact2 getContentRecord() throws ObservableException { return this.getCurrentUser(); }
    public final Contact2 getLocalUser() throws ObservableException { return this.getCurrentUser(); }
    public final Contact2 getOwnUser() throws ObservableException { return this.getCurrentUser(); }
    public final Contact2 getSelfContact() throws ObservableException { return this.getCurrentUser(); }
    public final String getLocalUserUri() throws ObservableException { return this.getCurrentUserUri(); }
    public final String getOwnUserUri() throws ObservableException { return this.getCurrentUserUri(); }
    public final String getUserUri() throws ObservableException { return this.getCurrentUserUri(); }
    public final ChannelInfo getChannelInfo(String uri) throws ObservableException { return super.getChannel(uri); }
    public final TriState isChannelSubscribed(String uri) throws ObservableException {
        // MAYBE until the channel has loaded, then whether it is subscribed.
        ChannelInfo channel = super.getChannel(uri);
        return channel.getState() != TriState.YES ? channel.getState() : (channel.subscribed ? TriState.YES : TriState.NO);
    }
    public final StickerPack getStickerPack(String id) throws ObservableException { return super.getSticker(id); }
    public final PairingRequest getPairingRequest(String id) throws ObservableException { return super.getUserKeyExchange(id); }
    public final ObservableListValue<PairingRequest> getPairingRequests() { return super.getUserKeyExchanges(); }
    public final BotInfo getBotInfo(String id) throws ObservableException { return super.getPartnerApp(id); }
    public final Message3 getMessageContext(String id) throws ObservableException { return super.getTextMessageContext(id); }
    public final Notification3 getNotification(String id) throws ObservableException { return super.getRecentUpdate(id); }
    public final FileTransfer2 getPictureTransfer(String id) throws ObservableException { return super.getPicture(id); }
    public final ObservableListValue<FileTransfer> getTransferList() { return super.getFileTransfers(); }
    public final TriState getTypingState(String userAndConversation) throws ObservableException { return super.getTypingUserConversationUri(userAndConversation); }
    public final TriState getContactState(String uri) throws ObservableException { return super.getContactUri(uri); }
    public final ChannelAccessStatus getChannelAccessStatus() throws ObservableException { return this.getAllowStatus(); }
    public final void setGlobal(String name, String value) { this.setGlobalString(name, value); }
    public final void setGlobal(String name, Boolean value) { this.setGlobalFlag(name, value); }
    public final void storeDraft(String conversationUri, String messageText, int viewTime) { this.saveDraft(conversationUri, messageText, viewTime); }
    public final void sendTextWithTimebomb(String text, String conversationUri, int viewTime, TextPriority priority) { this.sendEphemeralView(text, conversationUri, viewTime, priority); }
    public final void sendFile(String text, String filePath, ArrayList<String> users) { this.sendUpload(text, filePath, users); }
    public final void sendFileWithTimebomb(String text, String filePath, ArrayList<String> users, int viewTime) { this.sendViewTime(text, filePath, users, viewTime); }
    public final void sendAttachment(String text, String filePath, ArrayList<String> users, boolean keepOriginal) { this.uploadFile(text, filePath, users, keepOriginal); }
    public final void sendFileTransfer(String text, String filePath, ArrayList<String> users, boolean keepOriginal) { this.uploadFile(text, filePath, users, keepOriginal); }
    public final boolean isLargeMessageSupported() { return this.isLargeMessageEnabled(); }
    public final boolean supportsLongMessages() { return this.isLargeMessageEnabled(); }
    public final String getPin() throws ObservableException { return this.avatarUriSource.get(); }
    public final String getOwnPin() throws ObservableException { return this.avatarUriSource.get(); }
    public final String getLocalPin() throws ObservableException { return this.avatarUriSource.get(); }
    public final String getMyUri() throws ObservableException { return this.getCurrentUserUri(); }
    /**
     * The three id getters return different things. getUserId gives the record's regId in decimal,
     * getCurrentUserId gives the pin, and getLocalUserId gives the user uri.
     */
    public final String getUserId() throws ObservableException { return Long.toString(this.getCurrentUser().regId); }
    public final String getCurrentUserId() throws ObservableException { return this.getPin(); }
    public final String getLocalUserId() throws ObservableException { return this.getCurrentUserUri(); }
    public final ObservableValue<DrawableHolder> getChannelImage(ChannelInfo channel) { return this.getChannelAvatar(channel); }
    public final ObservableListValue<Notification3> getStatusUpdates() { return super.getRecentUpdates(); }
    public final ObservableListValue<Invitation> getPendingInvitations() { return this.getFriendRequests(); }
    public final Message2 getLastMessage(String chatId, long messageId) throws ObservableException { return this.getCachedMessage(chatId, messageId); }
    public final boolean isCloudDirectoryEnabled() throws ObservableException { return this.enabledSource.get().booleanValue(); }
    public final boolean isNowPlayingEnabled() throws ObservableException { return this.isNowPlayingMessageEnabled(); }
    public final boolean isShowLocationEnabled() throws ObservableException { return this.isSharingLocation(); }
    public final RestoreState getRestoreState() { return this.getVanityPinState(); }
    public final TriState getSubscribedState(String channelUri) throws ObservableException { return this.isChannelSubscribed(channelUri); }

    // Members under the names the screens call; most hand on to the member above that does the work.
    public final void addVoiceNote(String text, String filePath, ArrayList<String> users, boolean keepOriginal) { this.sendAttachment(text, filePath, users, keepOriginal); }
    public final boolean areChannelsAllowed() { return this.isChannelAccessAllowed(); }
    public final boolean areChannelsEnabled() { return this.isChannelAccessAllowed(); }
    public final boolean isChannelsAllowed() { return this.isChannelAccessAllowed(); }
    public final boolean isChannelsEnabled() { return this.isChannelAccessAllowed(); }
    public final boolean isPostAllowed() { return this.isChannelAccessAllowed(); }
    /**
     * Reads exists straight from the channel record, while isChannelSubscribed also checks the
     * subscribed flag. getAdState returns that subscription state.
     */
    public final TriState channelExists(String channelUri) { return super.getChannel(channelUri).exists; }
    public final TriState getChannelExists(String channelUri) { return this.channelExists(channelUri); }
    public final TriState getAdState(String channelUri) { return this.isChannelSubscribed(channelUri); }
    public final ObservableListValue<ActivityEntry> getActivityEntries() { return this.getShareTargets(); }
    public final ObservableListValue<ActivityEntry> getActivityList() { return this.getShareTargets(); }
    public final ObservableListValue<BotInfo> getBots() { return this.getEnabledHistory(); }
    public final ObservableListValue<BotInfo> getPartnerAppList() { return this.getEnabledHistory(); }
    public final ObservableListValue<BotInfo> getPendingBots() { return this.getDisabledHistory(); }
    public final ObservableListValue<Invitation> getIncomingInvitations() { return this.getInvitations(); }
    public final ObservableListValue<Invitation> getOutgoingInvitations() { return this.getFriendRequests(); }
    public final ObservableListValue<Invitation> getPendingInvites() { return this.getInvitations(); }
    public final Invitation getPendingInvite(String id) { return super.getPendingContact(id); }
    public final ObservableValue<DrawableHolder> getAvatarImage(Contact2 user) { return this.getAvatarForUser(user); }
    public final ObservableValue<DrawableHolder> getAvatarValue(Contact2 user) { return this.getAvatarForUser(user); }
    public final ObservableValue<DrawableHolder> getDrawableHolder(Contact2 user) { return this.getAvatarForUser(user); }
    public final ObservableValue<DrawableHolder> getUserAvatar(String userUri, String avatarHash) { return this.getAvatar(userUri, avatarHash); }
    public final ObservableValue<DrawableHolder> getIconImage(String iconUrl) { return this.getAvatarForUri(iconUrl); }
    public final ObservableValue<DrawableHolder> getPartnerIcon(String imagePath) { return this.getAvatarForFile(imagePath); }

    /**
     * A local (address book) contact has no avatar image: it gets the letter avatar of its name.
     */
    public final ObservableValue<DrawableHolder> getLocalContactAvatar(com.melralin.iceberg.LocalContact localContact) {
        // Unlike getAvatarForContact, a name whose first letter is whitespace gives null here, not
        // the default drawable, so callers must handle null.
        char letter = ContactUtil.firstLetter(localContact.name);
        return Character.isWhitespace(letter) ? null : this.avatarRepository.createLetterAvatar(letter);
    }

    public final Contact2 getCurrentContact() { return this.getCurrentUser(); }
    public final Contact2 getPreferences() { return this.getCurrentUser(); }
    public final Contact2 getProfile() { return this.getCurrentUser(); }
    public final Contact2 getUserInfo() { return this.getCurrentUser(); }
    public final Contact2 getContactInfo(String uri) { return this.getUser(uri); }
    public final Contact2 getContactRecord(String uri) { return this.getUser(uri); }
    public final String getOwnUri() { return this.getCurrentUserUri(); }
    public final String getCustomPin() { return this.getCurrentProfileImage(); }
    public final String getRestorePin() { return this.getCurrentProfileImage(); }
    public final void setCustomPin(String pin) { this.sendPostId(pin); }
    public final void resolvePin(String pin) { this.sendPostIdDelete(pin); }

    /**
     * Sets the status message; the status clear button passes an empty one.
     */
    public final void setRestorePin(String pin) { this.setPersonalMessage(pin); }
    public final void setDisplayName(String name) { this.sendDisplayName(name); }

    public final void setStatusMessage(String statusMessage) { this.setPersonalMessage(statusMessage); }

    /**
     * Sets only sharingLocation. setLocationTimezone is the member that also sends location data
     * and the timezone.
     */
    public final void setShowLocationEnabled(boolean enabled) {
        ProfileChangeRequest request = new ProfileChangeRequest();
        request.put("sharingLocation", enabled);
        super.register(request);
    }

    public final String getDisplayPin() {
        // The vanity pin when there is one, else the first pin of the current user.
        String pin = this.getCurrentProfileImage();
        if (TextUtils.isEmpty(pin)) {
            pin = this.getPin();
        }
        return pin;
    }

    public final Conversation getConversationById(String conversationUri) { return super.getConversation(conversationUri); }

    /**
     * The invitations the chat list counts: incoming, unread and not accepted.
     */
    public final ObservableValue<List<Invitation>> getChatItems() {
        ObservableValue<List<Invitation>> value = this.friendRequestCache.get();
        if (value == null) {
            value = new PendingIncomingFilter(this, super.getPendingContacts());
            this.friendRequestCache = new WeakReference<ObservableValue<List<Invitation>>>(value);
        }
        return value;
    }

    /**
     * Counts the conversations that exist; 0 while the list is pending.
     */
    public final int getChatCount() {
        // Example: conversations with triState YES, MAYBE and YES give 2. getActiveChatCount below
        // counts a YES conversation only when it is also enabled.
        ObservableListValue<Conversation> conversations = super.getConversations();
        int count = 0;
        if (!conversations.isPending()) {
            for (Conversation conversation : conversations.get()) {
                if (conversation.triState == TriState.YES) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Counts the conversations that exist and are enabled.
     */
    public final int getActiveChatCount() {
        ObservableListValue<Conversation> conversations = super.getConversations();
        int count = 0;
        if (!conversations.isPending()) {
            for (Conversation conversation : conversations.get()) {
                if (conversation.triState == TriState.YES && conversation.enabled) {
                    count++;
                }
            }
        }
        return count;
    }

    // The chat list has a header row in its first slot while hasAnyConversation holds.
    public final boolean hasChatListHeader() { return this.hasAnyConversation(); }
    public final boolean hasPrivateChats() { return this.hasAnyConversation(); }
    public final boolean isConversationsLive() { return this.hasAnyConversation(); }
    public final boolean isFirstSlotTaken() { return this.hasAnyConversation(); }

    public final boolean hasExtendedLimit() { return this.isLargeMessageEnabled(); }
    /**
     * 65999 characters when large messages are enabled, 2000 otherwise.
     */
    public final int getCharacterLimit() { return this.isLargeMessageEnabled() ? 65999 : 2000; }
    public final AttachmentItem getSetting(String name) { return super.getGlobal(name); }
    public final void putSetting(String name, boolean value) { this.setGlobalFlag(name, Boolean.valueOf(value)); }
    public final void put(String name, boolean value) { this.setGlobalFlag(name, Boolean.valueOf(value)); }
    public final void saveSetting(String name, Boolean value) { this.setGlobalFlag(name, value); }
    public final void setCallback(StringCallback callback) { this.setChannelListener(callback); }
    public final ObservableListValue<OwnedStickerPack> getOwnedPacks() { return this.getPendingBatch(); }
    public final ObservableListValue<OwnedStickerPack> getOwnedStickerPacks() { return this.getPendingBatch(); }
    public final ObservableListValue<OwnedStickerPack> getAuthenticatedPacks() { return this.getPendingBatch(); }
    public final ObservableListValue<StatusItem> getStatusItems() { return super.getStatuses(); }
    public final ObservableListValue<ContactCategory> queryCategories(CategoryQuery query) { return super.getCategories(); }
    public final ObservableListValue<CategoryMember> getCategoryMembers(String id) { return super.getCategoryContents(id); }
    public final TriState getBlockedState(String userUri, ActivityType type) { return this.hasActivity(userUri, type); }
    /**
     * The one-argument form checks for IncomingMessage activity.
     */
    public final TriState getBlockedState(String userUri) { return this.hasActivity(userUri, ActivityType.IncomingMessage); }
    public final Conversation getBrirotoViewerState(String conversationUri) { return super.getConversation(conversationUri); }
    public final ObservableListValue<ContactCategory> getCategoryList(CategoryListMode mode) { return super.getCategories(); }
    public final ObservableListValue<OwnedStickerPack> getChatEvents() { return this.getPendingBatch(); }
    public final ObservableValue<List<ContactRef>> getContactList() { return this.getContactsList(false); }
    public final ListSource<ItemsResponse> getBlockedInvites() { return this.getPersonalSettings(); }
    public final Post2 getChannelVideoInfo(String channelUri) { return super.getFeaturedChannel(channelUri); }
    public final Post2 getFeaturedChannelInfo(String channelUri) { return super.getFeaturedChannel(channelUri); }
    public final ObservableListValue<ChannelRef> getRemoteList(String channelUri) { return super.getFlaggedChannelPosts(channelUri); }
    public final ObservableListValue<ChannelRef> getReportedPosts(String channelUri) { return super.getFlaggedChannelPosts(channelUri); }
    public final ObservableListValue<PostRef> getReportedComments(String channelUri) { return super.getFlaggedChannelPostComments(channelUri); }
    public final ObservableValue<List<Notification3>> getNotificationsFor(String userUri) { return this.getMembers(userUri); }
    public final ObservableValue<List<Notification3>> getProfileUpdates(String userUri) { return this.getMembers(userUri); }
    public final Message3 getReferencedMessage(String id) { return this.getMessageContext(id); }
    public final String getRegistrationId() { return this.getUserId(); }
    public final String getBarcodeContent() { return this.getCurrentUserUri(); }
    public final String getConversationModel() { return this.getCurrentUserUri(); }
    public final Drawable getBaseSlot() { return this.getDefaultPartnerDrawable(); }
    public final boolean hasChannelBadge() { return this.hasNewChannelNotification(); }
    public final boolean hasUnreadChannelNotifications() { return this.hasNewChannelNotification(); }
    public final boolean isShopDisabled() { return this.shopDisabledSource.get(); }
    public final boolean isStoreBlocked() { return this.isShopDisabled(); }
    public final boolean isStoreHidden() { return this.isShopDisabled(); }
    public final boolean isTeamCareEnabled() { return ProtectionUtils.isTeamChat(this.profileSource.get()); }
    public final boolean isCoworkerSearchAvailable() { return this.isCloudDirectoryEnabled(); }
    public final boolean isFindCoworkersAllowed() { return this.isCloudDirectoryEnabled(); }
    /**
     * The two protected states are compared separately, so PROTECTED_PLUS_ENABLED does not make
     * isProtectedModeEnabled true.
     */
    public final boolean isProtectedModeEnabled() { return this.avatarSource.get() == ProtectedState.PROTECTED_ENABLED; }
    public final boolean isProtectedPlusModeEnabled() { return this.avatarSource.get() == ProtectedState.PROTECTED_PLUS_ENABLED; }
    public final boolean isRestrictedMode() { return this.hasRestrictedFlag(); }
    public final boolean hasReadOnlyFlag() { return ProtectionUtils.isAutoPassphrase(this.getCurrentUser()); }
    /**
     * True exactly when the now-playing message is off.
     */
    public final boolean isPersonalMessageEnabled() { return !this.isNowPlayingMessageEnabled(); }
    public final boolean isInitialized() { return this.hasDataBackup(); }

    /**
     * A device-unique id for the report builder: the platform's Android id.
     */
    public final String getAndroidId() {
        // Settings.Secure.getString can return null, and that null is returned as an empty string.
        String androidId = android.provider.Settings.Secure.getString(Alaskaki.getInstance().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * The file name (without extension) of a new avatar picture taken by the user.
     */
    public final String getAvatarName() { return "avatar_" + System.currentTimeMillis(); }

    /**
     * Marks the conversation's latest message read once it has loaded; see ReadReceiptMonitor.
     */
    public final void markRead(String conversationUri) {
        // Each call points the one monitor at the new conversation and activates it again, so only
        // the most recent conversation is followed.
        if (this.readReceipts == null) {
            this.readReceipts = new ReadReceiptTracker(this, (byte) 0);
        }
        this.readReceipts.monitor.conversationUri = conversationUri;
        this.readReceipts.monitor.activate();
    }
    public final void refreshConversation(String conversationUri) { this.markRead(conversationUri); }
    public final String getImageText() { return this.getPin(); }
    public final void onStartupComplete() { this.setVisible(); }
    public final void retrySetup() { this.settingsStore.clearError(); }
    public final void resetState() { this.settingsStore.clearError(); }
    public final void requestShopFront(String cookie) { this.sendShopFrontUpdate(cookie); }
    public final void requestShopContent(String cookie) { this.sendShopFrontUpdate(cookie); }
    public final void requestServices(String cookie) { this.sendServicesUpdate(cookie); }
    public final void resetConversation(String conversationUri, String messageText, int viewTime) { this.saveDraft(conversationUri, messageText, viewTime); }
    /**
     * The request goes to register unchanged.
     */
    public final void send(BaseRequest request) { super.register(request); }
    public final boolean isLoading() throws ObservableException { return this.hasPendingUpdates(); }
    public final boolean isSyncPending() { return this.hasUnknownContacts(); }
    /** True once no restore of the subscriptions runs: its caller shows "restoring" while it is false. */
    public final boolean isRestoring() { return this.getVanityPinState() != RestoreState.RESTORING; }
    public final ChannelInfo loadChannel(String channelUri) { return super.getChannel(channelUri); }

    /**
     * Starts at 0, so the first nextId returns 1. incrementAndGet gives each call a distinct
     * value, even across threads.
     */
    private final java.util.concurrent.atomic.AtomicLong nextCookie = new java.util.concurrent.atomic.AtomicLong();

    /**
     * A new number on each call, for request cookies.
     */
    public final long nextId() { return this.nextCookie.incrementAndGet(); }
    public final void attach(MainActivity activity) { this.setLocale(activity); }
    public final ObservableListValue<PostRef> getChannelPosts(String channelUri) { return super.getFlaggedChannelPostComments(channelUri); }
    public final ObservableListValue<Conversation> getGroupConversationList() { return super.getConversations(); }
    public final TriState getInviteTriState(String userUri) { return this.getContactState(userUri); }
    public final TriState getLinkState(String userAndConversation) { return this.getTypingState(userAndConversation); }
    public final Boolean getMenuState() { return Boolean.valueOf(this.hasNewFeedNotification()); }
    public final boolean isInternalBuild() { return this.hasNewShopFront(); }
    public final boolean isChannelTabHidden() { return !this.isChannelAccessAllowed(); }
    /**
     * Reads disableSharedServices from the JSON held by profileSource, false when absent.
     */
    public final boolean isSharedServiceBlocked() { return this.profileSource.get().optBoolean("disableSharedServices", false); }
    /**
     * False only while getStickerState reads UNSPECIFIED.
     */
    public final boolean isReady() { return this.getStickerState() != PackSource.UNSPECIFIED; }

    // Settings the core keeps as globals, each {name, value}.
    public final boolean isChannelNotificationsEnabled() { return super.getGlobal("channelNotificationsEnabled").json.optBoolean("value", true); }
    public final boolean isHdPromptDisabled() { return super.getGlobal("hdPromptDisabled").json.optBoolean("value", false); }
    public final boolean isMessageStatusAvailable() { return super.getGlobal("messageStatusEnabled").json.optBoolean("value", false); }
    public final boolean isMessageTypeIconEnabled() { return super.getGlobal("messageTypeIconEnabled").json.optBoolean("value", false); }
    public final boolean isStickerPreviewPinned() { return super.getGlobal("stickerPreviewPinned").json.optBoolean("value", false); }

    /**
     * No purchase restore runs in this build, so the status is always NONE.
     */
    public final RestoreStatus getRestoreStatus() { return RestoreStatus.NONE; }
    /**
     * Since getRestoreStatus returns NONE on every call, this is true on every call.
     */
    public final boolean isRestoreComplete() { return this.getRestoreStatus() == RestoreStatus.NONE; }

    private com.melralin.services.AttachmentFetcher attachmentFetcher;

    /**
     * One fetcher per model, so its cached attachment items are shared.
     */
    public final com.melralin.services.AttachmentFetcher getAttachmentFetcher() {
        if (this.attachmentFetcher == null) {
            this.attachmentFetcher = new com.melralin.services.AttachmentFetcher();
        }
        return this.attachmentFetcher;
    }

    /**
     * True once the user belongs to as many groups as allowed, so no further group can be made.
     */
    public final boolean getLimitsState() {
        // Compares the current group count with the maximum. Equal values already count as at the
        // limit, so 30 of 30 gives true.
        com.melralin.group.GroupRepository groups = Alaskaki.getGroupsModel();
        return groups.getGroupCount().get().intValue() >= groups.getMaxGroups().get().intValue();
    }
}
