/*
 * Labels a track for the bitrate menu: an adaptive format reads "Auto" even if it has an id, else
 * its track id, else the caller's fallback title.
 */
package com.jalsafen.videoplayer.view;

import com.google.android.exoplayer.MediaFormat;

public class ControllerUtils {
    public static String trackName(MediaFormat format, String defaultTitle) {
        if (format.adaptive) {
            return "Auto";
        } else if (format.trackId != null) {
            return format.trackId;
        }
        return defaultTitle;
    }
}
