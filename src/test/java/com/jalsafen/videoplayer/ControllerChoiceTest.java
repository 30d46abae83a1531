package com.jalsafen.videoplayer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;

import com.jalsafen.res.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A tapped video shows the controls that fit its kind: a seek bar for files and on-demand
 * streams, a quality switch for streams, neither seek bar nor time for live ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class ControllerChoiceTest {

    private static String controlsShownFor(Video.Type type) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KmkExoVideoView view = new KmkExoVideoView(activity);
        view.loadVideo(new Video(type, 7, "video/7", null, 60000), 0);
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        return (view.findViewById(ViewIds.seekbar) != null ? "seek " : "")
                + (view.findViewById(ViewIds.bitrateSwitcher) != null ? "quality " : "")
                + (view.findViewById(ViewIds.actionMessage) != null ? "message" : "");
    }

    @Test
    public void eachKindOfVideoGetsItsOwnControls() {
        assertEquals("seek ", controlsShownFor(Video.Type.NORMAL_VIDEO));
        assertEquals("seek quality message", controlsShownFor(Video.Type.VOD_HLS));
        assertEquals("quality message", controlsShownFor(Video.Type.LIVE_STREAMING_HLS));
    }
}
