/*
 * Holds one message row together with its display state: the avatar, pinned, highlighted and
 * first-in-group flags, the theme, and the observable value that bubbles pass to setTextScaled.
 * equals and hashCode cover the message, the avatar, pinned and highlighted flags, and the theme;
 * they do not cover isFirst, progress or readOnly.
 */
package com.melralin.ui.messages;

import com.melralin.async.ObservableValue;
import com.melralin.model.Message2;
import com.melralin.ui.activities.ActivityTheme;

public final class MessageItem {
    public final Message2 message;

    boolean showAvatar = false;
    public boolean isPinned;
    ActivityTheme theme;
    boolean isHighlighted;
    public ObservableValue<Float> progress;
    boolean isFirst;
    /**
     * A read-only row offers no edit entry in its context menu. False unless a caller sets it.
     */
    public boolean readOnly;

    public MessageItem() {
        // Wraps a fresh Message2 with all flags false and with a null theme and progress.
        this.message = new Message2();
    }

    public MessageItem(Message2 message, boolean showAvatar, boolean isPinned, boolean isHighlighted, boolean isFirst,
                       ActivityTheme theme, ObservableValue<Float> progress) {
        this.message = message;
        // Rewrites line breaks in the passed Message2 itself, so "a\r\nb\rc" becomes "a\nb\nc".
        // The CRLF pass must run first, otherwise each CRLF would become two breaks.
        this.message.message = this.message.message.replace("\r\n", "\n").replace("\r", "\n");
        this.showAvatar = showAvatar;
        this.isPinned = isPinned;
        this.theme = theme;
        this.isHighlighted = isHighlighted;
        this.progress = progress;
        this.isFirst = isFirst;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        result = prime * result + (showAvatar ? 1231 : 1237);
        result = prime * result + (isPinned ? 1231 : 1237);
        // hashCode accepts a null theme; equals compares themes only by reference.
        result = prime * result + ((theme == null) ? 0 : theme.ordinal());
        result = prime * result + (isHighlighted ? 1231 : 1237);
        result = prime * result + ((message == null) ? 0 : message.hashCode());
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
        MessageItem other = (MessageItem) obj;
        if (showAvatar !=  other.showAvatar)
            return false;
        if (isPinned !=  other.isPinned)
            return false;
        if (isHighlighted !=  other.isHighlighted)
            return false;
        if (theme != other.theme)
            return false;
        if (message == null) {
            if (other.message != null)
                return false;
        } else if (!message.equals(other.message))
            return false;
        return true;
    }
}
