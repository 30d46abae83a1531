package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A user from the "user" list, keyed by uri.
 */
public class ContentRecord implements ListItem {

    public String uri = "";
    public TriState status = TriState.MAYBE;
    public String avatarHash = "";
    public long regId = 0L;
    public String displayName = "";
    public TriState exists = TriState.MAYBE;
    public List<String> pins = new ArrayList<>();
    public String personalMessage = "";
    public String vanityPin = "";
    public String nickname = "";
    public boolean isContact = false;
    public String currentStatus = "";
    public boolean sharingLocation = false;
    public boolean showBusy = false;
    public String statusMessage = "";
    public long lastConnectedTime = 0L;
    public String emailAddress = "";
    public long maxVcardSize = 0L;
    public String directoryStatus = "";

    public ContentRecord() {
    }

    private ContentRecord(ContentRecord other) {
        this.uri = other.uri;
        this.status = other.status;
        this.avatarHash = other.avatarHash;
        this.regId = other.regId;
        this.displayName = other.displayName;
        this.exists = other.exists;
        this.pins = other.pins;
        this.personalMessage = other.personalMessage;
        this.vanityPin = other.vanityPin;
        this.nickname = other.nickname;
        this.isContact = other.isContact;
        this.currentStatus = other.currentStatus;
        this.sharingLocation = other.sharingLocation;
        this.showBusy = other.showBusy;
        this.statusMessage = other.statusMessage;
        this.lastConnectedTime = other.lastConnectedTime;
        this.emailAddress = other.emailAddress;
        this.maxVcardSize = other.maxVcardSize;
        this.directoryStatus = other.directoryStatus;
    }

    @Override
    public final String getType() {
        return this.uri;
    }

    @Override
    public final void fromJson(JSONObject json) {
        this.uri = json.optString("uri", this.uri);
        this.avatarHash = json.optString("avatarHash", this.avatarHash);
        this.regId = json.optLong("regId", this.regId);
        this.displayName = json.optString("displayName", this.displayName);
        if (json.has("pins")) {
            this.pins = new ArrayList<>();
            JSONArray array = json.optJSONArray("pins");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    this.pins.add(array.optString(i));
                }
            }
        }
        this.personalMessage = json.optString("personalMessage", this.personalMessage);
        this.vanityPin = json.optString("vanityPin", this.vanityPin);
        this.nickname = json.optString("nickname", this.nickname);
        this.isContact = json.optBoolean("isContact", this.isContact);
        this.currentStatus = json.optString("currentStatus", this.currentStatus);
        this.sharingLocation = json.optBoolean("sharingLocation", this.sharingLocation);
        this.showBusy = json.optBoolean("showBusy", this.showBusy);
        this.statusMessage = json.optString("statusMessage", this.statusMessage);
        this.lastConnectedTime = json.optLong("lastConnectedTime", this.lastConnectedTime);
        this.emailAddress = json.optString("emailAddress", this.emailAddress);
        this.maxVcardSize = json.optLong("maxVcardSize", this.maxVcardSize);
        this.directoryStatus = json.optString("directoryStatus", this.directoryStatus);
    }

    @Override
    public final ListItem copy() {
        return new ContentRecord(this);
    }

    /**
     * The list state says whether the element is known: status, exists all follow it.
     */
    @Override
    public final void setState(TriState state) {
        this.status = state;
        this.exists = state;
    }

    @Override
    public final TriState getState() {
        return this.status;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = result * 31 + Objects.hashCode(this.uri);
        result = result * 31 + Objects.hashCode(this.status);
        result = result * 31 + Objects.hashCode(this.avatarHash);
        result = result * 31 + (int) (this.regId ^ (this.regId >>> 32));
        result = result * 31 + Objects.hashCode(this.displayName);
        result = result * 31 + Objects.hashCode(this.exists);
        result = result * 31 + Objects.hashCode(this.pins);
        result = result * 31 + Objects.hashCode(this.personalMessage);
        result = result * 31 + Objects.hashCode(this.vanityPin);
        result = result * 31 + Objects.hashCode(this.nickname);
        result = result * 31 + (this.isContact ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.currentStatus);
        result = result * 31 + (this.sharingLocation ? 1231 : 1237);
        result = result * 31 + (this.showBusy ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.statusMessage);
        result = result * 31 + (int) (this.lastConnectedTime ^ (this.lastConnectedTime >>> 32));
        result = result * 31 + Objects.hashCode(this.emailAddress);
        result = result * 31 + (int) (this.maxVcardSize ^ (this.maxVcardSize >>> 32));
        result = result * 31 + Objects.hashCode(this.directoryStatus);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final ContentRecord other = (ContentRecord) obj;
        return Objects.equals(this.uri, other.uri)
                && Objects.equals(this.status, other.status)
                && Objects.equals(this.avatarHash, other.avatarHash)
                && this.regId == other.regId
                && Objects.equals(this.displayName, other.displayName)
                && Objects.equals(this.exists, other.exists)
                && Objects.equals(this.pins, other.pins)
                && Objects.equals(this.personalMessage, other.personalMessage)
                && Objects.equals(this.vanityPin, other.vanityPin)
                && Objects.equals(this.nickname, other.nickname)
                && this.isContact == other.isContact
                && Objects.equals(this.currentStatus, other.currentStatus)
                && this.sharingLocation == other.sharingLocation
                && this.showBusy == other.showBusy
                && Objects.equals(this.statusMessage, other.statusMessage)
                && this.lastConnectedTime == other.lastConnectedTime
                && Objects.equals(this.emailAddress, other.emailAddress)
                && this.maxVcardSize == other.maxVcardSize
                && Objects.equals(this.directoryStatus, other.directoryStatus);
    }
}
