/*
 * Builds named analytics events for live streams and on-demand videos as EventParams, each holding
 * an event name and a fresh map of properties. Every map starts from a common base with the play
 * id, the content id, app name and version, device build fields and player identity; live events
 * also carry an embed flag of false. App name and version come from shared static state that
 * initializeApp fills once, and until it runs they read "Uninitialized". Each factory method
 * builds a new HashMap per call, so callers can add keys without affecting other events.
 */
package com.jalsafen.videoplayer.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.exoplayer.ExoPlaybackException;
import com.jalsafen.plentycore.EventParams;
import com.jalsafen.videoplayer.Video;

import java.util.HashMap;
import java.util.Map;

public class Events {

    /**
     * Holder for the app label and version string copied into every event.
     */
    static class AppInfo {
        final String appName;
        final String appVersion;

        AppInfo(String appName, String appVersion) {
            this.appName = appName;
            this.appVersion = appVersion;
        }
    }

    /**
     * Sentinel compared by identity in initializeApp to tell whether app info has been set.
     */
    private static final AppInfo UNINITIALIZED =
            new AppInfo("Uninitialized", "Uninitialized");

    /**
     * Shared by all event builders; replaced at most once, by initializeApp.
     */
    private static AppInfo info = UNINITIALIZED;

    /**
     * Throws so that even a reflective call cannot create an instance of this static-only class.
     */
    private Events() {
        throw new RuntimeException("No Instances");
    }

    /**
     * A live start carries only the common live fields.
     */
    public static EventParams liveStart(String playUuid, long livestreamId) {
        return new EventParams("LIVESTREAM::START", createLiveStart(playUuid, livestreamId));
    }

    public static EventParams livePlay(String playUuid, long livestreamId, long minute) {
        return new EventParams("LIVESTREAM::PLAY", createLivePlay(playUuid, livestreamId, minute));
    }

    /**
     * Millisecond value is split into whole seconds and raw milliseconds, as in createLiveBuffers.
     */
    public static EventParams liveBuffers(String playUuid, long livestreamId, long millis) {
        return new EventParams("LIVESTREAM::BUFFER",
                createLiveBuffers(playUuid, livestreamId, millis));
    }

    /**
     * The throwable is turned into a short category message plus its full message by
     * createLiveError.
     */
    public static EventParams liveErrors(String playUuid, long livestreamId, Throwable throwable) {
        return new EventParams("LIVESTREAM::ERROR",
                createLiveError(playUuid, livestreamId, throwable));
    }

    /**
     * The ms argument is stored as setup_time.
     */
    public static EventParams vodStart(String playUuid, Video video, long ms) {
        return new EventParams("VIDEO::START", createVodStart(playUuid, video, ms));
    }

    public static EventParams vodBufferFinished(String playUuid, Video video, long buffeMs) {
        return new EventParams("VIDEO::BUFFER", createBuffer(playUuid, video, buffeMs));
    }

    /**
     * Resume and pause share the bare video map and differ only in event name.
     */
    public static EventParams vodResume(String playUuid, Video video) {
        return new EventParams("VIDEO::RESUME", createVodCommon(playUuid, video));
    }

    public static EventParams vodPause(String playUuid, Video video) {
        return new EventParams("VIDEO::PAUSE", createVodCommon(playUuid, video));
    }


    /**
     * Position and offset are stored as given, with no unit conversion.
     */
    public static EventParams vodSeek(String playUuid, Video video, long position, long offset) {
        return new EventParams("VIDEO::SEEK", createVodSeek(playUuid, video, position, offset));
    }

    public static EventParams vodWatch(String playUuid, Video video, long percentage,
                                       long duration) {
        return new EventParams("VIDEO::WATCH", createVodWatch(playUuid, video, percentage,
                duration));
    }

    public static EventParams vodError(String playUuid, Video video, Throwable throwable) {
        return new EventParams("VIDEO::ERROR", createVideoError(playUuid, video, throwable));
    }

    private static Map<String, Object> createVodStart(String playUuid, Video video, long setupTime) {
        final Map<String, Object> map = createVodCommon(playUuid, video);
        map.put("setup_time", setupTime);
        return map;
    }

    private static Map<String, Object> createBuffer(String playUuid, Video video, long ms) {
        final Map<String, Object> map = createVodCommon(playUuid, video);
        // Integer division drops the remainder: 2500 ms gives seconds 2 and milliseconds 2500.
        map.put("seconds", ms / 1000);
        map.put("milliseconds", ms);
        return map;
    }


    /**
     * Reads id and duration from the video, so video must not be null.
     */
    private static Map<String, Object> createVodCommon(String playUuid, Video video) {
        final Map<String, Object> map = new HashMap<>();
        map.put("play_uuid", playUuid);
        map.put("video_id", video.id);
        map.put("video_duration", video.duration);
        // These two values are whatever initializeApp stored, or "Uninitialized" before it has
        // run.
        map.put("app_name", info.appName);
        map.put("app_version", info.appVersion);
        map.put("platform", "app-android");
        map.put("serial", android.os.Build.SERIAL);
        map.put("product", android.os.Build.PRODUCT);
        map.put("brand", android.os.Build.BRAND);
        map.put("device", android.os.Build.DEVICE);
        map.put("manufacturer", android.os.Build.MANUFACTURER);
        map.put("model", android.os.Build.MODEL);
        map.put("sdk_version", android.os.Build.VERSION.SDK_INT);
        map.put("player_name", "kmkexoplayer");
        map.put("player_version", "1.5.10.5");
        return map;
    }

    private static Map<String, Object> createVodWatch(String playUuid, Video video,
                                                      long percentage, long duration) {
        final Map<String, Object> map = createVodCommon(playUuid, video);
        map.put("percentage", percentage);
        map.put("duration", duration);
        return map;
    }

    private static Map<String, Object> createVodSeek(String playUuid, Video video, long position,
                                                     long offset) {
        final Map<String, Object> map = createVodCommon(playUuid, video);
        map.put("position", position);
        map.put("offset", offset);
        return map;
    }

    /**
     * Same base fields as the video map, with the livestream id instead of video id and duration.
     */
    private static Map<String, Object> createLiveCommon(String playUuid, long livestreamId) {
        final Map<String, Object> map = new HashMap<>();
        map.put("play_uuid", playUuid);
        map.put("livestreaming_id", livestreamId);
        map.put("app_name", info.appName);
        map.put("app_version", info.appVersion);
        map.put("platform", "app-android");
        map.put("serial", android.os.Build.SERIAL);
        map.put("product", android.os.Build.PRODUCT);
        map.put("brand", android.os.Build.BRAND);
        map.put("device", android.os.Build.DEVICE);
        map.put("manufacturer", android.os.Build.MANUFACTURER);
        map.put("model", android.os.Build.MODEL);
        map.put("sdk_version", android.os.Build.VERSION.SDK_INT);
        map.put("player_name", "kmkexoplayer");
        map.put("player_version", "1.5.10.5");
        // Live events always report embed as false; video events have no embed key.
        map.put("embed", false);

        return map;
    }

    static Map<String, Object> createLiveStart(String playUuid, long livestreamId) {
        return createLiveCommon(playUuid, livestreamId);
    }

    static Map<String, Object> createLivePlay(String playUuid, long livestreamId, long minute) {
        final Map<String, Object> map = createLiveCommon(playUuid, livestreamId);
        map.put("minutes", minute);
        return map;
    }

    static Map<String, Object> createLiveBuffers(String playUuid, long livestreamId, long millis) {
        final Map<String, Object> map = createLiveCommon(playUuid, livestreamId);
        map.put("seconds", millis / 1000);
        map.put("milliseconds", millis);
        return map;
    }

    static Map<String, Object> createLiveError(String playUuid, long livestreamId, Throwable throwable) {
        final Map<String, Object> map = createLiveCommon(playUuid, livestreamId);
        // Playback exceptions are labelled by their cause's class, so one with an IOException
        // cause gives "Playback.IOException"; this needs a non-null cause.
        if (throwable instanceof ExoPlaybackException) {
            map.put("message", "Playback." + throwable.getCause().getClass().getSimpleName());
        } else {
            // Any other throwable is labelled by its own class, e.g. an IllegalStateException
            // gives "Load.IllegalStateException".
            map.put("message", "Load." + throwable.getClass().getSimpleName());
        }
        // The raw message is added as well and may be null.
        map.put("full_message", throwable.getMessage());
        return map;
    }

    /**
     * Same labelling as createLiveError, on top of the video base map.
     */
    static Map<String, Object> createVideoError(String playUuid, Video video, Throwable throwable) {
        final Map<String, Object> map = createVodCommon(playUuid, video);
        if (throwable instanceof ExoPlaybackException) {
            map.put("message", "Playback." + throwable.getCause().getClass().getSimpleName());
        } else {
            map.put("message", "Load." + throwable.getClass().getSimpleName());
        }
        map.put("full_message", throwable.getMessage());
        return map;
    }

    /**
     * Calls after the first successful one do nothing, so the values from the first context are
     * kept.
     */
    public static void initializeApp(Context context) {
        // Locking on the class keeps two first calls from both building and storing app info.
        synchronized (Events.class) {
            if (info == UNINITIALIZED) {
                String versionString;
                try {
                    PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                            context.getPackageName(), 0);
                    // Combines name and code, e.g. version name 2.1 with code 21 gives "2.1 (21)".
                    versionString = String.format("%s (%s)", pInfo.versionName, pInfo.versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    // The label below is still read, so the app name is set even when the version
                    // is unknown.
                    versionString = "unknown";
                }
                // The app label is lowercased before storing, so events report it in lower case.
                final String name = context.getApplicationInfo()
                        .loadLabel(context.getPackageManager()).toString().toLowerCase();
                info = new AppInfo(name, versionString);
            }
        }
    }
}
