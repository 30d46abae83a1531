/*
 * Pairs a message with its picture transfer and folds the message trust level and picture verdict
 * into one TriState.
 */
package com.melralin.messaging;

import com.melralin.model.FileTransfer2;
import com.melralin.model.Message2;
import com.melralin.util.TriState;

public final class MessagePicturePair {
    public FileTransfer2 picture = null;

    public Message2 message = null;

    public MessagePicturePair(Message2 message, FileTransfer2 picture) {
        if (message == null || picture == null)
            throw new NullPointerException("message and picture can not be null");
        this.message = message;
        this.picture = picture;
    }

    /**
     * Returns NO if either side is NO and YES only when both are YES, otherwise MAYBE; e.g. YES
     * with MAYBE gives MAYBE. The null check covers the public fields being reassigned after
     * construction.
     */
    public final TriState getState() {
        if (picture == null || message == null) {
            return TriState.NO;
        }
        if (message.trustLevel == TriState.NO || picture.verdict == TriState.NO) {
            return TriState.NO;
        }

        if (message.trustLevel == TriState.YES && picture.verdict == TriState.YES) {
            return TriState.YES;
        }

        return TriState.MAYBE;
    }
}
