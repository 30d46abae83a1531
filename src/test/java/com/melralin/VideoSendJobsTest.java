package com.melralin;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaExtractor;
import android.os.Environment;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.media.DeviceMediaStack;
import com.garrobex.ids.IDS;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.media.VideoActivity;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.ui.activities.ConversationActivity;
import com.melralin.ui.activities.ProfileIconSourceActivity;
import com.melralin.util.imagepicker.ImagePickerActivity;
import com.zennonix.ap.ShadowLn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Videos picked in a chat (VideoActivity), from the chats sample state: each is compressed
 * on Send by the app's own task, on the device's codecs (DeviceMediaStack), and the compressed file goes out with its
 * comment; a clip over the length limit goes out as its first part within the limit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ChatsJobsTest.RecordingCore.class, ShadowIDS.class,
        ShadowBBIDStorage.class, DeviceMediaStack.Codec.class, DeviceMediaStack.Extractor.class, DeviceMediaStack.Egl.class,
        DeviceMediaStack.EglExt.class, DeviceMediaStack.Texture.class, DeviceMediaStack.Player.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoSendJobsTest {
    private static final String CONV = "bbmpim://conversation/1";

    @After
    public void end() {
        IDS.ids_clear_identity();
        ProgramRunner.endProcess();
    }

    private static ConversationActivity chat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProgramRunner.storeState(new String(Files.readAllBytes(Paths.get("src/test/resources/chats-state.json")), "UTF-8"));
        ChatsJobsTest.RecordingCore.sent.clear();
        return (ConversationActivity) ProgramRunner.launch(ConversationActivity.class.getName(), "conversation_uri=" + CONV);
    }

    /** The camera's video on the device, picked in the chat's picker (its album, then the video): the video screen opens. */
    private static ActivityController<VideoActivity> pick(ConversationActivity chat, String name) throws Exception {
        File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + name);
        video.getParentFile().mkdirs();
        Files.copy(Paths.get("src/test/resources/videos", name), video.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ChatsJobsTest.DeviceMedia.video = video.getPath();
        chat.findViewById(R.id.attach_file).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        ImagePickerActivity pickerScreen = Robolectric.buildActivity(ImagePickerActivity.class, picker).setup().get();
        ProgramRunner.settle();
        AdapterView<?> grid = pickerScreen.findViewById(R.id.gridGallery);
        for (int step = 0; step < 2; step++) {
            shadowOf(grid).performItemClick(0);
            ProgramRunner.settle();
        }
        pickerScreen.findViewById(R.id.toolbar_done_button).performClick();
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, shadowOf(pickerScreen).getResultIntent());
        Intent videoIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(video.getPath(), videoIntent.getStringExtra("video.path"));
        ActivityController<VideoActivity> screen = Robolectric.buildActivity(VideoActivity.class, videoIntent).setup();
        ProgramRunner.settle();
        return screen;
    }

    /** Send, then the user waits: the compression runs on its own thread, the screen's frames and result on the main one. */
    private static Intent send(VideoActivity screen) throws Exception {
        screen.findViewById(R.id.send_button).performClick();
        for (long until = System.currentTimeMillis() + 60000; !screen.isFinishing() && System.currentTimeMillis() < until; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(2);
        }
        assertTrue(ProgramRunner.texts(screen.getWindow().getDecorView(), new ArrayList<String>()).toString(), screen.isFinishing());
        return shadowOf(screen).getResultIntent();
    }

    /** The bytes of the clip's samples (all its tracks) up to the time: the device's codecs pass them on unchanged. */
    private static long bytesThrough(String clip, long timeUs) throws Exception {
        long bytes = 0;
        ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource("src/test/resources/videos/" + clip);
        for (int track = 0; track < extractor.getTrackCount(); track++) {
            for (extractor.selectTrack(track); extractor.getSampleTime() >= 0 && extractor.getSampleTime() <= timeUs; extractor.advance()) {
                bytes += extractor.readSampleData(buffer, 0);
            }
        }
        extractor.release();
        return bytes;
    }

    /** The device's media store, holding ten photos and then a video in its camera album. */
    public static class CameraRoll extends ChatsJobsTest.DeviceMedia {
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            for (int id = 1; id <= 10; id++) {
                cursor.addRow(new Object[]{id, 1, "image/jpeg", "/sdcard/DCIM/Camera/photo" + id + ".jpg", id, "Camera", "camera", null, null, null, null});
            }
            cursor.addRow(new Object[]{11, 3, "video/mp4", null, null, null, null, "/sdcard/DCIM/Camera/clip.mp4", 11, "Camera", "camera"});
            return cursor;
        }
    }

    /** Ten photos picked in the chat's picker, the most it takes: the video picked after them is refused, and the ten go out. */
    @Test
    public void videoPastTheSelectionLimitIsRefused() throws Exception {
        ConversationActivity chat = chat();
        Robolectric.setupContentProvider(CameraRoll.class, "media");
        chat.findViewById(R.id.attach_file).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        ImagePickerActivity pickerScreen = Robolectric.buildActivity(ImagePickerActivity.class, picker).setup().get();
        ProgramRunner.settle();
        AdapterView<?> grid = pickerScreen.findViewById(R.id.gridGallery);
        // the album, then its ten photos and its video
        shadowOf(grid).performItemClick(0);
        ProgramRunner.settle();
        for (int item = 0; item <= 10; item++) {
            // scrolled to it, as the user does to reach it
            grid.setSelection(item);
            ProgramRunner.settle();
            grid.performItemClick(grid.getChildAt(item - grid.getFirstVisiblePosition()), item, item);
            ProgramRunner.settle();
        }
        pickerScreen.findViewById(R.id.toolbar_done_button).performClick();
        Intent picked = shadowOf(pickerScreen).getResultIntent();
        assertEquals(10, picked.getStringArrayExtra("all_path").length);
        assertEquals(null, picked.getStringExtra("video_path"));
    }

    /** A new avatar's photo, on a device with no gallery app: the app's own picker asks for the storage access, and Back closes it. */
    @Test
    public void pickerStillAskingForStorageClosesOnBack() throws Exception {
        ProgramRunner.storeState(new String(Files.readAllBytes(Paths.get("src/test/resources/chats-state.json")), "UTF-8"));
        Activity source = ProgramRunner.launch(ProfileIconSourceActivity.class.getName(), "");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf((AdapterView<?>) source.findViewById(R.id.source_list)).performItemClick(0);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        Intent picker = shadowOf(source).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        ImagePickerActivity pickerScreen = Robolectric.buildActivity(ImagePickerActivity.class, picker).setup().get();
        ProgramRunner.settle();
        pickerScreen.onBackPressed();
        assertTrue(pickerScreen.isFinishing());
    }

    /** Clips within the length limit go out whole. */
    @Test
    public void videosSentWithTheirCommentsShowInTheChat() throws Exception {
        ConversationActivity chat = chat();
        Robolectric.setupContentProvider(ChatsJobsTest.DeviceMedia.class, "media");
        View bubbles = chat.findViewById(R.id.list_messages);
        String[][] videos = {{"harbour.mp4", "Boats at dawn"}, {"ridge.mp4", "The whole ridge walk"}};
        for (String[] video : videos) {
            VideoActivity screen = pick(chat, video[0]).get();
            ((TextView) screen.findViewById(R.id.message_input_text)).setText(video[1]);
            Intent result = send(screen);
            File compressed = new File(result.getStringExtra("video.updated.path"));
            assertFalse(result.getBooleanExtra("video.keepFile", true));
            assertEquals(bytesThrough(video[0], Long.MAX_VALUE), compressed.length());
            shadowOf(chat).receiveResult(screen.getIntent(), Activity.RESULT_OK, result);
            ProgramRunner.settle();
            List<String> shown = ProgramRunner.texts(bubbles, new ArrayList<String>());
            assertTrue(shown.toString(), shown.contains(video[1]));
            assertTrue(shown.toString(), shown.toString().contains(compressed.getName()));
        }
    }

    /**
     * A device whose encoder of the one kind gives its output format only with its first encoded output, after two
     * inputs (as an AAC encoder's priming holds back its first frame): the other encoder has samples ready before.
     */
    @Implements(MediaCodec.class)
    public static class LateFormatCodec extends DeviceMediaStack.Codec {
        static String lateMime;
        private boolean late;
        private int inputs;

        @Override
        @Implementation(minSdk = 26)
        protected void native_configure(String[] keys, Object[] values, Surface surface, MediaCrypto crypto,
                                        @ClassName("android.os.IHwBinder") Object descramblerBinder, int flags) {
            late = (flags & MediaCodec.CONFIGURE_FLAG_ENCODE) != 0 && Arrays.asList(values).contains(lateMime);
            super.native_configure(keys, values, surface, crypto, descramblerBinder, flags);
        }

        @Override
        @Implementation
        protected void native_queueInputBuffer(int index, int offset, int size, long timeUs, int flags) {
            inputs++;
            super.native_queueInputBuffer(index, offset, size, timeUs, flags);
        }

        @Override
        @Implementation
        protected int native_dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
            return late && inputs < 2 ? MediaCodec.INFO_TRY_AGAIN_LATER : super.native_dequeueOutputBuffer(info, timeoutUs);
        }
    }

    /** On such devices, whichever encoder is the late one, the clip still goes out whole: no sample is lost. */
    @Test
    @Config(shadows = LateFormatCodec.class)
    public void clipGoesOutWholeWhenOneEncodersFormatComesLate() throws Exception {
        ConversationActivity chat = chat();
        Robolectric.setupContentProvider(ChatsJobsTest.DeviceMedia.class, "media");
        for (String lateMime : new String[]{"audio/mp4a-latm", "video/avc"}) {
            LateFormatCodec.lateMime = lateMime;
            File compressed = new File(send(pick(chat, "harbour.mp4").get()).getStringExtra("video.updated.path"));
            assertEquals(lateMime, bytesThrough("harbour.mp4", Long.MAX_VALUE), compressed.length());
        }
    }

    /** A clip over the length limit: the user is asked to trim it, and Send sends its first 236 s, the limit. */
    @Test
    public void clipOverTheLengthLimitIsSentAsItsFirstPartWithinIt() throws Exception {
        ConversationActivity chat = chat();
        Robolectric.setupContentProvider(ChatsJobsTest.DeviceMedia.class, "media");
        VideoActivity screen = pick(chat, "marathon.mp4").get();
        List<String> toast = ProgramRunner.texts(ShadowToast.getLatestToast().getView(), new ArrayList<String>());
        assertTrue(toast.toString(), toast.contains(RuntimeEnvironment.getApplication().getString(R.string.compression_dialog_trim_required)));
        File compressed = new File(send(screen).getStringExtra("video.updated.path"));
        assertEquals(bytesThrough("marathon.mp4", 236000000L), compressed.length());
    }
}
