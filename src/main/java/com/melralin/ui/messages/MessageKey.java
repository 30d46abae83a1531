/*
 * Wraps a message with row state for list display and normalises the line breaks in the message
 * body when constructed.
 */
package com.melralin.ui.messages;

import android.text.TextUtils;

import com.melralin.async.ObservableValue;
import com.melralin.group.Message2;
import com.melralin.ui.activities.ActivityTheme;

/**
 * Identity of a message row. equals and hashCode use selected, mergedWithPrevious, content and key, but not
 * theme or progress.
 */
public final class MessageKey {
    /**
     * This flag is private, set to false in the constructor and never changed in this class, so it
     * adds the same amount to every hash and never makes equals differ.
     */
    private boolean selected = false;
    public Message2 content;
    boolean mergedWithPrevious = false;
    String key;
    ActivityTheme theme;
    ObservableValue<Float> progress;

    public MessageKey(Message2 content, boolean mergedWithPrevious, String key, ActivityTheme theme, ObservableValue<Float> progress) {
        this.content = content;
        this.mergedWithPrevious = mergedWithPrevious;
        selected = false;
        if (this.content != null) {
            // A null or empty body is skipped. Any other body gets the same CRLF-then-CR rewrite
            // as MessageItem, made in the passed content itself.
            if (!TextUtils.isEmpty(this.content.body)) {
                this.content.body = this.content.body.replace("\r\n", "\n").replace("\r", "\n");
            }
        }
        this.key = key;
        this.theme = theme;
        this.progress = progress;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (selected ? 1231 : 1237);
        result = prime * result + (mergedWithPrevious ? 1231 : 1237);
        // The result depends on the body, which the constructor has already normalised, so bodies
        // that differ only in their line breaks may produce equal keys.
        result = prime * result + ((content == null) ? 0 : content.hashCode());
        result = prime * result + ((key == null) ? 0 : key.hashCode());
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        MessageKey other = (MessageKey) obj;
        if (selected !=  other.selected)
            return false;
        if (mergedWithPrevious !=  other.mergedWithPrevious)
            return false;
        if (key == null) {
            if (other.key != null)
                return false;
        } else if (!key.equals(other.key))
            return false;
        if (content == null) {
            if (other.content != null)
                return false;
        } else if (!content.equals(other.content))
            return false;
        return true;
    }
}
