/*
 * A task wrapping one model object, tagged with an int type that depends on which constructor is
 * used. A Conversation goes in message for the Message and Call types, and a group Conversation
 * goes in picture. A ChannelInfo goes in content, a Contact2 in payload, a Group in contact and a
 * LocalContact in iceberg. Optional label, description, kind and an observable text ride along.
 * hashCode and equals combine every one of these fields.
 */
package com.melralin.messaging;

import com.melralin.group.Group;
import com.melralin.iceberg.LocalContact;
import com.melralin.model.ChannelInfo;
import com.melralin.model.Contact2;
import com.melralin.model.Conversation;
import com.melralin.util.ObservableValue;

public final class SyncTask {
    /**
     * Type codes run from 100 to 106, one per constructor. Only Message, Call and
     * GroupConversation have a timestamp in getTimestamp.
     */
    public final static int Call = 100;
    public final static int Group = 105;
    public final static int GroupConversation = 101;
    public final static int Mark = 106;
    public final static int Message = 102;
    public final static int Profile = 103;
    public final static int Update = 104;

    public String description;
    public LocalContact iceberg;
    public String label;
    public Contact2 payload;
    public Conversation message;
    public com.melralin.group.Conversation picture;
    public Group contact;
    public ChannelInfo content;

    /*
     * Observable text of this task; it can be set after the task is created.
     */
    private ObservableValue<String> textHolder = new ObservableValue<String>("");
    public int type;
    /**
     * Starts as Unknown; no constructor sets it.
     */
    public ContactField kind = ContactField.Unknown;

    /**
     * The only constructor that fills two object fields: the conversation and the channel info,
     * typed Message.
     */
    public SyncTask(Conversation message, ChannelInfo content) {
        this.message = message;
        this.content = content;
        type = Message;
    }

    public SyncTask(Conversation message) {
        this.message = message;
        type = Call;
    }

    public SyncTask(ChannelInfo content) {
        this.content = content;
        type = Mark;
    }

    public SyncTask(com.melralin.group.Conversation picture) {
        this.picture = picture;
        type = GroupConversation;
    }

    public SyncTask(Contact2 payload) {
        this.payload = payload;
        type = Profile;
    }

    public SyncTask(Group contact) {
        this.contact = contact;
        type = Group;
    }

    public SyncTask(LocalContact iceberg) {
        this.iceberg = iceberg;
        type = Update;
    }

    /**
     * Message and Call read the conversation's messageTime, and GroupConversation reads the group
     * conversation's latestTimestamp. The Mark, Profile, Group and Update types keep the -1
     * default.
     */
    public final long getTimestamp() {
        long timestamp = -1;

        switch (type) {
            case Message:
            case Call:
                timestamp = message.messageTime;
                break;
            case GroupConversation:
                timestamp = picture.latestTimestamp;
                break;
        }

        return timestamp;
    }

    /**
     * Replaces the value inside the same holder object rather than swapping the holder.
     */
    public final void setText(String text) {
        textHolder.setValue(text);
    }

    public final String getText() {
        return textHolder.getValue();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + type;
        result = prime * result + ((kind == null) ? 0 : kind.hashCode());
        result = prime * result + ((label == null) ? 0 : label.hashCode());
        result = prime * result + ((description == null) ? 0 : description.hashCode());
        // Hashes the holder object, not the text. Whether two tasks with equal text hash alike
        // therefore depends on ObservableValue's hashCode.
        result = prime * result + ((textHolder == null) ? 0 : textHolder.hashCode());
        result = prime * result + ((message == null) ? 0 : message.hashCode());
        result = prime * result + ((picture == null) ? 0 : picture.hashCode());
        result = prime * result + ((content == null) ? 0 : content.hashCode());
        result = prime * result + ((contact == null) ? 0 : contact.hashCode());
        result = prime * result + ((payload == null) ? 0 : payload.hashCode());
        result = prime * result + ((iceberg == null) ? 0 : iceberg.hashCode());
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
        SyncTask other = (SyncTask) obj;
        // type and kind are checked first. Both are compared by value and identity, so a null kind
        // only matches another null kind.
        if (type != other.type)
            return false;
        if (kind != other.kind)
            return false;
        if (label != null && !label.equals(other.label))
            return false;
        if (description != null && !description.equals(other.description))
            return false;
        // The holders are compared with ObservableValue.equals, not by their text strings.
        if (textHolder != null && !textHolder.equals(other.textHolder))
            return false;
        if (message != null && !message.equals(other.message))
            return false;
        if (picture != null && !picture.equals(other.picture))
            return false;
        if (content != null && !content.equals(other.content))
            return false;
        if (contact != null && !contact.equals(other.contact))
            return false;
        if (payload != null && !payload.equals(other.payload))
            return false;
        if (iceberg != null && !iceberg.equals(other.iceberg))
            return false;
        return true;
    }
}
