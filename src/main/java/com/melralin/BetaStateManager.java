/*
 * Typed access to the app's SharedPreferences for notification, setup, ad, channel and other
 * flags. Many getters go through booleanFlag, longValue, stringSetValue or whatsNewVersion, which
 * create one FilteredLiveValue per key on first use and keep it in cache. Every setter writes
 * straight to the preferences with apply, and the registered PrefChangeListener then makes any
 * cached value for that key re-read and republish what is stored. Other getters, such as the sound
 * URIs, LED colours and attribution flags, read the preferences directly on each call and never
 * enter the cache.
 */
package com.melralin;

import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.melralin.async.ObservableException;
import com.melralin.util.ObservableValue;
import com.melralin.util.ProtectionUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class BetaStateManager {
   
	/**
	 * Kept in a field because SharedPreferences holds registered listeners only weakly. Without
	 * this reference the listener could be collected, and cached values would stop following
	 * preference changes.
	 */
	private final SharedPreferences.OnSharedPreferenceChangeListener prefsListener = new PrefChangeListener(this);
	protected final SharedPreferences prefs;
	/**
	 * Holds one wrapper per key, filled lazily by the typed helpers and looked up by
	 * PrefChangeListener. The unchecked casts in the helpers assume each key is only ever read
	 * with one type; a mismatched read fails with ClassCastException when the value is used.
	 */
	protected final HashMap<String,FilteredLiveValue<?>> cache;
	
    public BetaStateManager(SharedPreferences p) {
    	prefs = p;
    	cache = new HashMap<String, FilteredLiveValue<?>>();
    	prefs.registerOnSharedPreferenceChangeListener(prefsListener);
    }
    
    public final boolean contains(String key) {
    	// Null or empty keys return false without consulting the preferences.
    	return TextUtils.isEmpty(key) ? false : prefs.contains(key);
    }

    /**
     * Re-reads every cached value from the stored preferences and republishes it.
     */
    public final void refresh() {
    	// Keys never read through a caching helper are not in the map and are not re-read here.
    	for (FilteredLiveValue<?> value : cache.values()) {
    		value.onPublish();
    	}
    }
   
    final ObservableValue<Boolean> booleanFlag(String key, boolean defaultValue) {
    	// The first call for a key reads the stored value, or defaultValue when the key is unset,
    	// and caches the wrapper. Later calls return that wrapper and ignore their own
    	// defaultValue. For example, if the first call passes false and a later call passes true,
    	// an unset key keeps reading false.
    	FilteredLiveValue<Boolean> result = (FilteredLiveValue<Boolean>) cache.get(key);
    	if (result == null) {
    		boolean stored = prefs.getBoolean(key, defaultValue);
    		result = new BooleanStateValue(this, stored, key, defaultValue);
    		cache.put(key, result);
    	}
    	return result;
    }
    
    private ObservableValue<Long> longValue(String key) {
    	FilteredLiveValue<Long> result = (FilteredLiveValue<Long>) cache.get(key);
    	if (result == null) {
    		// Unset keys read as 0, both here and when LongStateValue republishes.
    		long stored = prefs.getLong(key, 0);
    		result = new LongStateValue(this, stored, key);
    		cache.put(key, result);
    	}
    	return result;
    }
    
    private ObservableValue<Set<String>> stringSetValue(String key, Set<String> defaultValue) {
        FilteredLiveValue<Set<String>> result = (FilteredLiveValue<Set<String>>)cache.get(key);
    	if (result == null) {
    		// The seeded set comes from SharedPreferences itself, so it should be replaced through
    		// a setter rather than modified in place.
    		Set<String> stored = prefs.getStringSet(key, defaultValue);
    		result = new StringSetStateValue(this, stored, key, defaultValue);
    		cache.put(key, result);
    	}
    	return result;
    }    

    // Show Avatars preference.
    public final boolean showAvatars() {
        // Reads the literal key "ShowAvatatars", which has no constant below; an unset key means
        // true.
        return booleanFlag("ShowAvatatars", true).get2();
    }

    // Notifications.
    public final boolean notificationsEnabled() {
        return booleanFlag(NOTIFICATIONS_ENABLED, true).get2();
    }

    public final boolean priorityNotificationsEnabled() {
        return booleanFlag(PRIORITY_NOTIFICATION_ENABLED, true).get2();
    }

    public final String notificationSoundUri() {
        // Read directly on each call. The default is the wav file URI built at class
        // initialisation under the ringtones directory.
        return prefs.getString(NOTIFICATION_SOUND_URI, DEFAULT_NOTIFICATION_SOUND_URI);
    }

    public final String priorityNotificationSoundUri() {
        return prefs.getString(PRIORITY_NOTIFICATION_SOUND_URI, DEFAULT_PRIORITY_SOUND_URI);
    }

    public final boolean notificationVibrateEnabled() {
        return booleanFlag(VIBRATE_ENABLED, false).get2();
    }

    public final boolean notificationHeadsUpEnabled() {
        return booleanFlag(NOTIFICATION_HEADS_UP, true).get2();
    }

    public final boolean priorityNotificationHeadsUpEnabled() {
        return booleanFlag(PRIORITY_NOTIFICATION_HEADS_UP, true).get2();
    }

    /**
     * An inlined integer version of the caching helpers: the wrapper is created once, and 0 is
     * returned while the key is unset.
     */
    public final int whatsNewVersion() throws ObservableException {
        FilteredLiveValue<Integer> result = (FilteredLiveValue<Integer>)cache.get(WHATS_NEW_VERSION);
        if (result == null) {
            int stored = prefs.getInt(WHATS_NEW_VERSION, 0);
            result = new IntStateValue(this, stored, WHATS_NEW_VERSION);
            cache.put(WHATS_NEW_VERSION, result);
        }
        return result.get2();
    }

    public final boolean isNewInstall() throws ObservableException {
        return booleanFlag(NEW_INSTALL, false).get2();
    }

    /**
     * Setup has reached the main screen: SetupCompletionTask then clears the new-install flag.
     */
    public final boolean isActivated() throws ObservableException {
        // With new_install never stored, isNewInstall reads false and this returns true.
        return !isNewInstall();
    }

    public final boolean hasShownPykAdd() throws ObservableException {
        return booleanFlag(HAS_SHOWN_PYK_ADD, false).get2();
    }
    
    public final boolean hasShownPykInvite() throws ObservableException {
    	return booleanFlag(HAS_SHOWN_PYK_INVITE, false).get2();
    }
    
    /**
     * Find friends is on until it is turned off.
     */
    public final boolean isFindFriendsEnabled() throws ObservableException {
        return booleanFlag(FIND_FRIENDS_ENABLED, true).get2();
    }

    /**
     * Contacts may be offered for upload unless setup was skipped (see skipSetup).
     */
    public final boolean canUploadContacts() throws ObservableException {
        // This is an inverted flag: true while setup_skipped is unset or false, and false after
        // skipSetup.
        return !booleanFlag(SETUP_SKIPPED, false).get2();
    }

    /**
     * Marks setup as skipped, for a restored account that brings no PINs.
     */
    public final void skipSetup() {
        // apply updates the in-memory preferences at once and writes to disk later. The change
        // listener then republishes any cached setup_skipped value, so canUploadContacts sees the
        // new state.
        prefs.edit().putBoolean(SETUP_SKIPPED, true).apply();
    }

    public final boolean hasShownContactUpload() throws ObservableException {
    	// The default is the result of isIcebergUploadAllowed() at the first call. It seeds the
    	// cached wrapper and is kept until the key is written, even if that result changes later.
    	// For example, a first call made while upload is allowed caches a default of true, so an
    	// unset key reads true from then on.
    	return booleanFlag(HAS_SHOWN_CONTACT_UPLOAD, isIcebergUploadAllowed()).get2();
    }
    
    public final int notificationLedColour() {
    	return prefs.getInt(NOTIFICATION_LED_COLOUR, 0);
    }

    public final int priorityNotificationLedColour(){
    	return prefs.getInt(PRIORITY_NOTIFICATION_LED_COLOUR, 0);
    }

    public final boolean priorityNotificationVibrateEnabled() {
        // When the priority key is unset, its default is the ping vibrate flag, which is itself
        // true when unset. For example, ping vibrate stored as false with the priority key unset
        // gives false.
        return prefs.getBoolean(PRIORITY_NOTIFICATION_VIBRATE_ENABLED, booleanFlag(NOTIFICATION_PING_VIBRATE_ENABLED, true).get2());
    }

    public final boolean showOngoingNotificationExplanation() {
    	return booleanFlag(SHOW_ONGOING_NOTIFICATION_EXPLANATION, true).get2();
    }
    
    // Iceberg upload info
    public final boolean isIcebergUploadAllowed() {
    	// True only when the stored flag is true and ProtectionUtils.isSignedInUser() is false.
    	// The second part is evaluated on every call and is not cached.
    	return booleanFlag(ICEBERG_UPLOAD_ALLOWED, false).get2() && !ProtectionUtils.isSignedInUser();
    }
    
    public final boolean hidePrivateChatBackoutAlert() {
    	return booleanFlag(HIDE_PRIVATE_CHAT_BACKOUT_ALERT, false).get2();
    }
    
    public final void markPrivateChatBackoutAlertHidden() {
    	prefs.edit().putBoolean(HIDE_PRIVATE_CHAT_BACKOUT_ALERT, true).apply();
    }
    
    public final boolean keyboardAlwaysShowOnEnterConversation() throws ObservableException {
    	return booleanFlag(KEYBOARD_ALWAYS_SHOW_ON_ENTER_CONVERSATION, false).get2();
    }
    
    public final boolean allowTimedMessage() throws ObservableException {
        return booleanFlag(ALLOW_TIMED_MESSAGE, true).get2();
    }

    public final boolean keyboardEnterAsNewLine() throws ObservableException {
    	return booleanFlag(KEYBOARD_ENTER_AS_NEW_LINE, false).get2();
    }
    
    public final boolean hasSuggestedFirstTimeSetAvatar() {
    	return booleanFlag(HAS_SUGGESTED_FIRST_TIME_SET_AVATAR, false).get2();
    }
    
    public final void markSuggestedFirstTimeSetAvatar() {
    	prefs.edit().putBoolean(HAS_SUGGESTED_FIRST_TIME_SET_AVATAR, true).apply();
    }
    
    public final boolean installAttribution() {
        // The three attribution flags are read directly, and the setters in this class only ever
        // set them to true, so each one acts as a one-way marker.
        return prefs.getBoolean("install_attribution", false);
    }
    
    public final void markInstallAttribution() {
    	prefs.edit().putBoolean("install_attribution", true).apply();
    }
    
    public final boolean registrationAttribution() {
        return prefs.getBoolean("registration_attribution", false);
    }
    
    public final void markRegistrationAttribution() {
    	prefs.edit().putBoolean("registration_attribution", true).apply();
    }
    
    public final boolean newUserAttribution() {
        return prefs.getBoolean("new_user_attribution", false);
    }
    
    public final void markNewUserAttribution() {
    	prefs.edit().putBoolean("new_user_attribution", true).apply();
    }

    /**
     * Stored directly, and the matching getter reads the preferences directly, returning 0 when
     * nothing was stored.
     */
    public final void setLastAdMissedInsertOpportunity(long t){
        prefs.edit().putLong(LAST_AD_MISSED_INSERT_OPPORTUNITY_TIMESTAMP, t).apply();
    }

    public final long lastAdMissedInsertOpportunity(){
        return prefs.getLong(LAST_AD_MISSED_INSERT_OPPORTUNITY_TIMESTAMP, 0);
    }

    public final Set<String> updateFeaturedChannelUris() throws  ObservableException {
        return stringSetValue(UPDATE_FEATURED_CHANNEL_LAST_UPDATED_URIS, new HashSet<String>()).get2();
    }

    public final void setUpdateFeaturedChannelUris(Set<String> uris){
        prefs.edit().putStringSet(UPDATE_FEATURED_CHANNEL_LAST_UPDATED_URIS, uris).apply();
    }

    public final long updateFeaturedChannelLastInsertingTimestamp() throws  ObservableException {
        return longValue(UPDATE_FEATURED_CHANNEL_INSERTING_LAST_TIMESTAMP).get2();
    }

    public final void setUpdateFeaturedChannelLastInsertingTimestamp(long t){
        prefs.edit().putLong(UPDATE_FEATURED_CHANNEL_INSERTING_LAST_TIMESTAMP, t).apply();
    }

    public final long updateFeaturedChannelLastUpdatedTimestamp() throws  ObservableException {
        return longValue(UPDATE_FEATURED_CHANNEL_LAST_UPDATED_TIMESTAMP).get2();
    }

    public final void setUpdateFeaturedChannelLastUpdatedTimestamp(long t){
        prefs.edit().putLong(UPDATE_FEATURED_CHANNEL_LAST_UPDATED_TIMESTAMP, t).apply();
    }
    
    /**
     * Read directly. Within this class the flag can only be cleared, never set.
     */
    public final boolean needToWipeCfg(){
    	return prefs.getBoolean(NEED_TO_WIPE_CFG, false);
    }
    
    public final void clearNeedToWipeCfg(){
    	prefs.edit().putBoolean(NEED_TO_WIPE_CFG, false).apply();
    }

    public final boolean saveCameraCaptures(){
        return prefs.getBoolean("save_camera_captures", true);
    }

    public final void setSaveCameraCaptures(boolean enabled){
        prefs.edit().putBoolean("save_camera_captures", enabled).apply();
    }
    
    // Timestamp when the chat list cool off expires
    public final void setChatListCoolOffExpiry(long t) {
    	prefs.edit().putLong("chat_list_cool_off_expiry", t).apply();
    }
    
    public final long chatListCoolOffExpiry() {
    	// Returns 0 when no expiry has ever been stored.
    	return longValue("chat_list_cool_off_expiry").get2();
    }
    
    // Pre-positioned chat list ads
    public final Set<String> chatListPrepositionedAds() {
    	return stringSetValue("chat_list_prepositioned_ads", new HashSet<String>()).get2();
    }
    
    public final void setChatListPrepositionedAds(Set<String> ads) {
    	prefs.edit().putStringSet("chat_list_prepositioned_ads", ads).apply();
    }

    // Services info
    public final void setServicesDetails(String details){
        prefs.edit().putString("services_details", details).apply();
    }

    public final void setServicesPath(String path){
        prefs.edit().putString("services_path", path).apply();
    }

    // Get the services details
    public final String servicesDetails(){
        return prefs.getString("services_details", "");
    }

    // Get the stored services path
    public final String servicesPath(){
        return prefs.getString("services_path", "");
    }
    
    public final boolean bbmGamesChannelAutosubscribed() {
    	return booleanFlag(BBM_GAMES_CHANNEL_AUTOSUBSCRIBED, false).get2();
    }
    
    public final void markBbmGamesChannelAutosubscribed() {
    	prefs.edit().putBoolean(BBM_GAMES_CHANNEL_AUTOSUBSCRIBED, true).apply();
    }
    /**
     * Each string is the key under which a value is saved on the device. Changing one leaves
     * values already stored under the old key unread.
     */
    static final String NOTIFICATIONS_ENABLED = "notifications_enabled";
    static final String PRIORITY_NOTIFICATION_ENABLED = "priority_notifications_enabled";
    static final String NOTIFICATION_SOUND_URI = "notification_sound_uri";
    static final String PRIORITY_NOTIFICATION_SOUND_URI = "priority_notification_sound_uri";

    static final String VIBRATE_ENABLED = "notification_vibrate_enabled";

    static final String NOTIFICATION_HEADS_UP = "notification_heads_up_enabled";
    static final String PRIORITY_NOTIFICATION_HEADS_UP = "priority_notification_heads_up_enabled";

    public static final String NOTIFICATION_PING_VIBRATE_ENABLED = "notification_ping_vibrate_enabled";

    public static final String PRIORITY_NOTIFICATION_VIBRATE_ENABLED = "priority_notification_vibrate_enabled";

    static final String NOTIFICATION_LED_COLOUR = "notification_led_colour";

    static final String PRIORITY_NOTIFICATION_LED_COLOUR = "priority_notification_led_colour";

    public static final String SHOW_ONGOING_NOTIFICATION_EXPLANATION = "show_ongoing_notification_explanation";

    public static final String DEFAULT_NOTIFICATION_SOUND_URI = "file://" + Environment.getExternalStorageDirectory() +
            File.separator + Environment.DIRECTORY_RINGTONES + File.separator + "bbm_tone.wav";
    public static final String DEFAULT_PRIORITY_SOUND_URI = "file://" + Environment.getExternalStorageDirectory() +
            File.separator + Environment.DIRECTORY_RINGTONES + File.separator + "high_priority.wav";

    static final String WHATS_NEW_VERSION = "whats_new_version";
    
    static final String NEW_INSTALL = "new_install";
    static final String FIND_FRIENDS_ENABLED = "find_friends_enabled";
    static final String SETUP_SKIPPED = "setup_skipped";
    
    public static final String HAS_SHOWN_PYK_ADD = "has_shown_pyk_add";
    public static final String HAS_SHOWN_PYK_INVITE = "has_shown_pyk_invite";
    public static final String HAS_SHOWN_CONTACT_UPLOAD = "has_shown_contact_upload";
    
    static final String ICEBERG_UPLOAD_ALLOWED = "icerberg_upload_allowed";
    static final String HIDE_PRIVATE_CHAT_BACKOUT_ALERT = "hide_private_chat_backout_alert";
    static final String KEYBOARD_ALWAYS_SHOW_ON_ENTER_CONVERSATION = "keyboard_always_show_on_enter_conversation";
    static final String ALLOW_TIMED_MESSAGE = "allow_timed_message";
    static final String KEYBOARD_ENTER_AS_NEW_LINE = "keyboard_enter_as_new_line";
    static final String HAS_SUGGESTED_FIRST_TIME_SET_AVATAR = "has_suggested_first_time_set_avatar";
    static final String LAST_AD_MISSED_INSERT_OPPORTUNITY_TIMESTAMP = "last_ad_missed_insert_opportunity_timestamp";
    
    public static final String UPDATE_FEATURED_CHANNEL_LAST_UPDATED_URIS = "update_featured_channel_uris";
    public static final String UPDATE_FEATURED_CHANNEL_INSERTING_LAST_TIMESTAMP = "update_featured_channel_last_inserting_timestamp";
    public static final String UPDATE_FEATURED_CHANNEL_LAST_UPDATED_TIMESTAMP = "update_featured_channel_last_updated_timestamp";
    public static final String NEED_TO_WIPE_CFG = "need_to_wipe_cfg";
    public static final String BBM_GAMES_CHANNEL_AUTOSUBSCRIBED = "bbm_games_channel_autosubscribed";
}
