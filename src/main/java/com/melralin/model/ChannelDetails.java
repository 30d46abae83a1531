/*
 * Holds a channel's statistics as a list item keyed by id. fromJson keeps the counts as strings
 * exactly as delivered and holds the percentages and joinMethods entries as raw JSONObjects. The
 * list state is stored in showSubscriberCount, which fromJson never reads from JSON. That field
 * also takes part in equals and hashCode, so a state change alters both.
 */
package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A channel's statistics from the "channelStats" list.
 */
public class ChannelDetails implements ListItem {

    public String id = "";
    public String subscriberCount = "";
    public String count = "";
    public List<JSONObject> percentages = new ArrayList<>();
    public List<JSONObject> joinMethods = new ArrayList<>();
    public TriState showSubscriberCount = TriState.MAYBE;
    public String visitCount = "";
    public String postCount = "";

    public ChannelDetails() {
    }

    private ChannelDetails(ChannelDetails other) {
        this.id = other.id;
        this.subscriberCount = other.subscriberCount;
        this.count = other.count;
        // The lists are assigned, not duplicated, so original and copy share the same list objects
        // and adding to one shows in both. fromJson installs a fresh list when it reads the key,
        // so a later fromJson on either one leaves the other's lists alone.
        this.percentages = other.percentages;
        this.joinMethods = other.joinMethods;
        this.showSubscriberCount = other.showSubscriberCount;
        this.visitCount = other.visitCount;
        this.postCount = other.postCount;
    }

    @Override
    public final String getKey() {
        return this.id;
    }

    @Override
    public final void fromJson(JSONObject json) {
        this.id = json.optString("id", this.id);
        this.subscriberCount = json.optString("subscriberCount", this.subscriberCount);
        this.count = json.optString("count", this.count);
        // A present key always replaces the list. If its value is not an array, for example null
        // or a string, optJSONArray returns null and the list ends up empty. An absent key keeps
        // the old list.
        if (json.has("percentages")) {
            this.percentages = new ArrayList<>();
            JSONArray array = json.optJSONArray("percentages");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject returns null for an element that is not an object, so such
                    // entries become null items and the list length matches the array length.
                    this.percentages.add(array.optJSONObject(i));
                }
            }
        }
        // Same rules as percentages: a present key rebuilds the list, a non-array value leaves it
        // empty, and an absent key keeps the old one.
        if (json.has("joinMethods")) {
            this.joinMethods = new ArrayList<>();
            JSONArray array = json.optJSONArray("joinMethods");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    this.joinMethods.add(array.optJSONObject(i));
                }
            }
        }
        this.visitCount = json.optString("visitCount", this.visitCount);
        this.postCount = json.optString("postCount", this.postCount);
    }

    @Override
    public final ListItem copy() {
        return new ChannelDetails(this);
    }

    /**
     * The list state says whether the element is known: showSubscriberCount all follow it.
     */
    @Override
    public final void setState(TriState state) {
        this.showSubscriberCount = state;
    }

    @Override
    public final TriState getState() {
        return this.showSubscriberCount;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = result * 31 + Objects.hashCode(this.id);
        result = result * 31 + Objects.hashCode(this.subscriberCount);
        result = result * 31 + Objects.hashCode(this.count);
        result = result * 31 + Objects.hashCode(this.percentages);
        result = result * 31 + Objects.hashCode(this.joinMethods);
        // Because the list state feeds the hash, calling setState on an item held in a hash-based
        // collection changes its hash code.
        result = result * 31 + Objects.hashCode(this.showSubscriberCount);
        result = result * 31 + Objects.hashCode(this.visitCount);
        result = result * 31 + Objects.hashCode(this.postCount);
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
        final ChannelDetails other = (ChannelDetails) obj;
        // List.equals compares the two lists element by element, in order, using each element's
        // own equals.
        return Objects.equals(this.id, other.id)
                && Objects.equals(this.subscriberCount, other.subscriberCount)
                && Objects.equals(this.count, other.count)
                && Objects.equals(this.percentages, other.percentages)
                && Objects.equals(this.joinMethods, other.joinMethods)
                && Objects.equals(this.showSubscriberCount, other.showSubscriberCount)
                && Objects.equals(this.visitCount, other.visitCount)
                && Objects.equals(this.postCount, other.postCount);
    }
}
