package com.melralin.thirdparty.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video view of the video preview screen.
 */
public class BbmVideoView extends VideoView {

    public BbmVideoView(Context context) {
        super(context);
    }

    public BbmVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pauses the video, keeping its position. */
    public void pausePlayback() {
        pause();
    }
}
