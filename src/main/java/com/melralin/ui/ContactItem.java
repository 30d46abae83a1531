/*
 * Immutable value for one contact-list row, built from a chat event, a sent group invite file item
 * or a group member. Each constructor picks the userId source and the membership state. equals and
 * hashCode compare all seven fields, so rows can be matched by value.
 */
package com.melralin.ui;

import com.melralin.group.ChatEvent;
import com.melralin.group.FileItem;
import com.melralin.group.GroupMember;
import com.melralin.chatlist.list.ListItem;

public final class ContactItem
{
    public final ContactCategory category;
    public final ListItem contactData;
    public final String contactId;
    public final String displayName;
    public final MembershipState state;
    public final String subtitle;
    /**
     * Taken from the source's uri, except for file items, where it is the file item's id;
     * ContactActionTask looks the contact or file item up by it.
     */
    public final String userId;
    
    /**
     * Non-group-member row: state is INACTIVE_MEMBER and there is no subtitle. contactData must be
     * non-null because its uri is read.
     */
    public ContactItem(final String contactId, final ChatEvent contactData, final String displayName, final ContactCategory category) {
        this.state = MembershipState.INACTIVE_MEMBER;
        this.contactId = contactId;
        this.contactData = contactData;
        this.displayName = displayName;
        this.subtitle = null;
        this.category = category;
        this.userId = contactData.uri;
    }
    
    /**
     * Sent group invite row: the category is always GroupInviteSent and userId is the invite's id,
     * so ContactActionTask can fetch the file item by it.
     */
    public ContactItem(final String contactId, final FileItem contactData, final String displayName) {
        this.state = MembershipState.INACTIVE_MEMBER;
        this.contactId = contactId;
        this.contactData = contactData;
        this.displayName = displayName;
        this.subtitle = null;
        this.category = ContactCategory.GroupInviteSent;
        this.userId = contactData.id;
    }
    
    /**
     * Only group members get ACTIVE_MEMBER and a subtitle.
     */
    public ContactItem(final String contactId, final GroupMember contactData, final String displayName, final String subtitle, final ContactCategory category) {
        this.state = MembershipState.ACTIVE_MEMBER;
        this.contactId = contactId;
        this.contactData = contactData;
        this.displayName = displayName;
        this.subtitle = subtitle;
        this.category = category;
        this.userId = contactData.uri;
    }
    
    /**
     * Starts from 1 and takes state, contactId, contactData, displayName, subtitle, category and
     * userId in turn, each time multiplying by 31 and adding the field's hash, or 0 for null.
     * These are the fields equals checks, so equal items hash alike. If every field were null the
     * result would be 31^7, which wraps to 1742810335 in int.
     */
    @Override
    public final int hashCode() {
        int hashCode = 0;
        int hashCode2;
        if (this.state == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = this.state.hashCode();
        }
        final int n = 31 + hashCode2;
        final int contactId = this.contactId == null ? 0 : this.contactId.hashCode();
        int hashCode3;
        if (this.contactData == null) {
            hashCode3 = 0;
        }
        else {
            hashCode3 = this.contactData.hashCode();
        }
        final int n2 = (contactId + n * 31) * 31 + hashCode3;
        int hashCode4;
        if (this.displayName == null) {
            hashCode4 = 0;
        }
        else {
            hashCode4 = this.displayName.hashCode();
        }
        final int n3 = n2 * 31 + hashCode4;
        int hashCode5;
        if (this.subtitle == null) {
            hashCode5 = 0;
        }
        else {
            hashCode5 = this.subtitle.hashCode();
        }
        final int n4 = n3 * 31 + hashCode5;
        int hashCode6;
        if (this.category == null) {
            hashCode6 = 0;
        }
        else {
            hashCode6 = this.category.hashCode();
        }
        final int n5 = n4 * 31 + hashCode6;
        if (this.userId != null) {
            hashCode = this.userId.hashCode();
        }
        return n5 * 31 + hashCode;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Rejects null and any other class before the cast.
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final ContactItem other = (ContactItem) o;
        // Each field is compared null-safely: two nulls count as equal, and contactData uses its
        // own equals.
        if (this.state == null ? other.state != null : !this.state.equals(other.state)) {
            return false;
        }
        if (this.contactId == null ? other.contactId != null : !this.contactId.equals(other.contactId)) {
            return false;
        }
        if (this.contactData == null ? other.contactData != null : !this.contactData.equals(other.contactData)) {
            return false;
        }
        if (this.displayName == null ? other.displayName != null : !this.displayName.equals(other.displayName)) {
            return false;
        }
        if (this.subtitle == null ? other.subtitle != null : !this.subtitle.equals(other.subtitle)) {
            return false;
        }
        if (this.category == null ? other.category != null : !this.category.equals(other.category)) {
            return false;
        }
        return this.userId == null ? other.userId == null : this.userId.equals(other.userId);
    }
}
