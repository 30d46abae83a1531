/*
 * One row of a conversation list. The row can be a plain ad, a chat-list ad, a one-to-one or
 * channel conversation, or a group conversation. Each constructor sets one payload and the flags
 * isAd, isChatListAd and isGroup, leaving the other payloads null. getDisplayName and getId test
 * those flags in a fixed order to decide which payload to read. type records the row kind and is
 * public and mutable.
 */
package com.melralin.ui.activities;

import com.melralin.ads.Ad;
import com.melralin.ads.ChatListAd;
import com.melralin.model.ChannelInfo;
import com.melralin.model.Conversation;

public final class ConversationItem {
    /**
     * Ad row. Only adminEntity is set, so the getters return its id and creationTime.
     */
    public ConversationItem( Ad adminEntity ) {
        this.conversation = null;
        this.contact = null;
        this.isGroup = false;
        this.group = null;
        this.adminEntity = adminEntity;
        this.channelEntity = null;
        this.isAd = true;
        this.isChatListAd = false;
        this.isPrivate = false;
        type = MessageItemType.AD;
    }

    /**
     * Chat-list ad row. The ad's adType picks the row type, and any ad type other than the three
     * handled here maps to UNSUPPORTED.
     */
    public ConversationItem( ChatListAd ad ) {
        this.adminEntity = null;
        this.conversation = null;
        this.contact = null;
        this.isGroup = false;
        this.group = null;
        this.channelEntity = ad;
        this.isAd = false;
        this.isChatListAd = true;
        this.isPrivate = false;
        switch ( ad.adType ) {
            case ADMOB_NATIVE_APP_INSTALL: {
                type = MessageItemType.ADMOB_NATIVE_APP_INSTALL;
                break;
            }
            case ADMOB_NATIVE_CONTENT: {
                type = MessageItemType.ADMOB_NATIVE_CONTENT;
                break;
            }
            case FACEBOOK_NATIVE_AD: {
                type = MessageItemType.FACEBOOK_NATIVE_AD;
                break;
            }
            default: {
                type = MessageItemType.UNSUPPORTED;
            }
        }
    }

    /**
     * Conversation row that also carries channel info. isGroup stays false, so the getters read
     * the conversation's URI and messageTime.
     */
    public ConversationItem( final Conversation conversation, final ChannelInfo group, final boolean isPrivate ) {
        this.conversation = conversation;
        this.contact = null;
        this.group = group;
        this.isGroup = false;
        this.isAd = false;
        this.isChatListAd = false;
        this.channelEntity = null;
        this.adminEntity = null;
        this.isPrivate = isPrivate;
        type = MessageItemType.CONVERSATION;
    }

    /**
     * Plain conversation row with no channel info. group is null.
     */
    public ConversationItem( final Conversation conversation, boolean isPrivate ) {
        this.conversation = conversation;
        this.isGroup = false;
        this.isAd = false;
        this.isChatListAd = false;
        this.contact = null;
        this.group = null;
        this.channelEntity = null;
        this.adminEntity = null;
        this.isPrivate = isPrivate;
        type = MessageItemType.CONVERSATION;
    }

    /**
     * Group row. isGroup is true, so the getters read the contact's uri and latestTimestamp.
     * pending starts false here, while constructors that don't set it leave it null.
     */
    public ConversationItem( final com.melralin.group.Conversation contact ) {
        this.contact = contact;
        this.isGroup = true;
        this.pending = false;
        this.conversation = null;
        this.group = null;
        this.adminEntity = null;
        this.channelEntity = null;
        this.isAd = false;
        this.isChatListAd = false;
        this.isPrivate = false;
        type = MessageItemType.CONVERSATION;
    }

    /**
     * Same as the group constructor, but it also keeps filterText. All other constructors leave
     * filterText at its empty default.
     */
    public ConversationItem( final com.melralin.group.Conversation contact, final String filterText ) {
        this.contact = contact;
        this.filterText = filterText;
        this.isGroup = true;
        this.pending = false;
        this.conversation = null;
        this.group = null;
        this.adminEntity = null;
        this.channelEntity = null;
        this.isAd = false;
        this.isChatListAd = false;
        this.isPrivate = false;
        type = MessageItemType.CONVERSATION;
    }

    /**
     * The checks run in this order: chat-list ad, then ad, then group, and otherwise conversation.
     * The payload that is read must be non-null, or this throws NullPointerException.
     */
    public final String getDisplayName() {
        String name;
        if (this.isChatListAd) {
            name = this.channelEntity.compositeKey;
        } else if (this.isAd) {
            name = this.adminEntity.id;
        } else if ( this.isGroup ) {
            name = this.contact.uri;
        } else {
            name = this.conversation.conversationUri;
        }

        return name;
    }

    /**
     * Returns a timestamp, not a unique key. For example, two conversations with the same
     * messageTime give the same value.
     */
    public final long getId() {
        long id;
        if (this.isChatListAd) {
            id = this.channelEntity.createdTime;
        } else if (this.isAd) {
            id = this.adminEntity.creationTime;
        } else if ( this.isGroup ) {
            id = this.contact.latestTimestamp;
        } else {
            id = this.conversation.messageTime;
        }

        return id;
    }

    public final void setPending( boolean pending ) {
        this.pending = pending;
    }

    public MessageItemType type;
    public final com.melralin.group.Conversation contact;
    public final Conversation conversation;
    public final ChannelInfo group;
    public final boolean isPrivate;
    public Boolean isGroup = false;
    /**
     * pending is null unless a group constructor or setPending assigns it, so unboxing it directly
     * can throw.
     */
    public Boolean pending;
    public String filterText = "";
    public String subtitle;
    public Boolean isAd = false;
    public Boolean isChatListAd = false;
    public final com.melralin.ads.Ad adminEntity;
    public final com.melralin.ads.ChatListAd channelEntity;
    /**
     * No constructor sets position, so it stays 0 until code outside this class assigns it.
     */
    public int position = 0;
}
