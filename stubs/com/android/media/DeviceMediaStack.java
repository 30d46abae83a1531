// Stands in for the device's media stack, which is not on this machine: its codecs (H.264 video and AAC audio, each a
// decoder and an encoder, in the codec list), its MP4 extractor, and the GPU's path from a video decoder's output
// surface to a video encoder's input surface, and the player that a video view prepares from its clip. Robolectric
// shadows over Robolectric's own (ShadowMediaCodecList, ShadowMediaCodec's codec configs, ShadowEGL14, ShadowMediaPlayer,
// ShadowVideoView); ShadowMediaMuxer writes what the encoders give into the output file.
// ProgramRunner installs the codecs and registers the shadows, as do the tests that start the app the same way;
// Robolectric is the host here.
package com.android.media;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;
import android.widget.VideoView;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowEGL14;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceTexture;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The device's media stack, plainly. Its codecs pass each sample through unchanged, as Robolectric's codecs do. A
 * video decoder configured with a SurfaceTexture's surface puts each frame it releases for rendering on that texture
 * and tells the texture's listener, as a device does; the GPU draws the frame of the texture last updated into the
 * EGL window surface that is swapped, and where that window is a video encoder's input surface the encoder takes the
 * frame, with the time eglPresentationTimeANDROID gave. The extractor reads an MP4 file's tracks (their format,
 * duration, and samples with their decoding times and sync flags), one selected track at a time.
 */
public final class DeviceMediaStack {
    private static final int BUFFER_SIZE = 1 << 20;

    /** The SurfaceTextures, by name. */
    private static final Map<String, Texture> textures = Collections.synchronizedMap(new HashMap<String, Texture>());
    /** The frame of the texture last updated, which the GPU draws. */
    private static volatile byte[] textureFrame;
    /** Each video encoder's input surface, with its encoder. */
    private static final Map<Surface, Codec> inputSurfaces = Collections.synchronizedMap(new WeakHashMap<Surface, Codec>());
    /** Each EGL window surface over an encoder's input surface, with its encoder and the time of its next frame. */
    private static final Map<EGLSurface, Window> windows = Collections.synchronizedMap(new IdentityHashMap<EGLSurface, Window>());

    private DeviceMediaStack() {
    }

    /** Puts the device's codecs in the codec list, as the device has them from its start on. */
    public static void install() {
        ShadowMediaCodec.CodecConfig passThrough = new ShadowMediaCodec.CodecConfig(BUFFER_SIZE, BUFFER_SIZE, (in, out) -> out.put(in));
        String[][] codecs = {{"device.avc.decoder", "video/avc"}, {"device.avc.encoder", "video/avc"},
                {"device.aac.decoder", "audio/mp4a-latm"}, {"device.aac.encoder", "audio/mp4a-latm"}};
        for (String[] codec : codecs) {
            boolean encoder = codec[0].endsWith("encoder");
            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, codec[1]);
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                    .setMediaFormat(format).setIsEncoder(encoder).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0]);
            if (codec[1].startsWith("video/")) {
                capabilities.setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface});
            }
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(codec[0]).setIsEncoder(encoder)
                    .setCapabilities(capabilities.build()).build());
            // A codec made by name is found under its name, one made by type under its type.
            for (String key : new String[]{codec[0], codec[1]}) {
                if (encoder) {
                    ShadowMediaCodec.addEncoder(key, passThrough);
                } else {
                    ShadowMediaCodec.addDecoder(key, passThrough);
                }
            }
        }
    }

    private static final class Window {
        final Codec encoder;
        long timeNs;

        Window(Codec encoder) {
            this.encoder = encoder;
        }
    }

    /** A codec: a decoder draws onto its output surface; an encoder takes frames from its input surface. */
    @Implements(MediaCodec.class)
    public static class Codec extends ShadowMediaCodec {
        @RealObject
        private MediaCodec codec;
        private Surface output;

        @Override
        @Implementation(minSdk = 26)
        protected void native_configure(String[] keys, Object[] values, Surface surface, MediaCrypto crypto,
                                        @ClassName("android.os.IHwBinder") Object descramblerBinder, int flags) {
            output = surface;
            super.native_configure(keys, values, surface, crypto, descramblerBinder, flags);
        }

        @Implementation
        protected Surface createInputSurface() {
            Surface input = new Surface();
            inputSurfaces.put(input, this);
            return input;
        }

        @Override
        @Implementation
        protected void releaseOutputBuffer(int index, boolean render) {
            // A surface made from a SurfaceTexture bears the texture's name.
            Texture texture = output == null ? null : textures.get(ReflectionHelpers.<String>getField(output, "mName"));
            if (render && texture != null) {
                ByteBuffer decoded = getBuffer(false, index).duplicate();
                texture.frame = new byte[decoded.remaining()];
                decoded.get(texture.frame);
                ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
                        ReflectionHelpers.ClassParameter.from(WeakReference.class, new WeakReference<>(texture.texture)));
            }
            super.releaseOutputBuffer(index, render);
        }

        @Implementation
        protected void signalEndOfInputStream() {
            take(new byte[0], 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }

        /** A frame arriving on the input surface: waits for a free input buffer, as the surface's producer does. */
        void take(byte[] frame, long timeUs, int flags) {
            int index = codec.dequeueInputBuffer(-1);
            codec.getInputBuffer(index).put(frame);
            codec.queueInputBuffer(index, 0, frame.length, timeUs, flags);
        }
    }

    /** A SurfaceTexture: the frame last put on it, which updateTexImage gives to the GPU. */
    @Implements(SurfaceTexture.class)
    public static class Texture extends ShadowSurfaceTexture {
        @RealObject
        private SurfaceTexture texture;
        private volatile byte[] frame;

        @Implementation
        protected void nativeInit(boolean isDetached, int textureName, boolean singleBufferMode, WeakReference<SurfaceTexture> weakSelf) {
            textures.put(texture.toString(), this);
        }

        @Implementation
        protected void nativeUpdateTexImage() {
            textureFrame = frame;
        }

        @Implementation
        protected void nativeRelease() {
            textures.remove(texture.toString());
        }
    }

    /** EGL: a window surface over an encoder's input surface hands each swapped frame to the encoder. */
    @Implements(EGL14.class)
    public static class Egl extends ShadowEGL14 {
        @Implementation
        protected static EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attributes, int offset) {
            EGLSurface surface = ShadowEGL14.eglCreateWindowSurface(display, config, window, attributes, offset);
            Codec encoder = inputSurfaces.get(window);
            if (encoder != null) {
                windows.put(surface, new Window(encoder));
            }
            return surface;
        }

        @Implementation
        protected static boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
            windows.remove(surface);
            return true;
        }

        @Implementation
        protected static boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
            Window window = windows.get(surface);
            if (window != null && textureFrame != null) {
                window.encoder.take(textureFrame, window.timeNs / 1000, 0);
            }
            return true;
        }
    }

    /** EGL's Android extension: the time of a window's next frame. */
    @Implements(EGLExt.class)
    public static class EglExt {
        @Implementation
        protected static boolean eglPresentationTimeANDROID(EGLDisplay display, EGLSurface surface, long timeNs) {
            Window window = windows.get(surface);
            if (window != null) {
                window.timeNs = timeNs;
            }
            return true;
        }
    }

    /**
     * A video view: given a clip's path, it prepares its player from the clip (as long as the clip's longest track), and
     * the prepared player goes to the view's listener, as on a device.
     */
    @Implements(VideoView.class)
    public static class Player extends ShadowVideoView {
        @Override
        @Implementation
        protected void setVideoPath(String path) {
            super.setVideoPath(path);
            try {
                long durationUs = 0;
                for (Track track : Track.read(path)) {
                    durationUs = Math.max(durationUs, track.format.getLong(MediaFormat.KEY_DURATION));
                }
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo((int) (durationUs / 1000), 0));
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(path);
                player.setOnPreparedListener(prepared -> {
                    if (getOnPreparedListener() != null) {
                        getOnPreparedListener().onPrepared(prepared);
                    }
                });
                player.prepareAsync();
            } catch (IOException e) {
                // A file that is no clip prepares no player.
            }
        }
    }

    /** The extractor: an MP4 file's video and audio tracks. */
    @Implements(MediaExtractor.class)
    public static class Extractor {
        private final List<Track> tracks = new ArrayList<>();
        private String path;
        private Track selected;

        @Implementation
        protected void setDataSource(String path) throws IOException {
            this.path = path;
            tracks.addAll(Track.read(path));
        }

        @Implementation
        protected int getTrackCount() {
            return tracks.size();
        }

        @Implementation
        protected MediaFormat getTrackFormat(int index) {
            return tracks.get(index).format;
        }

        @Implementation
        protected void selectTrack(int index) {
            selected = tracks.get(index);
        }

        /** Moves to the sync sample at or before the time, at or after it, or the closer of the two. */
        @Implementation
        protected void seekTo(long timeUs, int mode) {
            int before = 0;
            int after = -1;
            for (int i = 0; i < selected.sizes.length && after < 0; i++) {
                if (selected.sync[i] && selected.timesUs[i] <= timeUs) {
                    before = i;
                }
                if (selected.sync[i] && selected.timesUs[i] >= timeUs) {
                    after = i;
                }
            }
            boolean useBefore = after < 0 || mode == MediaExtractor.SEEK_TO_PREVIOUS_SYNC || (mode == MediaExtractor.SEEK_TO_CLOSEST_SYNC
                    && timeUs - selected.timesUs[before] <= selected.timesUs[after] - timeUs);
            selected.sample = useBefore ? before : after;
        }

        @Implementation
        protected int readSampleData(ByteBuffer buffer, int offset) throws IOException {
            if (selected == null || selected.sample >= selected.sizes.length) {
                return -1;
            }
            byte[] data = new byte[selected.sizes[selected.sample]];
            try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
                file.seek(selected.offsets[selected.sample]);
                file.readFully(data);
            }
            buffer.clear();
            buffer.position(offset);
            buffer.put(data);
            buffer.limit(buffer.position());
            buffer.position(offset);
            return data.length;
        }

        @Implementation
        protected boolean advance() {
            if (selected == null || selected.sample >= selected.sizes.length) {
                return false;
            }
            selected.sample++;
            return true;
        }

        @Implementation
        protected long getSampleTime() {
            return selected == null || selected.sample >= selected.sizes.length ? -1 : selected.timesUs[selected.sample];
        }

        @Implementation
        protected int getSampleFlags() {
            return selected != null && selected.sample < selected.sizes.length && selected.sync[selected.sample]
                    ? MediaExtractor.SAMPLE_FLAG_SYNC : 0;
        }
    }

    /** One track of an MP4 file: its format and its samples' file offsets, sizes, decoding times and sync flags. */
    private static final class Track {
        MediaFormat format;
        long[] offsets;
        int[] sizes;
        long[] timesUs;
        boolean[] sync;
        int sample;

        /** The file's video and audio tracks, from its movie box; a file without one is no MP4 file. */
        static List<Track> read(String path) throws IOException {
            ByteBuffer movie = null;
            try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
                for (long at = 0; movie == null && at + 8 <= file.length(); ) {
                    file.seek(at);
                    long size = file.readInt() & 0xffffffffL;
                    boolean isMovie = type(file.readInt()).equals("moov");
                    // A size of 1 is followed by a 64-bit size; 0 runs to the end of the file.
                    int headerLength = size == 1 ? 16 : 8;
                    size = size == 1 ? file.readLong() : size == 0 ? file.length() - at : size;
                    if (size < headerLength) {
                        break;
                    }
                    if (isMovie) {
                        byte[] body = new byte[(int) size - headerLength];
                        file.readFully(body);
                        movie = ByteBuffer.wrap(body);
                    }
                    at += size;
                }
            }
            if (movie == null) {
                throw new IOException("Not an MP4 file: " + path);
            }
            List<Track> tracks = new ArrayList<>();
            for (ByteBuffer track : children(movie, "trak")) {
                Track read = parse(track);
                if (read != null) {
                    tracks.add(read);
                }
            }
            return tracks;
        }

        private static Track parse(ByteBuffer trak) {
            ByteBuffer handler = child(trak, "mdia/hdlr");
            ByteBuffer header = child(trak, "mdia/mdhd");
            ByteBuffer table = child(trak, "mdia/minf/stbl");
            if (handler == null || header == null || table == null) {
                return null;
            }
            // The first sample description: 8 bytes of version, flags and count, then the entry's size and type.
            ByteBuffer description = child(table, "stsd");
            String entry = type(description.getInt(12));
            Track track = new Track();
            if (type(handler.getInt(8)).equals("vide")) {
                track.format = MediaFormat.createVideoFormat(entry.startsWith("avc") ? "video/avc" : "video/" + entry,
                        description.getShort(40) & 0xffff, description.getShort(42) & 0xffff);
            } else if (type(handler.getInt(8)).equals("soun")) {
                track.format = MediaFormat.createAudioFormat(entry.equals("mp4a") ? "audio/mp4a-latm" : "audio/" + entry,
                        description.getInt(40) >>> 16, description.getShort(32) & 0xffff);
            } else {
                return null;
            }
            boolean version1 = header.get(0) == 1;
            long timescale = header.getInt(version1 ? 20 : 12) & 0xffffffffL;
            long duration = version1 ? header.getLong(24) : header.getInt(16) & 0xffffffffL;
            track.format.setLong(MediaFormat.KEY_DURATION, duration * 1000000 / timescale);

            ByteBuffer sizes = child(table, "stsz");
            int count = sizes.getInt(8);
            track.sizes = new int[count];
            track.offsets = new long[count];
            track.timesUs = new long[count];
            track.sync = new boolean[count];
            for (int i = 0; i < count; i++) {
                track.sizes[i] = sizes.getInt(4) != 0 ? sizes.getInt(4) : sizes.getInt(12 + 4 * i);
            }
            ByteBuffer times = child(table, "stts");
            long time = 0;
            for (int entryIndex = 0, i = 0; entryIndex < times.getInt(4); entryIndex++) {
                for (int n = 0; n < times.getInt(8 + 8 * entryIndex) && i < count; n++, i++) {
                    track.timesUs[i] = time * 1000000 / timescale;
                    time += times.getInt(12 + 8 * entryIndex) & 0xffffffffL;
                }
            }
            ByteBuffer syncSamples = child(table, "stss");
            for (int i = 0; i < count; i++) {
                track.sync[i] = syncSamples == null;
            }
            for (int i = 0; syncSamples != null && i < syncSamples.getInt(4); i++) {
                track.sync[syncSamples.getInt(8 + 4 * i) - 1] = true;
            }
            // Chunk offsets (32 or 64 bits), and how many samples each run of chunks holds.
            ByteBuffer chunks = child(table, "stco");
            ByteBuffer chunks64 = child(table, "co64");
            int chunkCount = chunks != null ? chunks.getInt(4) : chunks64.getInt(4);
            ByteBuffer samplesPerChunk = child(table, "stsc");
            int runs = samplesPerChunk.getInt(4);
            for (int run = 0, i = 0; run < runs; run++) {
                int last = run + 1 < runs ? samplesPerChunk.getInt(8 + 12 * (run + 1)) - 1 : chunkCount;
                for (int chunk = samplesPerChunk.getInt(8 + 12 * run); chunk <= last; chunk++) {
                    long offset = chunks != null ? chunks.getInt(4 + 4 * chunk) & 0xffffffffL : chunks64.getLong(8 * chunk);
                    for (int n = 0; n < samplesPerChunk.getInt(12 + 12 * run) && i < count; n++, i++) {
                        track.offsets[i] = offset;
                        offset += track.sizes[i];
                    }
                }
            }
            return track;
        }

        /** The bodies of the parent's boxes of that type. */
        private static List<ByteBuffer> children(ByteBuffer parent, String type) {
            List<ByteBuffer> found = new ArrayList<>();
            ByteBuffer at = parent.duplicate();
            at.position(0);
            while (at.remaining() >= 8) {
                int size = at.getInt();
                String name = type(at.getInt());
                if (size < 8 || size - 8 > at.remaining()) {
                    break;
                }
                ByteBuffer body = at.slice();
                body.limit(size - 8);
                if (name.equals(type)) {
                    found.add(body);
                }
                at.position(at.position() + size - 8);
            }
            return found;
        }

        /** The body of the box at that path of types under the parent, or null. */
        private static ByteBuffer child(ByteBuffer parent, String path) {
            for (String type : path.split("/")) {
                List<ByteBuffer> found = parent == null ? Collections.<ByteBuffer>emptyList() : children(parent, type);
                parent = found.isEmpty() ? null : found.get(0);
            }
            return parent;
        }

        private static String type(int code) {
            return new String(ByteBuffer.allocate(4).putInt(code).array(), StandardCharsets.US_ASCII);
        }
    }
}
