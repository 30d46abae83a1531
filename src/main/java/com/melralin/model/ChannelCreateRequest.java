/*
 * Builds a channelCreate request. The constructor fixes the eight required fields, and chainable
 * setters add the optional contact email, description, location, phone number, web address and
 * tags.
 */
package com.melralin.model;

import org.json.JSONObject;

public final class ChannelCreateRequest extends BaseRequest {
    /**
     * Package-private, so RequestFactory.channelCreate is the way in from outside the package. Its
     * five booleans are positional, so swapped arguments still compile and store the wrong flags.
     */
    ChannelCreateRequest(
            String categoryId,
            boolean chatEnabled,
            boolean commentsEnabled,
            String displayName,
            String imagePath,
            boolean isPrivate,
            boolean searchable,
            boolean showMap) {
        super("channelCreate");
        put("categoryId", categoryId);
        put("chatEnabled", chatEnabled);
        put("commentsEnabled", commentsEnabled);
        put("displayName", displayName);
        put("imagePath", imagePath);
        put("isPrivate", isPrivate);
        put("searchable", searchable);
        put("showMap", showMap);
    }

    public final ChannelCreateRequest setContactEmailAddress(String contactEmailAddress) {
        put("contactEmailAddress", contactEmailAddress);
        return this;
    }

    public final ChannelCreateRequest setDescription(String description) {
        put("description", description);
        return this;
    }

    /**
     * location is the only field taken as a JSONObject rather than a plain value.
     */
    public final ChannelCreateRequest setLocation(JSONObject location) {
        put("location", location);
        return this;
    }

    public final ChannelCreateRequest setPhoneNumber(String phoneNumber) {
        put("phoneNumber", phoneNumber);
        return this;
    }

    public final ChannelCreateRequest setWebAddress(String webAddress) {
        put("webAddress", webAddress);
        return this;
    }

    /**
     * Tags use the fully qualified java.util.List because this file imports only JSONObject.
     */
    public final ChannelCreateRequest setTags(java.util.List<String> tags) {
        put("tags", tags);
        return this;
    }
}
