/*
 * Holds one channel record for a keyed chat list. fromJson lays service JSON over the current
 * field values, copy makes a field-by-field duplicate, and setState writes one list state into ten
 * TriState fields. Keys missing from the JSON leave earlier values in place, so repeated fromJson
 * calls build up a record across partial updates. Many fields read a shared JSON key and so change
 * together, while the TriState fields change only through setState. equals and hashCode take in
 * the parsed, list and TriState fields alike, so any parsed change or state change makes the
 * record compare as a different item.
 */
package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.JsonUtil;
import com.melralin.util.TriState;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A channel as the service lists it under "channel", keyed by its uri. Several names read the same key: the
 * owner flags read "isOwner", the display names read "name", the picture names read "avatarUrl".
 */
public class ChannelInfo implements ListItem {

    /**
     * The list key that getKey returns. It stays at its construction default until a JSON object
     * with "uri" arrives, and any later "uri" changes the key.
     */
    public String uri = "";
    public String name = "";
    /**
     * Starts as MAYBE. fromJson never writes it; only setState does, and getState reads it back as
     * the list state.
     */
    public TriState exists = TriState.MAYBE;
    public String avatarUrl = "";
    public boolean isOwner = false;
    public String description = "";
    public TriState subscription = TriState.MAYBE;
    /**
     * Reads the "subscribed" key, as isSubscribed does, so the two move together on every fromJson
     * call.
     */
    public boolean subscribed = false;
    public boolean chatEnabled = false;
    /**
     * Reads the same "uri" key as uri, so the two stay equal unless one of them is assigned
     * directly.
     */
    public String channelUri = "";
    public boolean commentsEnabled = false;
    public TriState existence = TriState.MAYBE;
    public String id = "";
    public boolean owner = false;
    /**
     * Shares the "verified" key with isVerified.
     */
    public boolean verified = false;
    public String displayName = "";
    public TriState triState = TriState.MAYBE;
    public boolean restricted = false;
    /**
     * Has the same name as setState's parameter, so inside setState the field can only be reached
     * as this.state.
     */
    public TriState state = TriState.MAYBE;
    /**
     * Shares the "isPrivate" key with privateChannel.
     */
    public boolean isPrivate = false;
    public String chatId = "";
    public boolean canViewStats = false;
    public boolean canManage = false;
    public String avatarUri = "";
    public boolean isSubscribed = false;
    public boolean searchable = false;
    public String icon = "";
    public boolean isFavorite = false;
    public boolean chatAlwaysOn = false;
    /**
     * Changes only when the JSON carries "chatSchedule". Entries are the array's elements in
     * order, with null for any element that is not an object.
     */
    public List<JSONObject> chatSchedule = new ArrayList<>();
    public String timeZoneId = "";
    /**
     * Stays 0 until a "channelId" value that can be read as a number arrives.
     */
    public long channelId = 0;
    public boolean repliesDisabled = false;
    public String creationTime = "";
    /**
     * Reads "isBlocked", the same key as the isBlocked field further down.
     */
    public boolean blocked = false;
    public boolean invitesDisabled = false;
    public String pin = "";
    public TriState status = TriState.MAYBE;
    public TriState loadState = TriState.MAYBE;
    public boolean officeHoursAlwaysAvailable = false;
    public boolean excludeActivities = false;
    public String phone = "";
    public String email = "";
    public String website = "";
    /**
     * Starts as an empty object. fromJson replaces it with whatever JsonUtil.mergeJson returns for
     * the incoming "location" value and this one.
     */
    public JSONObject location = new JSONObject();
    public boolean isOwned = false;
    public String statusMessage = "";
    public String channelName = "";
    public boolean isAdmin = false;
    public TriState avatarAvailable = TriState.MAYBE;
    public String externalId = "";
    public String content = "";
    public String inviteMessage = "";
    public boolean chatBlocked = false;
    public boolean badge = false;
    public boolean showReported = false;
    public boolean moderator = false;
    public String title = "";
    public TriState resolved = TriState.MAYBE;
    public boolean favorite = false;
    public boolean headerClickDisabled = false;
    public boolean owned = false;
    public String iconUrl = "";
    public boolean reported = false;
    public boolean canPost = false;
    public String link = "";
    public boolean pendingSubscription = false;
    public boolean approveComments = false;
    public boolean searchDisabled = false;
    /**
     * Follows the same rule as chatSchedule: a present "officeHours" key resets the list, and only
     * an array refills it.
     */
    public List<JSONObject> officeHours = new ArrayList<>();
    public String cookie = "";
    public String category = "";
    public String subcategory = "";
    public String language = "";
    public boolean allowComments = false;
    /**
     * Rebuilt as plain strings from the "tags" array whenever that key is present.
     */
    public List<String> tags = new ArrayList<>();
    public boolean hidden = false;
    public TriState available = TriState.MAYBE;
    public boolean isVerified = false;
    public boolean hasUnread = false;
    public boolean suppressJoinDialog = false;
    public boolean privateChannel = false;
    public boolean flagged = false;
    public boolean postSharingAllowed = false;
    public boolean notificationsEnabled = false;
    public boolean hideUpdate = false;
    public boolean isBlocked = false;
    public boolean pendingInvite = false;
    /**
     * The channel's publish state from the "state" label; null for a label that is not known.
     */
    public ChannelPublishState publishState = ChannelPublishState.Created;

    /**
     * Builds an empty record: strings empty, booleans false, channelId 0, TriState fields MAYBE,
     * lists empty, location an empty object and publishState Created. fromJson then lays data over
     * these defaults.
     */
    public ChannelInfo() {
    }

    /**
     * Backs copy. Primitive fields and references are copied as they stand, so chatSchedule,
     * officeHours, tags and location point at the same objects in both records. An element changed
     * inside a shared list through one record is seen through the other. A later fromJson that
     * carries one of the list keys gives only that record a fresh list.
     */
    private ChannelInfo(ChannelInfo other) {
        this.uri = other.uri;
        this.name = other.name;
        this.exists = other.exists;
        this.avatarUrl = other.avatarUrl;
        this.isOwner = other.isOwner;
        this.description = other.description;
        this.subscription = other.subscription;
        this.subscribed = other.subscribed;
        this.chatEnabled = other.chatEnabled;
        this.channelUri = other.channelUri;
        this.commentsEnabled = other.commentsEnabled;
        this.existence = other.existence;
        this.id = other.id;
        this.owner = other.owner;
        this.verified = other.verified;
        this.displayName = other.displayName;
        this.triState = other.triState;
        this.restricted = other.restricted;
        this.state = other.state;
        this.isPrivate = other.isPrivate;
        this.chatId = other.chatId;
        this.canViewStats = other.canViewStats;
        this.canManage = other.canManage;
        this.avatarUri = other.avatarUri;
        this.isSubscribed = other.isSubscribed;
        this.searchable = other.searchable;
        this.icon = other.icon;
        this.isFavorite = other.isFavorite;
        this.chatAlwaysOn = other.chatAlwaysOn;
        this.chatSchedule = other.chatSchedule;
        this.timeZoneId = other.timeZoneId;
        this.channelId = other.channelId;
        this.repliesDisabled = other.repliesDisabled;
        this.creationTime = other.creationTime;
        this.blocked = other.blocked;
        this.invitesDisabled = other.invitesDisabled;
        this.pin = other.pin;
        this.status = other.status;
        this.loadState = other.loadState;
        this.officeHoursAlwaysAvailable = other.officeHoursAlwaysAvailable;
        this.excludeActivities = other.excludeActivities;
        this.phone = other.phone;
        this.email = other.email;
        this.website = other.website;
        this.location = other.location;
        this.isOwned = other.isOwned;
        this.statusMessage = other.statusMessage;
        this.channelName = other.channelName;
        this.isAdmin = other.isAdmin;
        this.avatarAvailable = other.avatarAvailable;
        this.externalId = other.externalId;
        this.content = other.content;
        this.inviteMessage = other.inviteMessage;
        this.chatBlocked = other.chatBlocked;
        this.badge = other.badge;
        this.showReported = other.showReported;
        this.moderator = other.moderator;
        this.title = other.title;
        this.resolved = other.resolved;
        this.favorite = other.favorite;
        this.headerClickDisabled = other.headerClickDisabled;
        this.owned = other.owned;
        this.iconUrl = other.iconUrl;
        this.reported = other.reported;
        this.canPost = other.canPost;
        this.link = other.link;
        this.pendingSubscription = other.pendingSubscription;
        this.approveComments = other.approveComments;
        this.searchDisabled = other.searchDisabled;
        this.officeHours = other.officeHours;
        this.cookie = other.cookie;
        this.category = other.category;
        this.subcategory = other.subcategory;
        this.language = other.language;
        this.allowComments = other.allowComments;
        this.tags = other.tags;
        this.hidden = other.hidden;
        this.available = other.available;
        this.isVerified = other.isVerified;
        this.hasUnread = other.hasUnread;
        this.suppressJoinDialog = other.suppressJoinDialog;
        this.privateChannel = other.privateChannel;
        this.flagged = other.flagged;
        this.postSharingAllowed = other.postSharingAllowed;
        this.notificationsEnabled = other.notificationsEnabled;
        this.hideUpdate = other.hideUpdate;
        this.isBlocked = other.isBlocked;
        this.pendingInvite = other.pendingInvite;
        this.publishState = other.publishState;
    }

    /**
     * The list matches items by uri. An item whose JSON brings a different "uri" therefore answers
     * with the new key after fromJson.
     */
    @Override
    public final String getKey() {
        return this.uri;
    }

    /**
     * Every scalar read passes the current value as the fallback. A key that is absent or JSON
     * null leaves the field as it was, and so does a boolean or number key whose value cannot be
     * read as that type. For example, {"name":"A"} followed by {"verified":true} leaves name,
     * displayName, channelName and title all "A", with verified and isVerified both true. None of
     * the TriState fields are touched here.
     */
    @Override
    public final void fromJson(JSONObject json) {
        this.uri = json.optString("uri", this.uri);
        this.name = json.optString("name", this.name);
        this.avatarUrl = json.optString("avatarUrl", this.avatarUrl);
        this.isOwner = json.optBoolean("isOwner", this.isOwner);
        this.description = json.optString("description", this.description);
        this.subscribed = json.optBoolean("subscribed", this.subscribed);
        this.chatEnabled = json.optBoolean("chatEnabled", this.chatEnabled);
        this.channelUri = json.optString("uri", this.channelUri);
        this.commentsEnabled = json.optBoolean("commentsEnabled", this.commentsEnabled);
        this.id = json.optString("id", this.id);
        this.owner = json.optBoolean("isOwner", this.owner);
        this.verified = json.optBoolean("verified", this.verified);
        this.displayName = json.optString("name", this.displayName);
        this.restricted = json.optBoolean("restricted", this.restricted);
        this.isPrivate = json.optBoolean("isPrivate", this.isPrivate);
        this.chatId = json.optString("chatId", this.chatId);
        this.canViewStats = json.optBoolean("canViewStats", this.canViewStats);
        this.canManage = json.optBoolean("canManage", this.canManage);
        this.avatarUri = json.optString("avatarUrl", this.avatarUri);
        this.isSubscribed = json.optBoolean("subscribed", this.isSubscribed);
        this.searchable = json.optBoolean("searchable", this.searchable);
        this.icon = json.optString("avatarUrl", this.icon);
        // isFavorite and favorite both read the "favorite" key.
        this.isFavorite = json.optBoolean("favorite", this.isFavorite);
        this.chatAlwaysOn = json.optBoolean("chatAlwaysOn", this.chatAlwaysOn);
        // has() decides whether the list is touched, not optJSONArray. A present key always clears
        // the schedule. A value that is not an array, JSON null included, leaves it empty rather
        // than keeping the old entries.
        if (json.has("chatSchedule")) {
            // Assigning a new list, rather than clearing the current one, leaves any copy that
            // shares the old list unchanged.
            this.chatSchedule = new ArrayList<>();
            JSONArray array = json.optJSONArray("chatSchedule");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject gives null for an element that is not an object, so positions
                    // are kept: [{"a":1}, 5] yields two entries, the second null.
                    this.chatSchedule.add(array.optJSONObject(i));
                }
            }
        }
        this.timeZoneId = json.optString("timeZoneId", this.timeZoneId);
        // optLong also takes a numeric string and truncates a fractional number, so 3.9 becomes 3.
        // Any other value keeps the current id.
        this.channelId = json.optLong("channelId", this.channelId);
        this.repliesDisabled = json.optBoolean("repliesDisabled", this.repliesDisabled);
        this.creationTime = json.optString("creationTime", this.creationTime);
        // Reads "isBlocked", so blocked and isBlocked always receive the same update.
        this.blocked = json.optBoolean("isBlocked", this.blocked);
        this.invitesDisabled = json.optBoolean("invitesDisabled", this.invitesDisabled);
        this.pin = json.optString("pin", this.pin);
        this.officeHoursAlwaysAvailable = json.optBoolean("officeHoursAlwaysAvailable", this.officeHoursAlwaysAvailable);
        this.excludeActivities = json.optBoolean("excludeActivities", this.excludeActivities);
        this.phone = json.optString("phone", this.phone);
        this.email = json.optString("email", this.email);
        this.website = json.optString("website", this.website);
        // optJSONObject yields null when "location" is missing or not an object. The result in
        // that case depends on JsonUtil.mergeJson, which gets the current location as its second
        // argument.
        this.location = JsonUtil.mergeJson(json.optJSONObject("location"), this.location);
        this.isOwned = json.optBoolean("isOwner", this.isOwned);
        this.statusMessage = json.optString("statusMessage", this.statusMessage);
        this.channelName = json.optString("name", this.channelName);
        this.isAdmin = json.optBoolean("isAdmin", this.isAdmin);
        this.externalId = json.optString("externalId", this.externalId);
        this.content = json.optString("content", this.content);
        this.inviteMessage = json.optString("inviteMessage", this.inviteMessage);
        this.chatBlocked = json.optBoolean("chatBlocked", this.chatBlocked);
        this.badge = json.optBoolean("badge", this.badge);
        this.showReported = json.optBoolean("showReported", this.showReported);
        this.moderator = json.optBoolean("moderator", this.moderator);
        this.title = json.optString("name", this.title);
        this.favorite = json.optBoolean("favorite", this.favorite);
        this.headerClickDisabled = json.optBoolean("headerClickDisabled", this.headerClickDisabled);
        this.owned = json.optBoolean("isOwner", this.owned);
        this.iconUrl = json.optString("avatarUrl", this.iconUrl);
        this.reported = json.optBoolean("reported", this.reported);
        this.canPost = json.optBoolean("canPost", this.canPost);
        this.link = json.optString("link", this.link);
        this.pendingSubscription = json.optBoolean("pendingSubscription", this.pendingSubscription);
        this.approveComments = json.optBoolean("approveComments", this.approveComments);
        this.searchDisabled = json.optBoolean("searchDisabled", this.searchDisabled);
        // The same reset-then-refill rule as chatSchedule, applied to "officeHours".
        if (json.has("officeHours")) {
            this.officeHours = new ArrayList<>();
            JSONArray array = json.optJSONArray("officeHours");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    this.officeHours.add(array.optJSONObject(i));
                }
            }
        }
        this.cookie = json.optString("cookie", this.cookie);
        this.category = json.optString("category", this.category);
        this.subcategory = json.optString("subcategory", this.subcategory);
        this.language = json.optString("language", this.language);
        this.allowComments = json.optBoolean("allowComments", this.allowComments);
        // A present "tags" key resets the list, even when its value is not an array.
        if (json.has("tags")) {
            this.tags = new ArrayList<>();
            JSONArray array = json.optJSONArray("tags");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // optString(i) turns a non-string element into its text form, so 7 becomes
                    // "7", and a JSON null element into an empty string.
                    this.tags.add(array.optString(i));
                }
            }
        }
        this.hidden = json.optBoolean("hidden", this.hidden);
        // Second reader of "verified", after verified above.
        this.isVerified = json.optBoolean("verified", this.isVerified);
        this.hasUnread = json.optBoolean("hasUnread", this.hasUnread);
        this.suppressJoinDialog = json.optBoolean("suppressJoinDialog", this.suppressJoinDialog);
        // Second reader of "isPrivate", after isPrivate above.
        this.privateChannel = json.optBoolean("isPrivate", this.privateChannel);
        this.flagged = json.optBoolean("flagged", this.flagged);
        this.postSharingAllowed = json.optBoolean("postSharingAllowed", this.postSharingAllowed);
        this.notificationsEnabled = json.optBoolean("notificationsEnabled", this.notificationsEnabled);
        this.hideUpdate = json.optBoolean("hideUpdate", this.hideUpdate);
        // Second reader of "isBlocked", after blocked above.
        this.isBlocked = json.optBoolean("isBlocked", this.isBlocked);
        this.pendingInvite = json.optBoolean("pendingInvite", this.pendingInvite);
        // publishState changes only when "state" is present, so without it the previous value,
        // Created at first, stays. A JSON null here reaches fromLabel as an empty string, because
        // optString maps null to its empty default.
        if (json.has("state")) {
            this.publishState = ChannelPublishState.fromLabel(json.optString("state"));
        }
    }

    /**
     * Returns a new record through the private copy constructor, which carries that constructor's
     * rule that the list and location objects are shared.
     */
    @Override
    public final ListItem copy() {
        return new ChannelInfo(this);
    }

    /**
     * The list state says whether the element is known: exists, subscription, existence, triState, state, status, loadState, avatarAvailable, resolved, available all follow it.
     */
    @Override
    public final void setState(TriState state) {
        // All ten fields are written together, so equals and hashCode, which include each of them,
        // see a single consistent change.
        this.exists = state;
        this.subscription = state;
        this.existence = state;
        this.triState = state;
        // this.state is the field and the bare state is the parameter.
        this.state = state;
        this.status = state;
        this.loadState = state;
        this.avatarAvailable = state;
        this.resolved = state;
        this.available = state;
    }

    /**
     * Reads exists only. The other nine TriState fields match it only while they are changed
     * through setState, since each is public and can be assigned on its own.
     */
    @Override
    public final TriState getState() {
        return this.exists;
    }

    /**
     * Folds each field into a running int with multiplier 31, in the same order equals compares
     * them, and overflow simply wraps. A boolean adds 1231 for true and 1237 for false, the values
     * Boolean.hashCode uses. For a fresh record the first two steps give 1*31+0 = 31 and then
     * 31*31+0 = 961, since an empty string hashes to 0.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = result * 31 + Objects.hashCode(this.uri);
        result = result * 31 + Objects.hashCode(this.name);
        result = result * 31 + Objects.hashCode(this.exists);
        result = result * 31 + Objects.hashCode(this.avatarUrl);
        result = result * 31 + (this.isOwner ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.description);
        result = result * 31 + Objects.hashCode(this.subscription);
        result = result * 31 + (this.subscribed ? 1231 : 1237);
        result = result * 31 + (this.chatEnabled ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.channelUri);
        result = result * 31 + (this.commentsEnabled ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.existence);
        result = result * 31 + Objects.hashCode(this.id);
        result = result * 31 + (this.owner ? 1231 : 1237);
        result = result * 31 + (this.verified ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.displayName);
        result = result * 31 + Objects.hashCode(this.triState);
        result = result * 31 + (this.restricted ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.state);
        result = result * 31 + (this.isPrivate ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.chatId);
        result = result * 31 + (this.canViewStats ? 1231 : 1237);
        result = result * 31 + (this.canManage ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.avatarUri);
        result = result * 31 + (this.isSubscribed ? 1231 : 1237);
        result = result * 31 + (this.searchable ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.icon);
        result = result * 31 + (this.isFavorite ? 1231 : 1237);
        result = result * 31 + (this.chatAlwaysOn ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.chatSchedule);
        result = result * 31 + Objects.hashCode(this.timeZoneId);
        // Objects.hashCode boxes the long, which gives Long.hashCode: the high and low 32 bits
        // XORed together.
        result = result * 31 + Objects.hashCode(this.channelId);
        result = result * 31 + (this.repliesDisabled ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.creationTime);
        result = result * 31 + (this.blocked ? 1231 : 1237);
        result = result * 31 + (this.invitesDisabled ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.pin);
        result = result * 31 + Objects.hashCode(this.status);
        result = result * 31 + Objects.hashCode(this.loadState);
        result = result * 31 + (this.officeHoursAlwaysAvailable ? 1231 : 1237);
        result = result * 31 + (this.excludeActivities ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.phone);
        result = result * 31 + Objects.hashCode(this.email);
        result = result * 31 + Objects.hashCode(this.website);
        // location goes through JsonUtil.jsonHashCode, the hashing partner of the
        // JsonUtil.jsonEquals check in equals, and a null location counts as 0.
        result = result * 31 + (this.location == null ? 0 : JsonUtil.jsonHashCode(this.location));
        result = result * 31 + (this.isOwned ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.statusMessage);
        result = result * 31 + Objects.hashCode(this.channelName);
        result = result * 31 + (this.isAdmin ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.avatarAvailable);
        result = result * 31 + Objects.hashCode(this.externalId);
        result = result * 31 + Objects.hashCode(this.content);
        result = result * 31 + Objects.hashCode(this.inviteMessage);
        result = result * 31 + (this.chatBlocked ? 1231 : 1237);
        result = result * 31 + (this.badge ? 1231 : 1237);
        result = result * 31 + (this.showReported ? 1231 : 1237);
        result = result * 31 + (this.moderator ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.title);
        result = result * 31 + Objects.hashCode(this.resolved);
        result = result * 31 + (this.favorite ? 1231 : 1237);
        result = result * 31 + (this.headerClickDisabled ? 1231 : 1237);
        result = result * 31 + (this.owned ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.iconUrl);
        result = result * 31 + (this.reported ? 1231 : 1237);
        result = result * 31 + (this.canPost ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.link);
        result = result * 31 + (this.pendingSubscription ? 1231 : 1237);
        result = result * 31 + (this.approveComments ? 1231 : 1237);
        result = result * 31 + (this.searchDisabled ? 1231 : 1237);
        // A list hashes through List.hashCode over its elements in order, so the same entries in a
        // different order give a different value.
        result = result * 31 + Objects.hashCode(this.officeHours);
        result = result * 31 + Objects.hashCode(this.cookie);
        result = result * 31 + Objects.hashCode(this.category);
        result = result * 31 + Objects.hashCode(this.subcategory);
        result = result * 31 + Objects.hashCode(this.language);
        result = result * 31 + (this.allowComments ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.tags);
        result = result * 31 + (this.hidden ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.available);
        result = result * 31 + (this.isVerified ? 1231 : 1237);
        result = result * 31 + (this.hasUnread ? 1231 : 1237);
        result = result * 31 + (this.suppressJoinDialog ? 1231 : 1237);
        result = result * 31 + (this.privateChannel ? 1231 : 1237);
        result = result * 31 + (this.flagged ? 1231 : 1237);
        result = result * 31 + (this.postSharingAllowed ? 1231 : 1237);
        result = result * 31 + (this.notificationsEnabled ? 1231 : 1237);
        result = result * 31 + (this.hideUpdate ? 1231 : 1237);
        result = result * 31 + (this.isBlocked ? 1231 : 1237);
        result = result * 31 + (this.pendingInvite ? 1231 : 1237);
        // Objects.hashCode returns 0 when publishState is null.
        result = result * 31 + Objects.hashCode(this.publishState);
        return result;
    }

    /**
     * Matches on the exact class through getClass, so an instance of a subclass never equals a
     * ChannelInfo. A new field has to be added here, in hashCode and in the copy constructor
     * together; otherwise a copy could stop equaling its source, or equal records could hash
     * differently.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final ChannelInfo other = (ChannelInfo) obj;
        // The chain stops at the first field that differs. Because the TriState fields are
        // included, two records with identical parsed data are unequal once setState gives them
        // different states. publishState is compared by reference with ==.
        return Objects.equals(this.uri, other.uri)
                && Objects.equals(this.name, other.name)
                && Objects.equals(this.exists, other.exists)
                && Objects.equals(this.avatarUrl, other.avatarUrl)
                && this.isOwner == other.isOwner
                && Objects.equals(this.description, other.description)
                && Objects.equals(this.subscription, other.subscription)
                && this.subscribed == other.subscribed
                && this.chatEnabled == other.chatEnabled
                && Objects.equals(this.channelUri, other.channelUri)
                && this.commentsEnabled == other.commentsEnabled
                && Objects.equals(this.existence, other.existence)
                && Objects.equals(this.id, other.id)
                && this.owner == other.owner
                && this.verified == other.verified
                && Objects.equals(this.displayName, other.displayName)
                && Objects.equals(this.triState, other.triState)
                && this.restricted == other.restricted
                && Objects.equals(this.state, other.state)
                && this.isPrivate == other.isPrivate
                && Objects.equals(this.chatId, other.chatId)
                && this.canViewStats == other.canViewStats
                && this.canManage == other.canManage
                && Objects.equals(this.avatarUri, other.avatarUri)
                && this.isSubscribed == other.isSubscribed
                && this.searchable == other.searchable
                && Objects.equals(this.icon, other.icon)
                && this.isFavorite == other.isFavorite
                && this.chatAlwaysOn == other.chatAlwaysOn
                && Objects.equals(this.chatSchedule, other.chatSchedule)
                && Objects.equals(this.timeZoneId, other.timeZoneId)
                && Objects.equals(this.channelId, other.channelId)
                && this.repliesDisabled == other.repliesDisabled
                && Objects.equals(this.creationTime, other.creationTime)
                && this.blocked == other.blocked
                && this.invitesDisabled == other.invitesDisabled
                && Objects.equals(this.pin, other.pin)
                && Objects.equals(this.status, other.status)
                && Objects.equals(this.loadState, other.loadState)
                && this.officeHoursAlwaysAvailable == other.officeHoursAlwaysAvailable
                && this.excludeActivities == other.excludeActivities
                && Objects.equals(this.phone, other.phone)
                && Objects.equals(this.email, other.email)
                && Objects.equals(this.website, other.website)
                && JsonUtil.jsonEquals(this.location, other.location)
                && this.isOwned == other.isOwned
                && Objects.equals(this.statusMessage, other.statusMessage)
                && Objects.equals(this.channelName, other.channelName)
                && this.isAdmin == other.isAdmin
                && Objects.equals(this.avatarAvailable, other.avatarAvailable)
                && Objects.equals(this.externalId, other.externalId)
                && Objects.equals(this.content, other.content)
                && Objects.equals(this.inviteMessage, other.inviteMessage)
                && this.chatBlocked == other.chatBlocked
                && this.badge == other.badge
                && this.showReported == other.showReported
                && this.moderator == other.moderator
                && Objects.equals(this.title, other.title)
                && Objects.equals(this.resolved, other.resolved)
                && this.favorite == other.favorite
                && this.headerClickDisabled == other.headerClickDisabled
                && this.owned == other.owned
                && Objects.equals(this.iconUrl, other.iconUrl)
                && this.reported == other.reported
                && this.canPost == other.canPost
                && Objects.equals(this.link, other.link)
                && this.pendingSubscription == other.pendingSubscription
                && this.approveComments == other.approveComments
                && this.searchDisabled == other.searchDisabled
                && Objects.equals(this.officeHours, other.officeHours)
                && Objects.equals(this.cookie, other.cookie)
                && Objects.equals(this.category, other.category)
                && Objects.equals(this.subcategory, other.subcategory)
                && Objects.equals(this.language, other.language)
                && this.allowComments == other.allowComments
                && Objects.equals(this.tags, other.tags)
                && this.hidden == other.hidden
                && Objects.equals(this.available, other.available)
                && this.isVerified == other.isVerified
                && this.hasUnread == other.hasUnread
                && this.suppressJoinDialog == other.suppressJoinDialog
                && this.privateChannel == other.privateChannel
                && this.flagged == other.flagged
                && this.postSharingAllowed == other.postSharingAllowed
                && this.notificationsEnabled == other.notificationsEnabled
                && this.hideUpdate == other.hideUpdate
                && this.isBlocked == other.isBlocked
                && this.pendingInvite == other.pendingInvite
                && this.publishState == other.publishState;
    }
}
