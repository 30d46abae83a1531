package com.melralin.ui;

/**
 * Told when channels are refreshed and when the selected position changes.
 */
public interface ChannelsObserver {
    void onChannelsRefreshed();
    void onChannelChanged(final int position);
}
