/*
 * Holds one ad as a list item whose fields all start at non-null defaults. fromJson overlays only
 * the keys present in a message, and copy makes a shallow duplicate that shares lists and JSON
 * objects with the source. hashCode and equals cover every field, including the visibility state,
 * and compare the three JSON fields through JsonUtil so the two stay consistent. getKey returns
 * only id, so the list identifies ads by id, while equality also depends on content and state.
 */
package com.melralin.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.JsonUtil;
import com.melralin.util.TriState;

/**
 *Data object containing the information about an ad
 */
public class Ad implements ListItem {
    /**
     * Starts as the immutable empty list, so adding to it throws until fromJson has replaced it
     * with an ArrayList.
     */
    public List<JSONObject> actions;
    public String browseUrl;
    public String callToAction;
    public String channelUri;
    /**
     * creationTime and expiryTime are parsed from strings by fromJson, where 0 stands for an empty
     * value.
     */
    public long creationTime;
    public String description;
    public long expiryTime;
    public boolean hasOffer;
    public String header;
    public String id;
    public String image;
    public JSONObject interstitial;
    public boolean isBlockable;
    public boolean isBrowsed;
    public boolean isLoadedAndRemovable;
    public boolean isOpened;
    public boolean isRendered;
    public boolean isSharable;
    public boolean isViewed;
    public String js;
    public JSONObject nonNativeContent;
    public String opportunityId;
    public JSONObject position;
    public String rank;
    public String sponsorImage;
    public String sponsorName;
    public AdKind subType;
    public AdOpportunityType type;
    public boolean wasShared;
    /**
     * Starts as MAYBE, is changed through setState and takes part in equals and hashCode.
     */
    public TriState visibility;

    /**
     * Default constructor.
     */
    public Ad() {
        // Every reference field gets a non-null value so fromJson can pass the current value as
        // its default and can call toString on subType and type.
        actions = Collections.emptyList();
        browseUrl = "";
        callToAction = "NO_BUTTON";
        channelUri = "";
        creationTime = 0;
        description = "";
        expiryTime = 0;
        hasOffer = false;
        header = "";
        id = "";
        image = "";
        interstitial = new JSONObject();
        isBlockable = false;
        isBrowsed = false;
        isLoadedAndRemovable = false;
        isOpened = false;
        isRendered = false;
        isSharable = false;
        isViewed = false;
        js = "";
        nonNativeContent = new JSONObject();
        opportunityId = "";
        position = new JSONObject();
        rank = "";
        sponsorImage = "";
        sponsorName = "";
        subType = AdKind.Unspecified;
        type =  AdOpportunityType.Unspecified;
        wasShared = false;
        visibility = TriState.MAYBE;
    }

    /**
     * Private copy constructor.
     *
     * @param ad      Ad to copy from.
     */
    private Ad(final Ad ad) {

        // Copies references, not contents: the copy shares the actions list and the interstitial,
        // nonNativeContent and position objects with the source, so changing one of them through
        // either ad affects both.
        actions = ad.actions;
        browseUrl = ad.browseUrl;
        callToAction = ad.callToAction;
        channelUri = ad.channelUri;
        creationTime = ad.creationTime;
        description = ad.description;
        expiryTime = ad.expiryTime;
        hasOffer = ad.hasOffer;
        header = ad.header;
        id = ad.id;
        image = ad.image;
        interstitial = ad.interstitial;
        isBlockable = ad.isBlockable;
        isBrowsed = ad.isBrowsed;
        isLoadedAndRemovable = ad.isLoadedAndRemovable;
        isOpened = ad.isOpened;
        isRendered = ad.isRendered;
        isSharable = ad.isSharable;
        isViewed = ad.isViewed;
        js = ad.js;
        nonNativeContent = ad.nonNativeContent;
        opportunityId = ad.opportunityId;
        position = ad.position;
        rank = ad.rank;
        sponsorImage = ad.sponsorImage;
        sponsorName = ad.sponsorName;
        subType = ad.subType;
        type = ad.type;
        wasShared = ad.wasShared;
        visibility = ad.visibility;
    }

    @Override
    public final String getKey() {
        // The list key is the ad's id, not its type field.
        return id;
    }

    /**
     * Updates the ad in place; a missing key keeps the current value, so the same ad can be
     * refreshed by partial messages.
     */
    @Override
    public final void fromJson(final JSONObject message) {
        // actions is replaced only when actionsJs is present; a value that is not an array leaves
        // an empty list, and an entry that is not an object is stored as null.
        if (message.has("actionsJs")) {
            actions = new ArrayList<JSONObject>();

            final JSONArray actionsJs = message.optJSONArray("actionsJs");
            if (actionsJs != null) {
                for (int i = 0; i < actionsJs.length(); i++) {
                    actions.add(actionsJs.optJSONObject(i));
                }
            }
        }

        browseUrl = message.optString("browseUrl", browseUrl);
        callToAction = message.optString("callToAction", callToAction);
        channelUri = message.optString("channelUri", channelUri);
        // An empty string gives 0 and "42" gives 42, but a non-numeric string throws
        // NumberFormatException out of fromJson after the earlier fields have already been
        // updated.
        if (message.has("creationTime")) {
            final String creationTimeString = message.optString("creationTime", "");
            creationTime = !creationTimeString.isEmpty() ? Long.parseLong(creationTimeString) : 0;
        }
        description = message.optString("description", description);
        if (message.has("expiryTime")) {
            final String expiryTimeString = message.optString("expiryTime", "");
            expiryTime = !expiryTimeString.isEmpty() ? Long.parseLong(expiryTimeString) : 0;
        }
        hasOffer = message.optBoolean("hasOffer", hasOffer);
        header = message.optString("header", header);
        id = message.optString("id", id);
        image = message.optString("image", image);
        // The incoming object, null when the key is missing or not an object, is combined with the
        // current value by JsonUtil.mergeJson; nonNativeContent and position follow the same
        // pattern.
        interstitial = JsonUtil.mergeJson(message.optJSONObject("interstitial"), interstitial);
        isBlockable = message.optBoolean("isBlockable", isBlockable);
        isBrowsed = message.optBoolean("isBrowsed", isBrowsed);
        isLoadedAndRemovable = message.optBoolean("isLoadedAndRemovable", isLoadedAndRemovable);
        isOpened = message.optBoolean("isOpened", isOpened);
        isRendered = message.optBoolean("isRendered", isRendered);
        isSharable = message.optBoolean("isSharable", isSharable);
        isViewed = message.optBoolean("isViewed", isViewed);
        js = message.optString("js", js);
        nonNativeContent = JsonUtil.mergeJson(message.optJSONObject("nonNativeContent"), nonNativeContent);
        opportunityId = message.optString("opportunityId", opportunityId);
        position = JsonUtil.mergeJson(message.optJSONObject("position"), position);
        rank = message.optString("rank", rank);
        sponsorImage = message.optString("sponsorImage", sponsorImage);
        sponsorName = message.optString("sponsorName", sponsorName);
        // When the key is absent, the current value goes through toString and back through
        // AdKind.fromLabel, so it survives only if that round trip holds; type does the same with
        // AdOpportunityType.parse.
        subType = AdKind.fromLabel(message.optString("subType", subType.toString()));
        type = AdOpportunityType.parse(message.optString("type", type.toString()));
        wasShared = message.optBoolean("wasShared", wasShared);
    }

    @Override
    public final ListItem copy() {
        return new Ad(this);
    }

    /**
     * visibility is part of equals and hashCode, so changing it while the ad sits in a hash-based
     * collection changes its hash there.
     */
    @Override
    public final void setState(final TriState aState) {
        visibility = aState;
    }

    @Override
    public final TriState getState() {
        return visibility;
    }

    /**
     * Combines every field with the multiplier 31 in a fixed order; adding or removing a field
     * here must be mirrored in equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((actions == null) ? 0 : actions.hashCode());
        result = prime * result + ((browseUrl == null) ? 0 : browseUrl.hashCode());
        result = prime * result + ((callToAction == null) ? 0 : callToAction.hashCode());
        result = prime * result + ((channelUri == null) ? 0 : channelUri.hashCode());
        // The long times are cast to int, keeping only the low 32 bits, e.g. 4294967297 (2^32 + 1)
        // contributes 1.
        result = prime * result + (int)creationTime;
        result = prime * result + ((description == null) ? 0 : description.hashCode());
        result = prime * result + (int)expiryTime;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = prime * result + (hasOffer ? 1231 : 1237);
        result = prime * result + ((header == null) ? 0 : header.hashCode());
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((image == null) ? 0 : image.hashCode());
        // JSON fields use JsonUtil.jsonHashCode so that ads equal under JsonUtil.jsonEquals hash
        // alike.
        result = prime * result + ((interstitial == null) ? 0 : JsonUtil.jsonHashCode(interstitial));
        result = prime * result + (isBlockable ? 1231 : 1237);
        result = prime * result + (isBrowsed ? 1231 : 1237);
        result = prime * result + (isLoadedAndRemovable ? 1231 : 1237);
        result = prime * result + (isOpened ? 1231 : 1237);
        result = prime * result + (isRendered ? 1231 : 1237);
        result = prime * result + (isSharable ? 1231 : 1237);
        result = prime * result + (isViewed ? 1231 : 1237);
        result = prime * result + ((js == null) ? 0 : js.hashCode());
        result = prime * result + ((nonNativeContent == null) ? 0 : JsonUtil.jsonHashCode(nonNativeContent));
        result = prime * result + ((opportunityId == null) ? 0 : opportunityId.hashCode());
        result = prime * result + ((position == null) ? 0 : JsonUtil.jsonHashCode(position));
        result = prime * result + ((rank == null) ? 0 : rank.hashCode());
        result = prime * result + ((sponsorImage == null) ? 0 : sponsorImage.hashCode());
        result = prime * result + ((sponsorName == null) ? 0 : sponsorName.hashCode());
        result = prime * result + ((subType == null) ? 0 : subType.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        result = prime * result + (wasShared ? 1231 : 1237);
        result = prime * result + ((visibility == null) ? 0 : visibility.hashCode());
        return result;
    }

    /**
     * Requires exactly the same class, so a subclass instance never equals an Ad; fields are
     * checked in declaration order and the first difference returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Ad other = (Ad) obj;
        if (actions == null) {
            if (other.actions != null) {
                return false;
            }
        }
        else if (!actions.equals(other.actions)) {
            return false;
        }
        if (browseUrl == null) {
            if (other.browseUrl != null) {
                return false;
            }
        }
        else if (!browseUrl.equals(other.browseUrl)) {
            return false;
        }
        if (callToAction == null) {
            if (other.callToAction != null) {
                return false;
            }
        }
        else if (!callToAction.equals(other.callToAction)) {
            return false;
        }
        if (channelUri == null) {
            if (other.channelUri != null) {
                return false;
            }
        }
        else if (!channelUri.equals(other.channelUri)) {
            return false;
        }
        if (creationTime != other.creationTime) {
            return false;
        }
        if (description == null) {
            if (other.description != null) {
                return false;
            }
        }
        else if (!description.equals(other.description)) {
            return false;
        }
        if (expiryTime != other.expiryTime) {
            return false;
        }
        if (hasOffer != other.hasOffer) {
            return false;
        }
        if (header == null) {
            if (other.header != null) {
                return false;
            }
        }
        else if (!header.equals(other.header)) {
            return false;
        }
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        }
        else if (!id.equals(other.id)) {
            return false;
        }
        if (image == null) {
            if (other.image != null) {
                return false;
            }
        }
        else if (!image.equals(other.image)) {
            return false;
        }
        // JSON fields go through JsonUtil.jsonEquals, matching the jsonHashCode used in hashCode.
        if (interstitial == null) {
            if (other.interstitial != null) {
                return false;
            }
        }
        else if (!JsonUtil.jsonEquals(interstitial, other.interstitial)) {
            return false;
        }
        if (isBlockable != other.isBlockable) {
            return false;
        }
        if (isBrowsed != other.isBrowsed) {
            return false;
        }
        if (isLoadedAndRemovable != other.isLoadedAndRemovable) {
            return false;
        }
        if (isOpened != other.isOpened) {
            return false;
        }
        if (isRendered != other.isRendered) {
            return false;
        }
        if (isSharable != other.isSharable) {
            return false;
        }
        if (isViewed != other.isViewed) {
            return false;
        }
        if (js == null) {
            if (other.js != null) {
                return false;
            }
        }
        else if (!js.equals(other.js)) {
            return false;
        }
        if (nonNativeContent == null) {
            if (other.nonNativeContent != null) {
                return false;
            }
        }
        else if (!JsonUtil.jsonEquals(nonNativeContent, other.nonNativeContent)) {
            return false;
        }
        if (opportunityId == null) {
            if (other.opportunityId != null) {
                return false;
            }
        }
        else if (!opportunityId.equals(other.opportunityId)) {
            return false;
        }
        if (position == null) {
            if (other.position != null) {
                return false;
            }
        }
        else if (!JsonUtil.jsonEquals(position, other.position)) {
            return false;
        }
        if (rank == null) {
            if (other.rank != null) {
                return false;
            }
        }
        else if (!rank.equals(other.rank)) {
            return false;
        }
        if (sponsorImage == null) {
            if (other.sponsorImage != null) {
                return false;
            }
        }
        else if (!sponsorImage.equals(other.sponsorImage)) {
            return false;
        }
        if (sponsorName == null) {
            if (other.sponsorName != null) {
                return false;
            }
        }
        else if (!sponsorName.equals(other.sponsorName)) {
            return false;
        }
        if (subType == null) {
            if (other.subType != null) {
                return false;
            }
        }
        else if (!subType.equals(other.subType)) {
            return false;
        }
        if (type == null) {
            if (other.type != null) {
                return false;
            }
        }
        else if (!type.equals(other.type)) {
            return false;
        }
        if (wasShared != other.wasShared) {
            return false;
        }
        // Two ads with identical content but different visibility states are not equal.
        if (!visibility.equals(other.visibility)) {
            return false;
        }
        return true;
    }
}
