/*
 * Checks which controls a KmkExoVideoView builds for each Video.Type. controlsShownFor loads a
 * video, taps the view and spells out which of the seek bar, quality switch and message views
 * exist. qualitySwitchShownOnceReady serves a playlist from a local HTTP server and polls until
 * the quality switch becomes visible.
 */
package com.jalsafen.videoplayer;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import com.jalsafen.res.ViewIds;

import java.io.IOException;
import java.net.InetSocketAddress;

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
        // An ACTION_UP at (10, 10) is the tap that brings up the controls.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // Each present view adds its word, so a VOD_HLS video yields "seek quality message" and a
        // view with only a seek bar yields "seek " with its trailing space.
        return (view.findViewById(ViewIds.seekbar) != null ? "seek " : "")
                + (view.findViewById(ViewIds.bitrateSwitcher) != null ? "quality " : "")
                + (view.findViewById(ViewIds.actionMessage) != null ? "message" : "");
    }

    /** Plays a stream served here until its controls show the quality switch, as the first READY does. */
    private static boolean qualitySwitchShownOnceReady(Video.Type type) throws Exception {
        // Port 0 lets the OS pick a free port, which is read back from getAddress when building
        // the URL; every path gets the same reply.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The reply is only the M3U header line, so the playlist lists no media.
                byte[] body = "#EXTM3U\n".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            KmkExoVideoView view = new KmkExoVideoView(activity);
            view.loadVideo(new Video(type, 7, "http://127.0.0.1:" + server.getAddress().getPort() + "/video/7.m3u8", null, 60000), 0);
            // Polls up to 250 times, idling the main looper so work posted there runs and sleeping
            // 20 ms between tries, about 5 seconds in all before giving up with false.
            for (int i = 0; i < 250; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                View quality = view.findViewById(ViewIds.bitrateSwitcher);
                if (quality != null && quality.getVisibility() == View.VISIBLE) {
                    return true;
                }
                Thread.sleep(20);
            }
            return false;
        } finally {
            // Stops the server with no delay, whether the loop found the switch or timed out.
            server.stop(0);
        }
    }

    @Test
    public void streamsPlayWhenTheirTrackListIsEmpty() throws Exception {
        // The stand-in renderers know no tracks, so the first READY finds an empty format list.
        assertTrue(qualitySwitchShownOnceReady(Video.Type.LIVE_STREAMING_HLS));
        assertTrue(qualitySwitchShownOnceReady(Video.Type.VOD_HLS));
    }

    @Test
    public void eachKindOfVideoGetsItsOwnControls() {
        assertEquals("seek ", controlsShownFor(Video.Type.NORMAL_VIDEO));
        assertEquals("seek quality message", controlsShownFor(Video.Type.VOD_HLS));
        assertEquals("quality message", controlsShownFor(Video.Type.LIVE_STREAMING_HLS));
    }
}
