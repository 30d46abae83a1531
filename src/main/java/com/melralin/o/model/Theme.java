/*
 * A StoreItem that describes a theme: its sku, artwork URLs, description, resolution, artist
 * ChannelInfo, Sticker list, subscription ids and replacement id. populate and fromJson both route
 * to loadFrom, which runs the superclass parse first and then reads the theme keys. equals and
 * hashCode add all ten theme fields to the superclass result. isPurchased checks the item id
 * against the owned sticker packs held by the app model.
 */
package com.melralin.o.model;

import java.util.List;

import org.json.JSONObject;

public final class Theme extends StoreItem {
    public String backgroundUrl;
    public String bangoContentId;
    public ChannelInfo artist;
    public String description;
    private String iconUrl;
    private String resolution;
    public String sku;
    public List<Sticker> stickers;
    public List<String> subscriptions;
    public String replacementId;

    @Override
    public final StoreItem populate(JSONObject json) {
        return loadFrom(json);
    }

    @Override
    public final JsonModel fromJson(JSONObject json) {
        return loadFrom(json);
    }

    public final Theme loadFrom(JSONObject json) {
        // Unlike StickerPack, a null object also skips the superclass parse. Every field stays as
        // it was and this is returned.
        if (json != null) {
            super.populate(json);
            this.sku = optStringOrDefault(json, "sku", "");
            this.resolution = optStringOrDefault(json, "resolution", "");
            this.backgroundUrl = optStringOrDefault(json, "backgroundUrl", "");
            this.iconUrl = optStringOrDefault(json, "iconUrl", "");
            this.description = optStringOrDefault(json, "description", "");
            this.replacementId = optStringOrDefault(json, "replacementId", "");
            this.bangoContentId = optStringOrDefault(json, "bangoContentId", "");
            // artist is reassigned on every load, so values from an earlier parse are not merged
            // into the new one.
            this.artist = new ChannelInfo().parse(json.optJSONObject("artist"));
            this.stickers = parseList(Sticker.class, "stickers", json);
            // Subscriptions are kept as plain strings rather than parsed models.
            this.subscriptions = parseStringList("subscriptions", json);
        }
        return this;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // Each step multiplies the running value by 31 and adds the next field's hash, or 0 when
        // that field is null. The order is super, sku, artist, backgroundUrl and description, then
        // iconUrl, resolution, stickers, subscriptions, replacementId and bangoContentId below.
        // For example, with super at 1 and every field null, the result is 31 to the tenth power,
        // wrapped in int arithmetic.
        int hashCode = ((((this.sku == null ? 0 : this.sku.hashCode()) + (super.hashCode() * 31)) * 31
                + (this.artist == null ? 0 : this.artist.hashCode())) * 31
                + (this.backgroundUrl == null ? 0 : this.backgroundUrl.hashCode())) * 31
                + (this.description == null ? 0 : this.description.hashCode());
        hashCode = hashCode * 31;
        int iconHash;
        if (this.iconUrl == null) {
            iconHash = 0;
        } else {
            iconHash = this.iconUrl.hashCode();
        }
        hashCode = ((iconHash + hashCode) * 31) + (this.resolution == null ? 0 : this.resolution.hashCode());
        // List hashes depend on element order, so the same stickers or subscriptions in a
        // different order change the hash, just as they fail equals.
        hashCode = ((((this.stickers == null ? 0 : this.stickers.hashCode()) + (hashCode * 31)) * 31) + (this.subscriptions == null ? 0 : this.subscriptions.hashCode())) * 31;
        int replacementHash;
        if (this.replacementId == null) {
            replacementHash = 0;
        } else {
            replacementHash = this.replacementId.hashCode();
        }
        hashCode = (replacementHash + hashCode) * 31;
        if (this.bangoContentId != null) {
            i = this.bangoContentId.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // getClass comparison means a Theme only ever equals another Theme; since the class is
        // final, no subclass case arises.
        if (getClass() != obj.getClass()) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        Theme other = (Theme) obj;
        if (this.sku == null) {
            if (other.sku != null) {
                return false;
            }
        } else if (!this.sku.equals(other.sku)) {
            return false;
        }
        if (this.artist == null) {
            if (other.artist != null) {
                return false;
            }
        } else if (!this.artist.equals(other.artist)) {
            return false;
        }
        if (this.backgroundUrl == null) {
            if (other.backgroundUrl != null) {
                return false;
            }
        } else if (!this.backgroundUrl.equals(other.backgroundUrl)) {
            return false;
        }
        if (this.description == null) {
            if (other.description != null) {
                return false;
            }
        } else if (!this.description.equals(other.description)) {
            return false;
        }
        if (this.iconUrl == null) {
            if (other.iconUrl != null) {
                return false;
            }
        } else if (!this.iconUrl.equals(other.iconUrl)) {
            return false;
        }
        if (this.resolution == null) {
            if (other.resolution != null) {
                return false;
            }
        } else if (!this.resolution.equals(other.resolution)) {
            return false;
        }
        if (this.stickers == null) {
            if (other.stickers != null) {
                return false;
            }
        } else if (!this.stickers.equals(other.stickers)) {
            return false;
        }
        if (this.subscriptions == null) {
            if (other.subscriptions != null) {
                return false;
            }
        } else if (!this.subscriptions.equals(other.subscriptions)) {
            return false;
        }
        if (this.replacementId == null) {
            if (other.replacementId != null) {
                return false;
            }
        } else if (!this.replacementId.equals(other.replacementId)) {
            return false;
        }
        if (this.bangoContentId == null) {
            if (other.bangoContentId != null) {
                return false;
            }
        } else if (!this.bangoContentId.equals(other.bangoContentId)) {
            return false;
        }
        return true;
    }

    // The item id, under the name the sticker screens read.
    public final String getPackId() {
        return getItemId();
    }

    /**
     * True when the user's sticker packs hold this pack as owned.
     */
    public final boolean isPurchased() {
        // Scans the owned-pack list from the app-wide model on every call. A pack counts only when
        // isOwner is set and its externalId equals this item id, and a null item id never matches.
        for (com.melralin.model.OwnedStickerPack pack : com.melralin.Alaskaki.getModel().getOwnedPacks().get()) {
            if (pack.isOwner && getItemId() != null && getItemId().equals(pack.externalId)) {
                return true;
            }
        }
        return false;
    }
}
