/*
 * Wraps one ad object for the chat list together with its placement, source, network and slot, and
 * works out its ChatListAdType from the object's runtime class when constructed. Each instance
 * takes a sequential id from a counter shared by all instances, and that id also forms
 * compositeKey. createdTime is stamped at construction and renderedTime on the first markRendered
 * call. equals and hashCode both cover the mutable fields (rendered, renderedTime, orderingIndex,
 * caption, body), so an instance's hash changes when any of them changes.
 */
package com.melralin.ads;

import com.melralin.util.AdMobBannerWrapper;

import java.util.concurrent.atomic.AtomicLong;

public class ChatListAd
{
    /**
     * Shared by every instance; getAndIncrement hands out 0, 1, 2 and so on, so no two instances
     * created in the same process get the same uniqueId.
     */
    private static final AtomicLong ID_COUNTER = new AtomicLong(0L);
    public Object adObject;
    public ChatListAdType adType;
    public String body;
    int slotIndex;

    public String caption;
    /**
     * Stays 0 until markRendered runs; PrefetchChatListAdsTask treats 0 as never rendered and
     * keeps such ads.
     */
    long renderedTime;
    public long createdTime;
    /**
     * Built as placement, underscore, uniqueId: placement "chat" with id 5 gives "chat_5", and a
     * null placement gives "null_5", because %s formats null as "null".
     */
    public final String compositeKey;
    /**
     * Field initializers run before the constructor body, so uniqueId already holds its value when
     * compositeKey is formatted from it.
     */
    public final String uniqueId = String.valueOf(ID_COUNTER.getAndIncrement());

    /**
     * Starts at 0, and the batch request task counts a client ad as valid when this is at most the
     * expected ad count, so a fresh ad counts as valid.
     */
    public long orderingIndex;
    public boolean rendered;
    public boolean loaded;
    String source;
    String placement;

    String network;

    public ChatListAd(Object adObject, String source, String network, String placement, int slotIndex)
    {
        this.placement = placement;
        this.slotIndex = slotIndex;
        this.source = source;
        this.adObject = adObject;
        this.network = network;
        this.compositeKey = String.format("%s_%s", new Object[] { this.placement, this.uniqueId });
        // The checks run in order and the first matching class wins; any other object, or null
        // (instanceof is false for null), becomes UNKNOWN.
        if ((this.adObject instanceof com.facebook.ads.s)) {
            this.adType = ChatListAdType.FACEBOOK_NATIVE_AD;
        } else if ((this.adObject instanceof com.google.android.gms.ads.formats.f)) {
            this.adType = ChatListAdType.ADMOB_NATIVE_APP_INSTALL;
        } else if ((this.adObject instanceof com.google.android.gms.ads.formats.h)) {
            this.adType = ChatListAdType.ADMOB_NATIVE_CONTENT;
        } else if ((this.adObject instanceof AdMobBannerWrapper)) {
            this.adType = ChatListAdType.ADMOB_BANNER;
        } else {
            this.adType = ChatListAdType.UNKNOWN;
        }
        this.createdTime = System.currentTimeMillis();
        this.orderingIndex = 0L;
    }

    public final String getUniqueId()
    {
        return this.uniqueId;
    }

    public final Object getAdObject()
    {
        return this.adObject;
    }

    public final ChatListAdType getAdType()
    {
        return this.adType;
    }

    @Override
    public int hashCode() {
        int k = 0;
        int j = 0;
        // Folds the fields in with multiplier 31; the (int) casts keep only the low 32 bits of
        // each long, and the booleans add 1231 or 1237, the same values Boolean.hashCode uses.
        int m = (this.uniqueId == null ? 0 : this.uniqueId.hashCode()) + 31;
        j = (m * 31 + (int)this.createdTime) * 31 + (int)this.renderedTime;

        j = ((j * 31 + (this.adObject == null ? 0 : this.adObject.hashCode())) * 31 + this.adType.hashCode()) * 31 + (int)this.orderingIndex;

        j = ((j * 31 + (this.rendered ? 1231 : 1237)) * 31 + (this.loaded ? 1231 : 1237)) * 31 + (this.caption == null ? 0 : this.caption.hashCode());
        j = (j * 31 + (this.body == null ? 0 : this.body.hashCode())) * 31 + (this.compositeKey == null ? 0 : this.compositeKey.hashCode());
        j = (j * 31 + this.slotIndex) * 31 + (this.placement == null ? 0 : this.placement.hashCode());
        m = (j * 31 + (this.source == null ? 0 : this.source.hashCode())) * 31;
        if (this.network != null) {
            k = this.network.hashCode();
        }
        return m + k;
    }

    @Override
    public boolean equals(Object obj) {
        boolean bool = false;
        if (this == obj) {
            bool = true;
        } else if (obj != null) {
            // Requires exactly the same class, so an instance of a subclass never equals a
            // ChatListAd.
            if (getClass() != obj.getClass()) {
                bool = false;
            } else {
                ChatListAd other = (ChatListAd) obj;
                if (this.adObject == null) {
                    if (other.adObject != null) {
                        return false;
                    }
                } else if (!this.adObject.equals(other.adObject)) {
                    return false;
                }
                // Distinct instances draw distinct uniqueIds from the counter, so two separately
                // constructed ads already compare unequal at this check.
                if (this.uniqueId == null) {
                    if (other.uniqueId != null) {
                        return false;
                    }
                } else if (!this.uniqueId.equals(other.uniqueId)) {
                    return false;
                }
                if (this.createdTime != other.createdTime) {
                    bool = false;
                } else if (this.renderedTime != other.renderedTime) {
                    bool = false;
                } else if (this.adType != other.adType) {
                    bool = false;
                } else if (this.orderingIndex != other.orderingIndex) {
                    bool = false;
                } else if (this.rendered != other.rendered) {
                    bool = false;
                } else if (this.loaded != other.loaded) {
                    bool = false;
                } else if (this.slotIndex != other.slotIndex) {
                    bool = false;
                } else {
                    bool = true;
                    if (this.compositeKey == null) {
                        if (other.compositeKey != null) {
                            return false;
                        }
                    } else if (!this.compositeKey.equals(other.compositeKey)) {
                        return false;
                    }
                    if (this.placement == null) {
                        if (other.placement != null) {
                            return false;
                        }
                    } else if (!this.placement.equals(other.placement)) {
                        return false;
                    }
                    if (this.source == null) {
                        if (other.source != null) {
                            return false;
                        }
                    } else if (!this.source.equals(other.source)) {
                        return false;
                    }
                    if (this.network == null) {
                        if (other.network != null) {
                            return false;
                        }
                    } else if (!this.network.equals(other.network)) {
                        return false;
                    }
                    if (this.caption == null) {
                        if (other.caption != null) {
                            return false;
                        }
                    } else if (!this.caption.equals(other.caption)) {
                        return false;
                    }
                    // A body mismatch sets bool to false instead of returning early; the result is
                    // the same.
                    if (this.body == null) {
                        if (other.body != null) {
                            bool = false;
                        }
                    } else if (!this.body.equals(other.body)) {
                        bool = false;
                    }
                }
            }
        }
        return bool;
    }

    public final String getBody() {
        return this.body;
    }

    public final String getCaption() {
        return this.caption;
    }

    public final void markRendered() {
        // Only the first call stamps renderedTime, so later calls leave it alone and the 24-hour
        // expiry counts from the first render.
        if (!this.rendered) {
            this.rendered = true;
            this.renderedTime = System.currentTimeMillis();
        }
    }
}
