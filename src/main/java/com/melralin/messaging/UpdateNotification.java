/*
 * Holds the names, URIs and IDs of an appointment, a list, a list item, a picture and a contact,
 * plus an UpdateType. readFrom overlays values from a JSON object, and equals and hashCode compare
 * every field with null-aware checks. Most string fields start empty, but listCommentId, listName
 * and pictureCommentId start null. A fresh notification and one that read an empty JSON object
 * therefore compare equal.
 */
package com.melralin.messaging;

import org.json.JSONObject;

/**
 * Update notification read from a JSON object
 */
public final class UpdateNotification {
    public String appointmentName = "";
    public String appointmentUri = "";
    public String contactName = "";
    public String listCommentId;
    public String listItemId = "";
    public String listItemName = "";
    /**
     * Has no initializer, so it stays null until readFrom finds a "listName" key. optString with a
     * null fallback returns null for a missing key.
     */
    public String listName;
    public String listUri = "";
    public String pictureCommentId;
    public String pictureName = "";
    public String pictureUri = "";
    /**
     * Stays Unspecified until a JSON "updateType" matches a known type string.
     */
    public UpdateType updateType = UpdateType.Unspecified;

    /**
     * Populates notification fields from JSON object
     * @param json source object; missing keys keep the current values
     */
    public final void readFrom(JSONObject json) {
        // Each optString call falls back to the field's current value. A missing key leaves that
        // field as it was, so calling readFrom with several objects merges them, and later keys
        // win. A numeric value is coerced to text, e.g. 42 becomes "42".
        appointmentName = json.optString("appointmentName", appointmentName);
        appointmentUri = json.optString("appointmentUri", appointmentUri);
        contactName = json.optString("contactName", contactName);
        listCommentId = json.optString("listCommentId", listCommentId);
        listItemId = json.optString("listItemId", listItemId);
        listItemName = json.optString("listItemName", listItemName);
        listName = json.optString("listName", listName);
        listUri = json.optString("listUri", listUri);
        pictureCommentId = json.optString("pictureCommentId", pictureCommentId);
        pictureName = json.optString("pictureName", pictureName);
        pictureUri = json.optString("pictureUri", pictureUri);
        // The current type's string is the fallback, so a missing key keeps the type. A present
        // but unmatched value, such as "MemberJoin", becomes Unspecified, while "MemberJoined"
        // maps to MemberJoin.
        updateType = UpdateType.fromValue(json.optString("updateType", updateType.toString()));
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Null fields add 0, and each step multiplies the running total by 31. Starting at 1 with
        // a first-field hash of 5, the total becomes 31 * 1 + 5 = 36, and the next step starts
        // from 36.
        result = prime * result + ((appointmentName == null) ? 0 : appointmentName.hashCode());
        result = prime * result + ((appointmentUri == null) ? 0 : appointmentUri.hashCode());
        result = prime * result + ((contactName == null) ? 0 : contactName.hashCode());
        result = prime * result + ((listCommentId == null) ? 0 : listCommentId.hashCode());
        result = prime * result + ((listItemId == null) ? 0 : listItemId.hashCode());
        result = prime * result + ((listItemName == null) ? 0 : listItemName.hashCode());
        result = prime * result + ((listName == null) ? 0 : listName.hashCode());
        result = prime * result + ((listUri == null) ? 0 : listUri.hashCode());
        result = prime * result + ((pictureCommentId == null) ? 0 : pictureCommentId.hashCode());
        result = prime * result + ((pictureName == null) ? 0 : pictureName.hashCode());
        result = prime * result + ((pictureUri == null) ? 0 : pictureUri.hashCode());
        result = prime * result + ((updateType == null) ? 0 : updateType.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        UpdateNotification other = (UpdateNotification) obj;
        // Each pair is equal when both are null or equals() holds; the first mismatch returns
        // false without checking the rest. The same pattern repeats for every string field below.
        if (appointmentName == null) {
            if (other.appointmentName != null)
                return false;
        } else if (!appointmentName.equals(other.appointmentName))
            return false;
        if (appointmentUri == null) {
            if (other.appointmentUri != null)
                return false;
        } else if (!appointmentUri.equals(other.appointmentUri))
            return false;
        if (contactName == null) {
            if (other.contactName != null)
                return false;
        } else if (!contactName.equals(other.contactName))
            return false;
        if (listCommentId == null) {
            if (other.listCommentId != null)
                return false;
        } else if (!listCommentId.equals(other.listCommentId))
            return false;
        if (listItemId == null) {
            if (other.listItemId != null)
                return false;
        } else if (!listItemId.equals(other.listItemId))
            return false;
        if (listItemName == null) {
            if (other.listItemName != null)
                return false;
        } else if (!listItemName.equals(other.listItemName))
            return false;
        if (listName == null) {
            if (other.listName != null)
                return false;
        } else if (!listName.equals(other.listName))
            return false;
        if (listUri == null) {
            if (other.listUri != null)
                return false;
        } else if (!listUri.equals(other.listUri))
            return false;
        if (pictureCommentId == null) {
            if (other.pictureCommentId != null)
                return false;
        } else if (!pictureCommentId.equals(other.pictureCommentId))
            return false;
        if (pictureName == null) {
            if (other.pictureName != null)
                return false;
        } else if (!pictureName.equals(other.pictureName))
            return false;
        if (pictureUri == null) {
            if (other.pictureUri != null)
                return false;
        } else if (!pictureUri.equals(other.pictureUri))
            return false;
        // updateType is an enum, so equals here is identity.
        if (updateType == null) {
            if (other.updateType != null)
                return false;
        } else if (!updateType.equals(other.updateType))
            return false;
        return true;
    }
}
