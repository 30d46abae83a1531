package com.melralin.thirdparty.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video view of the video trim screen.
 */
public class BbmVideoView extends VideoView {

    public BbmVideoView(Context context) {
        super(context);
    }

    public BbmVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BbmVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Pauses playback where it is, as when the screen goes to the background.
     */
    public final void pausePlayback() {
        pause();
    }
}
