package com.melralin.ui.activities;

/*
 * Ways in which the channel preview activity can be invoked.
 */
public enum ChannelInvokeType {
    NONE,
    /**
     * UPDATE makes the join increment the event tracker's channelListCache.
     */
    UPDATE
}
