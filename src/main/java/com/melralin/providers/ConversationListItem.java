/*
 * Holds the display data for one conversation row as read by ConversationCursor. Two constructors
 * take a model Conversation and one takes a group Conversation; only the group constructor sets
 * flagged and flaggedOverride. Value equality over all fields lets list observers detect which
 * rows changed between two snapshots of the conversation list.
 */
package com.melralin.providers;

import com.melralin.model.Conversation;

public final class ConversationListItem
{
    /**
     * Set from the conversation uri and served as the cursor's _id column.
     */
    String primaryKey;
    /**
     * Copied from messageTime or latestTimestamp depending on the constructor; served by getLong
     * for column 1.
     */
    long timestamp;
    String title;
    String subtitle;
    String preview;
    String previewIcon;
    boolean read;
    boolean flagged;
    /**
     * Boxed so it stays null for items built from model conversations and is true for group ones;
     * equals and hashCode treat null as a distinct value.
     */
    private Boolean flaggedOverride;

    public ConversationListItem(Conversation conversation, String title, String preview, boolean read, String previewIcon)
    {
        this.title = title;
        // Every constructor sets subtitle to null, so the cursor's subtitle column reports null.
        this.subtitle = null;
        this.preview = preview;
        this.timestamp = conversation.messageTime;
        this.read = read;
        this.previewIcon = previewIcon;
        this.primaryKey = conversation.conversationUri;
    }

    public ConversationListItem(com.melralin.group.Conversation conversation, String title, String preview, boolean read, String previewIcon, boolean flagged)
    {
        this.flaggedOverride = true;
        this.title = title;
        this.subtitle = null;
        this.preview = preview;
        this.timestamp = conversation.latestTimestamp;
        this.read = read;
        this.previewIcon = previewIcon;
        this.flagged = flagged;
        this.primaryKey = conversation.uri;
    }

    public ConversationListItem(Conversation conversation, String title, String preview, boolean read, String previewIcon,
            byte isGroupConvo)
    {
        this.title = title;
        this.subtitle = null;
        this.preview = preview;
        this.timestamp = conversation.messageTime;
        this.read = read;
        this.previewIcon = previewIcon;
        this.primaryKey = conversation.conversationUri;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ConversationListItem that = (ConversationListItem) o;

        // Every field is compared, so a change to flagged alone makes two
        // items unequal. hashCode uses the same fields.
        if (read != that.read)
            return false;
        if (flagged != that.flagged)
            return false;
        if (timestamp != that.timestamp)
            return false;
        // Null-safe comparison: two nulls are equal, a null and a non-null are not.
        if (flaggedOverride != null ? !flaggedOverride.equals(that.flaggedOverride) : that.flaggedOverride != null)
            return false;
        if (preview != null ? !preview.equals(that.preview) : that.preview != null)
            return false;
        if (primaryKey != null ? !primaryKey.equals(that.primaryKey) : that.primaryKey != null)
            return false;
        if (subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null)
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null)
            return false;
        if (previewIcon != null ? !previewIcon.equals(that.previewIcon) : that.previewIcon != null)
            return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        // Standard 31-multiplier combination over the same fields that equals compares, so equal
        // items hash alike.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (preview != null ? preview.hashCode() : 0);
        result = 31 * result + (primaryKey != null ? primaryKey.hashCode() : 0);
        result = 31 * result + (flaggedOverride != null ? flaggedOverride.hashCode() : 0);
        // Folds the 64-bit timestamp into an int by XOR of its upper and lower halves.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + (previewIcon != null ? previewIcon.hashCode() : 0);
        result = 31 * result + (read ? 1 : 0);
        result = 31 * result + (flagged ? 1 : 0);
        return result;
    }

    @Override
    public String toString()
    {
        // Only key, preview icon and timestamp are printed, which keeps log lines short.
        return "ConversationListItem{" + ", mPrimaryKey='" + primaryKey + '\'' + ", mPreviewIcon='" + previewIcon + '\'' + ", mTimestamp="
                + timestamp + '}';
    }
}
