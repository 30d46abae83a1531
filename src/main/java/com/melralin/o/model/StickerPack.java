/*
 * A SplatItem that also carries a sku and two PositionedLink lists, one for each StickerType.
 * populate and fromJson both run loadFrom, which lets the superclass parse the shared fields first
 * and then reads the pack's own keys. getStickerName picks a list by type and returns the url at a
 * given position. equals and hashCode extend the superclass versions with the sku and both lists.
 */
package com.melralin.o.model;

import com.melralin.util.ObservableValue;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class StickerPack extends SplatItem {
    public boolean splatEnabled;
    public ObservableValue<Boolean> splatState = new ObservableValue<>(false);
    private String sku;
    private List<PositionedLink> heroStickers;
    private List<PositionedLink> wingmenStickers;

    @Override
    public final StoreItem populate(JSONObject json) {
        return loadFrom(json);
    }

    @Override
    public final JsonModel fromJson(JSONObject json) {
        return loadFrom(json);
    }

    public final StickerPack loadFrom(JSONObject json) {
        // Parent fields are filled before the local ones. The call goes to super.populate
        // directly, because this class's own populate would loop back into loadFrom.
        super.populate(json);
        this.sku = optStringOrDefault(json, "sku", "");
        this.heroStickers = parseList(PositionedLink.class, "heroStickers", json);
        this.wingmenStickers = parseList(PositionedLink.class, "wingmenStickers", json);
        return this;
    }

    @Override
    protected final String getPendingSplatKey() {
        return "stickers_to_splat";
    }

    @Override
    protected final String getClearedSplatKey() {
        return "stickers_splat_cleared";
    }

    /**
     * Any type other than HERO falls through to the wingmen list, so WINGMEN and unknown values
     * read the same list. Positions are compared with ==, the first match wins, and a null list or
     * no match gives an empty string.
     */
    public final String getStickerName(int type, Position position) {
        List<PositionedLink> links;
        if (type == StickerType.HERO) {
            links = this.heroStickers;
        } else {
            links = this.wingmenStickers;
        }
        if (links != null) {
            Iterator<PositionedLink> iterator = links.iterator();
            while (iterator.hasNext()) {
                PositionedLink link = iterator.next();
                if (position == link.position) {
                    return link.url;
                }
            }
        }
        return "";
    }

    public final boolean isSplatCleared() {
        // Reports only what splatState currently holds, which starts as false from the field
        // initializer; splatEnabled is not consulted.
        return this.splatState.get2().booleanValue();
    }

    // The item id, under the name the sticker picker reads.
    public final String getId() {
        return getItemId();
    }

    @Override
    public int hashCode() {
        int i = 0;
        // Folds values with the 31 multiplier: super.hashCode first, then sku, heroStickers and
        // wingmenStickers in that order, with a null field counting as 0. These are the same
        // fields that equals compares.
        int hashCode = (((this.sku == null ? 0 : this.sku.hashCode()) + (super.hashCode() * 31)) * 31
                + (this.heroStickers == null ? 0 : this.heroStickers.hashCode())) * 31;
        if (this.wingmenStickers != null) {
            i = this.wingmenStickers.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // An exact class match rather than instanceof, so a StickerPack never equals an instance
        // of a subclass or of another SplatItem type.
        if (getClass() != obj.getClass()) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        StickerPack other = (StickerPack) obj;
        if (this.sku == null) {
            if (other.sku != null) {
                return false;
            }
        } else if (!this.sku.equals(other.sku)) {
            return false;
        }
        if (this.heroStickers == null) {
            if (other.heroStickers != null) {
                return false;
            }
        } else if (!this.heroStickers.equals(other.heroStickers)) {
            return false;
        }
        if (this.wingmenStickers == null) {
            if (other.wingmenStickers != null) {
                return false;
            }
        } else if (!this.wingmenStickers.equals(other.wingmenStickers)) {
            return false;
        }
        return true;
    }
}
