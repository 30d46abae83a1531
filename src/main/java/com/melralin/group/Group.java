/*
 * Holds one group from the "group" list so that the list code can key it by uri, merge partial
 * JSON objects into it, snapshot it with copy and compare it field by field in equals and
 * hashCode. Many fields are aliases that fromJson fills from the same JSON key, so after a merge
 * they agree. Eleven TriState fields are never read from JSON; setState writes them all with the
 * list state. Because equals covers every field, the state fields included, a snapshot differs
 * from the live item as soon as either its JSON values or its list state change.
 */
package com.melralin.group;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import java.util.Objects;
import org.json.JSONObject;

/**
 * A group from the "group" list, keyed by uri. The group's name is read under several names, all from "name";
 * the picture names all read "customIcon" and the icon index reads "icon".
 */
public class Group implements ListItem {

    /**
     * uri, id and groupUri all read "uri". Since uri is the key, a group merged before any "uri"
     * arrives is keyed as "".
     */
    public String uri = "";
    /**
     * name, displayName, subject and groupName all read "name".
     */
    public String name = "";
    /**
     * exists and the other TriState fields start at MAYBE and change only through setState within
     * this class; getState reports exists.
     */
    public TriState exists = TriState.MAYBE;
    /**
     * customIcon, iconPath, avatar, avatarUrl, imagePath and displayPicture all read "customIcon".
     */
    public String customIcon = "";
    /**
     * icon, iconIndex and displayIcon all read "icon"; optLong falls back to the current value
     * when the key is absent or not a number.
     */
    public long icon = 0L;
    /**
     * isAdmin and isOwner both read "isAdmin"; AdminGroupFilter keeps a group by testing isAdmin.
     */
    public boolean isAdmin = false;
    public String id = "";
    public TriState status = TriState.MAYBE;
    public boolean isOwner = false;
    /**
     * description, passphrase, pin and the other fields without an alias each read a key of their
     * own name.
     */
    public String description = "";
    public long iconIndex = 0L;
    public String iconPath = "";
    public String avatar = "";
    public String displayName = "";
    public String groupUri = "";
    public String avatarUrl = "";
    public boolean isProtected = false;
    public String imagePath = "";
    public TriState loaded = TriState.MAYBE;
    public String subject = "";
    public String passphrase = "";
    public TriState field = TriState.MAYBE;
    public boolean directory = false;
    public TriState inviteAllowed = TriState.MAYBE;
    /**
     * isAutoPassphraseEnabled and isAutoPassphrase both read "isAutoPassphrase".
     */
    public boolean isAutoPassphraseEnabled = false;
    public boolean notificationsEnabled = false;
    public TriState joinState = TriState.MAYBE;
    public String pin = "";
    public TriState emailEnabled = TriState.MAYBE;
    public boolean membersCanInvite = false;
    public TriState triState = TriState.MAYBE;
    public TriState pykState = TriState.MAYBE;
    public TriState loadState = TriState.MAYBE;
    public boolean passphraseEnabled = false;
    public boolean muted = false;
    /**
     * Read from "isGroupUpdated", not from a key named after the field.
     */
    public boolean hasUpdates = false;
    /**
     * Read with optLong from "newMessageCount"; a value there that cannot be read as a number
     * leaves the count unchanged.
     */
    public long newMessageCount = 0L;
    public TriState commentsState = TriState.MAYBE;
    public String displayPicture = "";
    public long displayIcon = 0L;
    public String groupName = "";
    public boolean isAutoPassphrase = false;
    public boolean allowNonAdminToInvite = false;
    public boolean ignoreUpdatesForThisGroup = false;
    public boolean canAssumeAdmin = false;
    public boolean canRequestAdminByPassword = false;

    /**
     * Starts with every string "", every number 0, every boolean false and every TriState MAYBE,
     * so a group built here and never merged has key "".
     */
    public Group() {
    }

    /**
     * Assigns each field from other, references as they are, so later reassignments of the
     * original's fields do not reach the copy.
     */
    private Group(Group other) {
        this.uri = other.uri;
        this.name = other.name;
        this.exists = other.exists;
        this.customIcon = other.customIcon;
        this.icon = other.icon;
        this.isAdmin = other.isAdmin;
        this.id = other.id;
        this.status = other.status;
        this.isOwner = other.isOwner;
        this.description = other.description;
        this.iconIndex = other.iconIndex;
        this.iconPath = other.iconPath;
        this.avatar = other.avatar;
        this.displayName = other.displayName;
        this.groupUri = other.groupUri;
        this.avatarUrl = other.avatarUrl;
        this.isProtected = other.isProtected;
        this.imagePath = other.imagePath;
        this.loaded = other.loaded;
        this.subject = other.subject;
        this.passphrase = other.passphrase;
        this.field = other.field;
        this.directory = other.directory;
        this.inviteAllowed = other.inviteAllowed;
        this.isAutoPassphraseEnabled = other.isAutoPassphraseEnabled;
        this.notificationsEnabled = other.notificationsEnabled;
        this.joinState = other.joinState;
        this.pin = other.pin;
        this.emailEnabled = other.emailEnabled;
        this.membersCanInvite = other.membersCanInvite;
        this.triState = other.triState;
        this.pykState = other.pykState;
        this.loadState = other.loadState;
        this.passphraseEnabled = other.passphraseEnabled;
        this.muted = other.muted;
        this.hasUpdates = other.hasUpdates;
        this.newMessageCount = other.newMessageCount;
        this.commentsState = other.commentsState;
        this.displayPicture = other.displayPicture;
        this.displayIcon = other.displayIcon;
        this.groupName = other.groupName;
        this.isAutoPassphrase = other.isAutoPassphrase;
        this.allowNonAdminToInvite = other.allowNonAdminToInvite;
        this.ignoreUpdatesForThisGroup = other.ignoreUpdatesForThisGroup;
        this.canAssumeAdmin = other.canAssumeAdmin;
        this.canRequestAdminByPassword = other.canRequestAdminByPassword;
    }

    @Override
    public final String getKey() {
        // Returns uri, the value the list code keys on; id and groupUri hold the same value after
        // a merge but are not the key.
        return this.uri;
    }

    @Override
    public final void fromJson(JSONObject json) {
        // Every key is optional: an absent key leaves its field at the current value, so a partial
        // object such as {"muted":true} merged into a loaded group changes muted and nothing else.
        this.uri = json.optString("uri", this.uri);
        this.name = json.optString("name", this.name);
        this.customIcon = json.optString("customIcon", this.customIcon);
        this.icon = json.optLong("icon", this.icon);
        this.isAdmin = json.optBoolean("isAdmin", this.isAdmin);
        // id repeats uri's key, so it and groupUri follow every "uri" the merge reads.
        this.id = json.optString("uri", this.id);
        // After a merge that carries "isAdmin", isOwner equals isAdmin.
        this.isOwner = json.optBoolean("isAdmin", this.isOwner);
        this.description = json.optString("description", this.description);
        this.iconIndex = json.optLong("icon", this.iconIndex);
        this.iconPath = json.optString("customIcon", this.iconPath);
        this.avatar = json.optString("customIcon", this.avatar);
        this.displayName = json.optString("name", this.displayName);
        this.groupUri = json.optString("uri", this.groupUri);
        this.avatarUrl = json.optString("customIcon", this.avatarUrl);
        this.isProtected = json.optBoolean("isProtected", this.isProtected);
        this.imagePath = json.optString("customIcon", this.imagePath);
        this.subject = json.optString("name", this.subject);
        this.passphrase = json.optString("passphrase", this.passphrase);
        this.directory = json.optBoolean("directory", this.directory);
        this.isAutoPassphraseEnabled = json.optBoolean("isAutoPassphrase", this.isAutoPassphraseEnabled);
        this.notificationsEnabled = json.optBoolean("notificationsEnabled", this.notificationsEnabled);
        this.pin = json.optString("pin", this.pin);
        // The "allowNonAdminToInvite" key feeds both membersCanInvite here and
        // allowNonAdminToInvite below.
        this.membersCanInvite = json.optBoolean("allowNonAdminToInvite", this.membersCanInvite);
        this.passphraseEnabled = json.optBoolean("passphraseEnabled", this.passphraseEnabled);
        this.muted = json.optBoolean("muted", this.muted);
        this.hasUpdates = json.optBoolean("isGroupUpdated", this.hasUpdates);
        this.newMessageCount = json.optLong("newMessageCount", this.newMessageCount);
        this.displayPicture = json.optString("customIcon", this.displayPicture);
        this.displayIcon = json.optLong("icon", this.displayIcon);
        this.groupName = json.optString("name", this.groupName);
        this.isAutoPassphrase = json.optBoolean("isAutoPassphrase", this.isAutoPassphrase);
        this.allowNonAdminToInvite = json.optBoolean("allowNonAdminToInvite", this.allowNonAdminToInvite);
        this.ignoreUpdatesForThisGroup = json.optBoolean("ignoreUpdatesForThisGroup", this.ignoreUpdatesForThisGroup);
        this.canAssumeAdmin = json.optBoolean("canAssumeAdmin", this.canAssumeAdmin);
        this.canRequestAdminByPassword = json.optBoolean("canRequestAdminByPassword", this.canRequestAdminByPassword);
    }

    @Override
    public final ListItem copy() {
        // The copy carries the list state fields too, so it keeps the state it had when taken.
        return new Group(this);
    }

    /**
     * The list state says whether the element is known: exists, status, loaded, field, inviteAllowed, joinState, emailEnabled, triState, pykState, loadState, commentsState all follow it.
     */
    @Override
    public final void setState(TriState state) {
        // All eleven TriState fields take the same value, which keeps getState, read from exists,
        // in step with the other ten.
        this.exists = state;
        this.status = state;
        this.loaded = state;
        this.field = state;
        this.inviteAllowed = state;
        this.joinState = state;
        this.emailEnabled = state;
        this.triState = state;
        this.pykState = state;
        this.loadState = state;
        this.commentsState = state;
    }

    @Override
    public final TriState getState() {
        // Only exists is read; setState keeps the other ten equal to it.
        return this.exists;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Each step multiplies by 31 and adds one field's hash, in declaration order, starting
        // from 1. Booleans add 1231 for true and 1237 for false, as Boolean.hashCode does.
        result = result * 31 + Objects.hashCode(this.uri);
        result = result * 31 + Objects.hashCode(this.name);
        result = result * 31 + Objects.hashCode(this.exists);
        result = result * 31 + Objects.hashCode(this.customIcon);
        // Longs are folded by xoring their two 32-bit halves; for example icon 5 gives 5, and icon
        // 0x100000000 gives 1.
        result = result * 31 + (int) (this.icon ^ (this.icon >>> 32));
        result = result * 31 + (this.isAdmin ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.id);
        result = result * 31 + Objects.hashCode(this.status);
        result = result * 31 + (this.isOwner ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.description);
        result = result * 31 + (int) (this.iconIndex ^ (this.iconIndex >>> 32));
        result = result * 31 + Objects.hashCode(this.iconPath);
        result = result * 31 + Objects.hashCode(this.avatar);
        result = result * 31 + Objects.hashCode(this.displayName);
        result = result * 31 + Objects.hashCode(this.groupUri);
        result = result * 31 + Objects.hashCode(this.avatarUrl);
        result = result * 31 + (this.isProtected ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.imagePath);
        result = result * 31 + Objects.hashCode(this.loaded);
        result = result * 31 + Objects.hashCode(this.subject);
        result = result * 31 + Objects.hashCode(this.passphrase);
        result = result * 31 + Objects.hashCode(this.field);
        result = result * 31 + (this.directory ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.inviteAllowed);
        result = result * 31 + (this.isAutoPassphraseEnabled ? 1231 : 1237);
        result = result * 31 + (this.notificationsEnabled ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.joinState);
        result = result * 31 + Objects.hashCode(this.pin);
        result = result * 31 + Objects.hashCode(this.emailEnabled);
        result = result * 31 + (this.membersCanInvite ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.triState);
        result = result * 31 + Objects.hashCode(this.pykState);
        result = result * 31 + Objects.hashCode(this.loadState);
        result = result * 31 + (this.passphraseEnabled ? 1231 : 1237);
        result = result * 31 + (this.muted ? 1231 : 1237);
        result = result * 31 + (this.hasUpdates ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.commentsState);
        result = result * 31 + Objects.hashCode(this.displayPicture);
        // displayIcon goes through Objects.hashCode, which boxes it to a Long; Long.hashCode folds
        // the halves the same way, so the result matches the other long fields.
        result = result * 31 + Objects.hashCode(this.displayIcon);
        result = result * 31 + Objects.hashCode(this.groupName);
        result = result * 31 + (this.isAutoPassphrase ? 1231 : 1237);
        result = result * 31 + (this.allowNonAdminToInvite ? 1231 : 1237);
        result = result * 31 + (this.ignoreUpdatesForThisGroup ? 1231 : 1237);
        result = result * 31 + (this.canAssumeAdmin ? 1231 : 1237);
        result = result * 31 + (this.canRequestAdminByPassword ? 1231 : 1237);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            // The same instance returns true at once, skipping the long field-by-field comparison.
            return true;
        }
        // Compares with getClass, so an instance of a subclass never equals a Group, even with
        // equal fields.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final Group other = (Group) obj;
        // Compares the same fields that hashCode uses, so equal groups hash alike; strings and
        // TriStates go through Objects.equals, which also treats two nulls as equal.
        return Objects.equals(this.uri, other.uri)
                && Objects.equals(this.name, other.name)
                && Objects.equals(this.exists, other.exists)
                && Objects.equals(this.customIcon, other.customIcon)
                && this.icon == other.icon
                && this.isAdmin == other.isAdmin
                && Objects.equals(this.id, other.id)
                && Objects.equals(this.status, other.status)
                && this.isOwner == other.isOwner
                && Objects.equals(this.description, other.description)
                && this.iconIndex == other.iconIndex
                && Objects.equals(this.iconPath, other.iconPath)
                && Objects.equals(this.avatar, other.avatar)
                && Objects.equals(this.displayName, other.displayName)
                && Objects.equals(this.groupUri, other.groupUri)
                && Objects.equals(this.avatarUrl, other.avatarUrl)
                && this.isProtected == other.isProtected
                && Objects.equals(this.imagePath, other.imagePath)
                && Objects.equals(this.loaded, other.loaded)
                && Objects.equals(this.subject, other.subject)
                && Objects.equals(this.passphrase, other.passphrase)
                && Objects.equals(this.field, other.field)
                && this.directory == other.directory
                && Objects.equals(this.inviteAllowed, other.inviteAllowed)
                && this.isAutoPassphraseEnabled == other.isAutoPassphraseEnabled
                && this.notificationsEnabled == other.notificationsEnabled
                && Objects.equals(this.joinState, other.joinState)
                && Objects.equals(this.pin, other.pin)
                && Objects.equals(this.emailEnabled, other.emailEnabled)
                && this.membersCanInvite == other.membersCanInvite
                && Objects.equals(this.triState, other.triState)
                && Objects.equals(this.pykState, other.pykState)
                && Objects.equals(this.loadState, other.loadState)
                && this.passphraseEnabled == other.passphraseEnabled
                && this.muted == other.muted
                && this.hasUpdates == other.hasUpdates
                && Objects.equals(this.commentsState, other.commentsState)
                && Objects.equals(this.displayPicture, other.displayPicture)
                && Objects.equals(this.displayIcon, other.displayIcon)
                && Objects.equals(this.groupName, other.groupName)
                && this.isAutoPassphrase == other.isAutoPassphrase
                && this.allowNonAdminToInvite == other.allowNonAdminToInvite
                && this.ignoreUpdatesForThisGroup == other.ignoreUpdatesForThisGroup
                && this.canAssumeAdmin == other.canAssumeAdmin
                && this.canRequestAdminByPassword == other.canRequestAdminByPassword;
    }
}
