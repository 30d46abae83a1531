/*
 * Robolectric tests over chats and the main screen: a broadcast, the tabs, the attach row, typing
 * notices, an auto-started call, chat and invite dialogs, the share screen, an ad request and a
 * screen rebuilt from saved state. Each test reads the sample state JSON afresh, edits it and
 * launches through open, which stores it and checks that the screen in front is the one asked for.
 * The RecordingCore shadow copies every JSON message queued for the core service into a static
 * list and RecordingCalls notes each peer the call engine is asked to call; sent and last filter
 * the first list by request name, so assertions read what the app sent as well as what it shows.
 * Because those lists and the CallManager instance are static, start empties them before each
 * test, and end clears the identity and ends the process after it. settle moves the main looper on
 * in virtual time while giving background threads real time.
 */
package com.melralin;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.media.DeviceMediaStack;
import com.brarovia.bbm.BbmCoreService;
import com.brarovia.bbm.BbmMediaCallService;
import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.IDS;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.google.common.base.Optional;
import com.melralin.call.CallManager;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.media.VideoActivity;
import com.melralin.ui.activities.BroadcastActivity;
import com.melralin.ui.activities.ConversationActivity;
import com.melralin.ui.activities.ConversationLargeMessageViewerActivity;
import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.activities.StartChatActivity;
import com.melralin.util.imagepicker.ImagePickerActivity;
import com.zennonix.ap.ShadowLn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chats and the main screen, from the chats sample state: a broadcast, the Contacts
 * and Groups tabs, the composer's attach row and its picture, location and video choices, a large
 * message's viewer and a chat opened to place a call. What the app sends is read as the core gets it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ChatsJobsTest.RecordingCore.class, ShadowIDS.class,
        ShadowBBIDStorage.class, ChatsJobsTest.RecordingCalls.class, DeviceMediaStack.Codec.class, DeviceMediaStack.Extractor.class,
        DeviceMediaStack.Egl.class, DeviceMediaStack.EglExt.class, DeviceMediaStack.Texture.class, DeviceMediaStack.Player.class})
public class ChatsJobsTest {
    // The 1:1 conversation most tests open, also the value expected wherever a request names the
    // conversation.
    private static final String CONV = "bbmpim://conversation/1";

    /** The core stand-in, keeping each message the app sends it. */
    @Implements(BbmCoreService.class)
    public static class RecordingCore extends ShadowBbmCoreService {
        /**
         * Static so the helpers can read it without the shadow instance; it grows through a test
         * and is emptied in start before the next.
         */
        static final List<JSONObject> sent = new ArrayList<>();
        @RealObject
        private BbmCoreService core;

        @Override
        @Implementation
        protected boolean prv_msgToService() throws org.json.JSONException {
            // The private m_messageQueue is read before the real method runs; each entry's
            // getMessage bytes are decoded as UTF-8 JSON, so an entry that is not JSON fails with
            // JSONException.
            Queue<?> queue = ReflectionHelpers.getField(core, "m_messageQueue");
            for (Object message : queue) {
                sent.add(new JSONObject(new String((byte[]) ReflectionHelpers.callInstanceMethod(message, "getMessage"), StandardCharsets.UTF_8)));
            }
            // Delegates afterwards, so the real handling still takes place and its result is
            // returned unchanged.
            return super.prv_msgToService();
        }
    }

    /** The call engine, keeping whom the app asked it to call. */
    @Implements(BbmMediaCallService.class)
    public static class RecordingCalls {
        /**
         * Peer addresses in the order makeCall was asked for them; emptied in start.
         */
        static final List<String> called = new ArrayList<>();

        @Implementation
        protected BbmMediaCallService.MakeCallResult makeCall(String peerAddress, String displayName, boolean videoOffered) {
            called.add(peerAddress);
            // The result handed back is built reflectively from the two int arguments shown.
            return ReflectionHelpers.callConstructor(BbmMediaCallService.MakeCallResult.class,
                    ReflectionHelpers.ClassParameter.from(int.class, -1), ReflectionHelpers.ClassParameter.from(int.class, 17));
        }
    }

    /** The device's media store, holding one video: it gives it when asked for videos. */
    public static class DeviceMedia extends android.content.ContentProvider {
        /**
         * DeviceMedia serves one video row for a query that asks for videos and an empty cursor
         * for any other; this is the path of that video, set by the test before the provider is
         * registered.
         */
        static String video;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String selection, String[] args, String order) {
            // The cursor takes the caller's own columns while the row below holds 11 values in a
            // fixed order; MatrixCursor.addRow throws IllegalArgumentException when the counts
            // differ, so the querying code must ask for exactly 11 columns in that order.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            int type = android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            // selection must not be null here; a query without the video media type in it gets no
            // rows.
            if (selection.contains("media_type=" + type)) {
                cursor.addRow(new Object[]{1, type, "video/mp4", null, null, null, null, video, 1, "Camera", "camera"});
            }
            return cursor;
        }

        /**
         * The remaining operations do nothing: no type, no inserted row and zero rows changed.
         */
        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void start() throws Exception {
        // Clearing the CallManager singleton lets each test get a fresh one, and the static
        // recorders are emptied because they outlive a single test.
        ReflectionHelpers.setStaticField(CallManager.class, "instance", null);
        RecordingCore.sent.clear();
        RecordingCalls.called.clear();
    }

    @After
    public void end() {
        IDS.ids_clear_identity();
        ProgramRunner.endProcess();
    }

    // A new parse on each call, so a test may change the object freely.
    private static JSONObject state() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("src/test/resources/chats-state.json")), StandardCharsets.UTF_8));
    }

    // Stores the state, launches by class name with the extras string, and fails at once if
    // another screen ended up in front.
    private static Activity open(JSONObject state, Class<? extends Activity> screen, String extras) throws Exception {
        ProgramRunner.storeState(state.toString());
        Activity front = ProgramRunner.launch(screen.getName(), extras);
        assertEquals(screen, front.getClass());
        return front;
    }

    /** As the user waits a moment: the core's answers and the screen's delayed work come in. */
    private static void settle() throws InterruptedException {
        // Ten rounds of 400 ms of virtual looper time and 30 ms of real sleep: 4 seconds of posted
        // and delayed work, with about 300 ms for background threads to post their answers.
        for (int round = 0; round < 10; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            Thread.sleep(30);
        }
    }

    /** The requests of that name the app sent to the core. */
    private static List<JSONObject> sent(String name) {
        // Keeps only messages whose top level has the given key and returns the inner object;
        // optJSONObject yields null when that value is not an object, and such nulls stay in the
        // list.
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject message : RecordingCore.sent) {
            if (message.has(name)) {
                found.add(message.optJSONObject(name));
            }
        }
        return found;
    }

    private static List<String> texts(View view) {
        return ProgramRunner.texts(view, new ArrayList<String>());
    }

    @Test
    public void broadcastToTwoContactsIsSent() throws Exception {
        BroadcastActivity broadcast = (BroadcastActivity) open(state(), BroadcastActivity.class, "");
        AdapterView<?> suggestions = broadcast.findViewById(R.id.broadcast_contact_suggestion);
        TextView input = broadcast.findViewById(R.id.broadcast_input);
        // Each typed name must narrow the suggestions to one visible row, which is clicked to add
        // that contact.
        for (String name : new String[]{"Bo", "Cleo"}) {
            input.setText(name);
            settle();
            assertEquals(View.VISIBLE, suggestions.getVisibility());
            assertEquals(1, suggestions.getAdapter().getCount());
            suggestions.performItemClick(null, 0, 0);
            settle();
        }
        ((TextView) broadcast.findViewById(R.id.broadcast_message)).setText("Walk at nine");
        settle();
        // No settle after Done: the single textMessage must already be captured when the click
        // returns.
        broadcast.findViewById(R.id.toolbar_done_button).performClick();
        List<JSONObject> messages = sent("textMessage");
        assertEquals(1, messages.size());
        JSONObject message = messages.get(0);
        assertTrue(message.optBoolean("broadcast"));
        assertEquals("Walk at nine", message.optString("text"));
        // The to array follows the order in which the contacts were picked, user 2 then user 3.
        assertEquals("bbmpim://user/id/2", message.getJSONArray("to").getString(0));
        assertEquals("bbmpim://user/id/3", message.getJSONArray("to").getString(1));
    }

    @Test
    public void contactsAndGroupsTabsShowTheirRows() throws Exception {
        JSONObject state = state();
        // Adds one pending group restore so the Groups list shows it after the group already in
        // the sample.
        state.getJSONObject("Groups").put("groupRestoreStatus", new JSONArray().put(new JSONObject().put("restoreStatusId", "r1")
                .put("groupUri", "bbgroup://group/2").put("name", "Book Club").put("status", "Pending")));
        Activity main = open(state, MainActivity.class, "");
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.main_viewpager);
        // Contacts, then a far tab (the pager drops the Contacts page's view), then Contacts again.
        for (int tab : new int[]{2, 0, 2}) {
            pager.setCurrentItem(tab, false);
            settle();
        }
        // Looked up through the pager, so it finds the view of the page built again on the second
        // visit.
        View contacts = pager.findViewById(R.id.contacts_nonempty_layout);
        assertTrue(contacts.isShown());
        assertTrue(texts(contacts).toString(), texts(contacts).contains("Bo Renn"));

        // Page 3 is the groups list; its texts must be exactly the two group names, in that order.
        pager.setCurrentItem(3, false);
        settle();
        View groups = pager.findViewById(R.id.groups_list);
        assertEquals("[Hiking Club, Book Club]", texts(groups).toString());
    }

    /** The shown view whose text (or an inner text) is the given one, clickable or inside a clickable one. */
    private static View clickable(View view, String text) {
        // Depth-first, the first shown TextView with exactly this text wins; from it the climb
        // goes to the nearest ancestor with a click listener, and the cast throws if none has one.
        // Null means nothing matched, and callers click the result directly, so a missing text
        // fails with a NullPointerException.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            while (!view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JSONObject last(List<JSONObject> requests) {
        // Fails if that request was never sent; otherwise the newest, since the recorder appends
        // in order.
        assertFalse(requests.isEmpty());
        return requests.get(requests.size() - 1);
    }

    @Test
    public void attachRowSendsPictureLocationAndVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage and location permissions are granted, and the device given a position, before
        // the chat opens.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        deviceKnowsItsPlace(app);
        ConversationActivity chat = (ConversationActivity) open(state(), ConversationActivity.class, "conversation_uri=" + CONV);
        // The four attach buttons must all be shown; the resource entry name is the failure
        // message.
        for (int id : new int[]{R.id.attach_camera, R.id.attach_briroto, R.id.attach_file, R.id.attach_more}) {
            assertTrue(chat.getResources().getResourceEntryName(id), chat.findViewById(id).isShown());
        }

        // A picture from the picker goes out as the chat's file.
        File picture = new File(app.getFilesDir(), "walk.jpg");
        // The file holds only three bytes; the test checks the path sent, not the content.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        chat.findViewById(R.id.attach_file).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("all_path", new String[]{picture.getPath()}));
        settle();
        android.support.v7.widget.RecyclerView bubbles = chat.findViewById(R.id.list_messages);
        // Item count before sending; after settle the list must hold exactly one item more.
        int before = bubbles.getAdapter().getItemCount();
        chat.findViewById(R.id.send_button).performClick();
        // Read before settle, so the fileTransferSend request must be recorded when the click
        // returns.
        assertEquals(picture.getPath(), last(sent("fileTransferSend")).getString("path"));
        settle();
        assertEquals(before + 1, bubbles.getAdapter().getItemCount());

        // The location choice among the attachments sends the current position.
        chat.findViewById(R.id.attach_more).performClick();
        settle();
        clickable(chat.getWindow().getDecorView(), chat.getString(R.string.attach_list_location)).performClick();
        settle();
        // The newest requestListAdd carries the location; its first element's latitude is the 51.5
        // that deviceKnowsItsPlace set.
        JSONObject location = last(sent("requestListAdd"));
        assertEquals("location", location.getString("type"));
        assertEquals("51.5", location.getJSONArray("elements").getJSONObject(0).getString("latitude"));

        // A video picked in the chat's picker (its album, then the video) goes through the video screen;
        // what that gives back goes out with its comment.
        File video = new File(app.getFilesDir(), "walk.mp4");
        Files.write(video.toPath(), new byte[]{4, 5, 6});
        DeviceMedia.video = video.getPath();
        // Registered under the authority "media", the one MediaStore content URIs use, so the
        // picker's media queries reach DeviceMedia.
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
        // The picker screen is built from the intent the chat started, so its result can be handed
        // back under that request.
        ImagePickerActivity pickerScreen = Robolectric.buildActivity(ImagePickerActivity.class, picker).setup().get();
        settle();
        AdapterView<?> grid = pickerScreen.findViewById(R.id.gridGallery);
        for (int step = 0; step < 2; step++) {
            // Position 0 twice: the first click opens the only album, the second picks its only
            // video.
            shadowOf(grid).performItemClick(0);
            settle();
        }
        View send = pickerScreen.findViewById(R.id.toolbar_done_button);
        // The done button must be enabled once the video is chosen.
        assertTrue(send.isEnabled());
        send.performClick();
        // Handing the picker's result to the chat makes the chat start the video screen, whose
        // intent is read next.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, shadowOf(pickerScreen).getResultIntent());
        Intent videoIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(VideoActivity.class.getName(), videoIntent.getComponent().getClassName());
        assertEquals(CONV, videoIntent.getStringExtra("video.for.conversation"));
        // Only created at first, so the comment is typed before the screen starts.
        org.robolectric.android.controller.ActivityController<VideoActivity> videoScreen = Robolectric.buildActivity(VideoActivity.class, videoIntent).create();
        ((TextView) videoScreen.get().findViewById(R.id.message_input_text)).setText("Summit");
        // Its screen, before Send: the video's preview, and nothing compressing yet.
        videoScreen.start().visible();
        settle();
        assertTrue(videoScreen.get().findViewById(R.id.video_preview).getHeight() > 0);
        assertFalse(texts(videoScreen.get().getWindow().getDecorView()).toString(), texts(videoScreen.get().getWindow().getDecorView()).contains("Compressing..."));
        assertFalse(videoScreen.get().findViewById(R.id.progress_bar).isShown());
        // Resuming must finish the video screen; its result then goes back to the chat, which
        // sends the file with the typed comment as its description.
        videoScreen.resume();
        assertTrue(videoScreen.get().isFinishing());
        shadowOf(chat).receiveResult(videoIntent, Activity.RESULT_OK, shadowOf(videoScreen.get()).getResultIntent());
        JSONObject sentVideo = last(sent("fileTransferSend"));
        assertEquals(video.getPath(), sentVideo.getString("path"));
        assertEquals("Summit", sentVideo.getString("description"));
    }

    /** Typing in a chat, leaving it before the typing is told and typing again on return: the contact is told. */
    @Test
    public void typingAfterReturningToTheChatIsTold() throws Exception {
        // open launches the chat from the stored state; a second controller is then built on the
        // same intent and set up, and this test drives that one.
        Activity front = open(state(), ConversationActivity.class, "conversation_uri=" + CONV);
        org.robolectric.android.controller.ActivityController<ConversationActivity> chat = Robolectric.buildActivity(ConversationActivity.class, front.getIntent()).setup();
        TextView input = chat.get().findViewById(R.id.message_input_text);
        input.setText("On my");
        // Pausing and resuming between the two edits is the leaving and returning; the second edit
        // must still lead to a notice.
        chat.pause().resume();
        input.setText("On my way");
        // The looper is moved on six seconds of virtual time; the newest typingNotification must
        // then name this chat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(CONV, last(sent("typingNotification")).getString("conversationUri"));
    }

    /** The device's geocoder, which names a position by one address line, as today's do. */
    @Implements(android.location.Geocoder.class)
    public static class OneLineGeocoder {
        @Implementation
        protected List<android.location.Address> getFromLocation(double latitude, double longitude, int maxResults) {
            android.location.Address address = new android.location.Address(java.util.Locale.UK);
            address.setAddressLine(0, "10 Whitehall Place");
            return java.util.Collections.singletonList(address);
        }
    }

    /** The device's GPS is on and knows where it is. */
    private static void deviceKnowsItsPlace(Application app) {
        // GPS is switched on and given a last known fix at latitude 51.5 and longitude -0.125,
        // stamped with the current time so its age is close to zero when the chat reads it.
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(51.5);
        here.setLongitude(-0.125);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** A shared location carries the street that the device's geocoder names for the position. */
    @Test
    @Config(shadows = OneLineGeocoder.class)
    public void sharedLocationCarriesItsStreet() throws Exception {
        // The geocoder shadow named in this method's @Config joins the class's shadows for this
        // test only.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        deviceKnowsItsPlace(app);
        ConversationActivity chat = (ConversationActivity) open(state(), ConversationActivity.class, "conversation_uri=" + CONV);
        chat.findViewById(R.id.attach_more).performClick();
        settle();
        clickable(chat.getWindow().getDecorView(), chat.getString(R.string.attach_list_location)).performClick();
        settle();
        assertEquals("10 Whitehall Place", last(sent("requestListAdd")).getJSONArray("elements").getJSONObject(0).getString("street"));
    }

    @Test
    public void largeMessageOpensInItsViewer() throws Exception {
        // Conversation 2 is the one holding the large message in the sample.
        Activity chat = open(state(), ConversationActivity.class, "conversation_uri=bbmpim://conversation/2");

        clickable(chat.findViewById(R.id.list_messages), "My notes on chapter three").performClick();
        // A plain start, not for result; its component must be the viewer.
        Intent viewer = shadowOf(chat).getNextStartedActivity();
        assertEquals(ConversationLargeMessageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(ConversationLargeMessageViewerActivity.class, viewer).setup().get();
        settle();
        // Both sides are trimmed, so only the text itself must match the resource file, not
        // surrounding whitespace.
        assertEquals(new String(Files.readAllBytes(Paths.get("src/test/resources/large-message.txt")), StandardCharsets.UTF_8).trim(),
                ((TextView) shown.findViewById(R.id.large_message_textview)).getText().toString().trim());
    }

    @Test
    public void autoStartedCallIsPlacedOnTheFirstLaunch() throws Exception {
        // The auto-start flag rides in the launch string as a boolean extra after the conversation
        // URI.
        open(state(), ConversationActivity.class, "conversation_uri=" + CONV + ";auto_start_voice_call=b:true");
        settle();
        // Exactly one call, to the peer address shown, must be asked for after one launch.
        assertEquals("[2B1C2D3E]", RecordingCalls.called.toString());
    }

    @Test
    public void startChatRowHasASmallAvatarBesideTheName() throws Exception {
        Activity start = open(state(), StartChatActivity.class, "");
        View row = clickable(start.getWindow().getDecorView(), "Bo Renn");
        View avatar = row.findViewById(R.id.contact_photo);
        // The avatar must have a width and stay under a quarter of the row: with a row 1000 wide
        // it may be 1 to 249 wide.
        assertTrue(avatar.getWidth() > 0 && avatar.getWidth() < row.getWidth() / 4);
        // Its right edge may not pass the name's left edge, so the avatar sits before the name.
        assertTrue(avatar.getRight() <= row.findViewById(R.id.contact_name).getLeft());
    }

    /** A touch at the view's centre, as the finger lands on the screen. */
    private static void touch(Activity activity, int action, View view) {
        // Screen position plus half the view's size: a view at (40, 900) sized 120 by 120 is
        // touched at (100, 960); dispatched on the activity so its window routes the event.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        long now = android.os.SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
    }

    @Test
    public void pdfAndVoiceNoteAreSentAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ConversationActivity chat = (ConversationActivity) open(state(), ConversationActivity.class, "conversation_uri=" + CONV);
        View bubbles = chat.findViewById(R.id.list_messages);
        File pdf = new File(app.getFilesDir(), "plan.pdf");
        Files.write(pdf.toPath(), new byte[]{1, 2, 3});
        chat.findViewById(R.id.attach_file).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The result lists one file, a PDF, through the same all_path extra a picture uses.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("all_path", new String[]{pdf.getPath()}));
        settle();
        chat.findViewById(R.id.send_button).performClick();
        settle();
        // The bubble list must then show the file's name.
        assertTrue(texts(bubbles).toString(), texts(bubbles).contains("plan.pdf"));

        // Held on the record button: the recorder starts; the device's recorder writes its file; released on the button.
        chat.findViewById(R.id.voice_button).performClick();
        settle();
        // The voice button has brought up the record button, which is pressed down at its centre.
        View record = chat.findViewById(R.id.record_button);
        touch(chat, android.view.MotionEvent.ACTION_DOWN, record);
        settle();
        assertTrue(record.isShown());
        View button = record;
        // The recorder lives on the enclosing VoiceNoteButton; its private recorder field holds an
        // object whose own recorder field is an Optional of the platform MediaRecorder.
        while (!(button instanceof com.melralin.ui.VoiceNoteButton)) {
            button = (View) button.getParent();
        }
        Object recorder = ReflectionHelpers.getField(button, "recorder");
        // The shadow reports where the recorder was told to write; the test writes bytes there
        // itself before the release.
        String path = shadowOf(((Optional<android.media.MediaRecorder>) ReflectionHelpers.getField(recorder, "recorder")).get()).getOutputPath();
        Files.write(Paths.get(path), new byte[]{7, 8, 9});
        touch(chat, android.view.MotionEvent.ACTION_UP, record);
        settle();
        // Releasing must send that exact path and show its file name in the list.
        assertEquals(path, last(sent("fileTransferSend")).getString("path"));
        assertTrue(texts(bubbles).toString(), texts(bubbles).contains(new File(path).getName()));
    }

    /** End chat from the 1:1 chat's menu ends it; the chat with several people offers no call and is left. */
    @Test
    public void endChatAndLeaveFromTheChatMenu() throws Exception {
        JSONObject state = state();
        // The state carries over: after the 1:1 chat ends it is reread from the file the app
        // stores, so the conference opens from what the first pass left.
        for (String uri : new String[]{CONV, "bbmpim://conversation/2"}) {
            boolean oneToOne = uri.equals(CONV);
            Activity chat = open(state, ConversationActivity.class, "conversation_uri=" + uri);
            settle();
            android.view.Menu menu = ((android.support.v7.widget.Toolbar) chat.findViewById(R.id.main_toolbar)).getMenu();
            // The call item shows only in the 1:1 chat, and the delete item's title differs by
            // chat type.
            assertEquals(oneToOne, menu.findItem(R.id.conversation_menu_call).isVisible());
            assertEquals(oneToOne ? "End chat" : "Leave chat", menu.findItem(R.id.conversation_menu_delete).getTitle().toString());
            menu.performIdentifierAction(R.id.conversation_menu_delete, 0);
            settle();
            ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            // The positive button of the confirmation has been pressed; the screen must then be
            // finishing.
            assertTrue(chat.isFinishing());
            state = new JSONObject(new String(Files.readAllBytes(new File(chat.getFilesDir(), com.brarovia.bbm.CoreStateStore.FILE_NAME).toPath()), StandardCharsets.UTF_8));
            // The conversation's URI must be gone from the stored conversation array.
            assertFalse(state.getJSONObject("Core").getJSONArray("conversation").toString().contains(uri));
            // Ending the process here lets the next pass launch afresh.
            ProgramRunner.endProcess();
        }
    }

    @Test
    public void mpcDetailsShowsParticipantRowsWithSmallAvatars() throws Exception {
        Activity details = open(state(), com.melralin.ui.activities.MpcDetailsActivity.class, "MPCUri=bbmpim://conversation/2");
        settle();
        for (String name : new String[]{"Cleo Marsh", "Dev Oakes"}) {
            View row = clickable(details.getWindow().getDecorView(), name);
            View avatar = row.findViewById(R.id.member_photo);
            // Width and height are both held under a quarter of the row's width.
            assertTrue(avatar.getWidth() > 0 && avatar.getWidth() < row.getWidth() / 4 && avatar.getHeight() < row.getWidth() / 4);
            // Compared with the username's parent, the block that holds the name.
            assertTrue(avatar.getRight() <= ((View) row.findViewById(R.id.member_username).getParent()).getLeft());
        }
    }

    /** The first tap on an own message in the chat with several people opens its status screen (rows: small avatar, name). */
    @Test
    public void firstTapOnOwnMessageInMultiPersonChatOpensItsStatus() throws Exception {
        JSONObject state = state();
        // The core global messageStatusEnabled is set to true before the chat opens.
        state.getJSONObject("Core").getJSONArray("global").put(new JSONObject().put("name", "messageStatusEnabled").put("value", true));
        Activity chat = open(state, ConversationActivity.class, "conversation_uri=bbmpim://conversation/2");
        ((TextView) chat.findViewById(R.id.message_input_text)).setText("Walk at nine");
        chat.findViewById(R.id.send_button).performClick();
        settle();
        // The first tap on the message just sent must start ConferenceMessageStatusActivity.
        clickable(chat.findViewById(R.id.list_messages), "Walk at nine").performClick();
        settle();
        Intent status = shadowOf(chat).getNextStartedActivity();
        assertNotNull(status);
        assertEquals(com.melralin.ui.activities.ConferenceMessageStatusActivity.class.getName(), status.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(com.melralin.ui.activities.ConferenceMessageStatusActivity.class, status).setup().get();
        settle();
        View avatar = shown.findViewById(R.id.message_status_avatar);
        // The status row's avatar must be under a quarter of its parent's width.
        assertTrue(avatar.getWidth() > 0 && avatar.getWidth() < ((View) avatar.getParent()).getWidth() / 4);
    }

    /** Whether the view lies on screen within the container. */
    private static boolean within(View container, View view) {
        // Every edge counts inclusively: a container at x 0 and 200 wide holds a view at x 150
        // that is 50 wide, since 150 + 50 = 200.
        int[] outer = new int[2];
        int[] inner = new int[2];
        container.getLocationOnScreen(outer);
        view.getLocationOnScreen(inner);
        return inner[0] >= outer[0] && inner[1] >= outer[1] && inner[0] + view.getWidth() <= outer[0] + container.getWidth()
                && inner[1] + view.getHeight() <= outer[1] + container.getHeight();
    }

    /** A protected chat asks for a passphrase: create shows Cancel and Next in their row, Next moves to share, whose rows hold Email, SMS, Other. */
    @Test
    public void protectedChatPassphraseDialogShowsEachModesButtons() throws Exception {
        JSONObject state = state();
        // Bo Renn's chats are protected (flag Q), with a passphrase to share.
        for (String type : new String[]{"user", "contact"}) {
            // The user record at index 1 and the contact record at index 0 both get the flag
            // string "EQ".
            state.getJSONObject("Core").getJSONArray(type).getJSONObject(type.equals("user") ? 1 : 0).put("flags", "EQ");
        }
        open(state, ConversationActivity.class, "conversation_uri=" + CONV);
        settle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Create's row, then share's two rows.
        int[][] rows = {{R.id.create_passphrase_buttons, R.id.key_exchange_cancel_passphrase, R.id.key_exchange_confirm_passphrase},
                {R.id.share_passphrase_buttons_1, R.id.passphrase_email, R.id.passphrase_sms}, {R.id.share_passphrase_buttons_2, R.id.passphrase_other}};
        // In each row the first id is its container and the rest are the buttons that must lie
        // inside it.
        for (boolean sharing : new boolean[]{false, true}) {
            for (int[] row : rows) {
                // In the create pass only the create row shows; in the share pass only the two
                // share rows do.
                boolean shows = sharing == (row[0] != R.id.create_passphrase_buttons);
                for (int i = 1; i < row.length; i++) {
                    assertEquals(shows, dialog.findViewById(row[i]).isShown());
                    // Hidden buttons skip the containment check.
                    assertTrue(!shows || within(dialog.findViewById(row[0]), dialog.findViewById(row[i])));
                }
            }
            // Next in the create pass moves the dialog on to sharing for the second pass.
            dialog.findViewById(R.id.key_exchange_confirm_passphrase).performClick();
            settle();
        }
    }

    /** Re-invite requests from contacts have Accept and Decline in their bar until answered: Decline and Accept (which sends the invitation again) leave the sender not a contact, whose request has no bar, also on reopening the chat. */
    @Test
    public void reinviteRequestBarShowsUntilAnswered() throws Exception {
        JSONObject state = state();
        for (int id = 3; id <= 4; id++) {
            // Two ContactReInvite messages, id 3 from user 3 and id 4 from user 2; the timestamp
            // appends the id, giving "1700000203" and "1700000204".
            state.getJSONObject("Core").getJSONArray("message").put(new JSONObject().put("conv", "1").put("id", "" + id).put("incoming", true)
                    .put("senderUri", id == 3 ? "bbmpim://user/id/3" : "bbmpim://user/id/2").put("status", "Read").put("timestamp", "170000020" + id).put("type", "ContactReInvite"));
        }
        // The count is raised to 4 to take in both appended messages.
        state.getJSONObject("Core").getJSONArray("conversation").getJSONObject(0).put("lastMessage", "4").put("numMessages", "4");
        View bubbles = open(state, ConversationActivity.class, "conversation_uri=" + CONV).findViewById(R.id.list_messages);
        settle();
        View cleo = ((View) ProgramRunner.shown(bubbles, "Cleo Marsh must be invited again.").getParent()).findViewById(R.id.message_accept_reject_bar);
        // Declining must send clearInvite for user 3 and leave that bubble with the not-connected
        // notice and neither invite button shown.
        clickable(cleo, "Decline").performClick();
        settle();
        assertEquals("bbmpim://user/id/3", last(sent("clearInvite")).getString("uri"));
        cleo = (View) ProgramRunner.shown(bubbles, "Cleo Marsh is not connected. Add contact").getParent();
        assertFalse(cleo.findViewById(R.id.message_accept_invite_button).isShown() || cleo.findViewById(R.id.message_reject_invite_button).isShown());
        View bar = ((View) ProgramRunner.shown(bubbles, "Bo Renn must be invited again.").getParent()).findViewById(R.id.message_accept_reject_bar);
        for (String button : new String[]{"Accept", "Decline"}) {
            // Both buttons of the second request must lie inside its bar.
            assertTrue(button, within(bar, clickable(bar, button)));
        }
        clickable(bar, "Accept").performClick();
        settle();
        assertEquals("bbmpim://user/id/2", last(sent("clearInvite")).getString("uri"));
        // Accepting clears the invite too and sends a contactInvitation carrying the pin shown.
        assertEquals("2B1C2D3E", last(sent("contactInvitation")).getString("pin"));
        // No Accept or Decline text may remain in the list, before or after the chat is launched
        // again.
        assertFalse(texts(bubbles).toString(), texts(bubbles).contains("Accept") || texts(bubbles).contains("Decline"));
        bubbles = ProgramRunner.launch(ConversationActivity.class.getName(), "conversation_uri=" + CONV).findViewById(R.id.list_messages);
        settle();
        assertFalse(texts(bubbles).toString(), texts(bubbles).contains("Accept") || texts(bubbles).contains("Decline"));
    }

    /** Creating a channel while channels are not enabled asks for a date of birth: the core refuses one under its minimum age, and Submit and Cancel give way to the message and OK; an adult's date enables channels, and the new channel screen opens. */
    @Test
    public void dateOfBirthSubmitAndItsError() throws Exception {
        JSONObject state = state();
        JSONArray global = state.getJSONObject("Core").getJSONArray("global");
        for (int i = 0; i < global.length(); i++) {
            // Only the entry named channelsState is replaced, its value set to a Disabled state
            // object.
            if (global.getJSONObject(i).getString("name").equals("channelsState")) {
                global.getJSONObject(i).put("value", new JSONObject().put("state", "Disabled"));
            }
        }
        Activity channels = open(state, com.melralin.bali.ui.channels.ChannelsMainActivity.class, "");
        // Creating a channel while they are off brings up the date-of-birth dialog.
        channels.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.menu_create_channel));
        settle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View buttons = dialog.findViewById(R.id.dob_buttons);
        for (String button : new String[]{"Submit", "Cancel"}) {
            assertTrue(button, within(buttons, clickable(buttons, button)));
        }
        // The picker opens on today.
        clickable(buttons, "Submit").performClick();
        // Submitting the untouched date must send profileChange with a dateOfBirth, after which
        // the refusal replaces Submit and Cancel with the message and OK.
        settle();
        assertTrue(last(sent("profileChange")).has("dateOfBirth"));
        List<String> shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("You are too young to join this channel.") && shown.contains("OK"));
        assertFalse(shown.toString(), shown.contains("Submit") || shown.contains("Cancel"));
        clickable(dialog.getWindow().getDecorView(), "OK").performClick();
        // OK must close the dialog.
        assertFalse(dialog.isShowing());
        channels.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.menu_create_channel));
        settle();
        dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(1987, 6, 23);
        // DatePicker months count from zero, so 6 is the seventh month; the expected 553996800
        // below is that day's start in UTC in seconds, 6412 days of 86400 seconds.
        clickable(dialog.findViewById(R.id.dob_buttons), "Submit").performClick();
        settle();
        assertEquals("553996800", last(sent("profileChange")).getString("dateOfBirth"));
        // An accepted date closes the dialog and starts NewChannelActivity.
        assertFalse(dialog.isShowing());
        assertEquals(com.melralin.ui.activities.NewChannelActivity.class.getName(), shadowOf(channels).getNextStartedActivity().getComponent().getClassName());
    }

    /** On the share screen, a chat whose last message is a file the user is still sending shows its date. */
    @Test
    public void shareScreenChatWithOutgoingFileShowsItsDate() throws Exception {
        JSONObject state = state();
        // Message index 1 becomes an outgoing file transfer still sending, with its message text
        // removed.
        JSONObject last = state.getJSONObject("Core").getJSONArray("message").getJSONObject(1);
        last.put("type", "FileTransfer").put("status", "Sending").remove("message");
        // open stores the edited state and starts the app on MainActivity before the share screen
        // is built beside it.
        open(state, MainActivity.class, "");
        // The share screen is built directly from a plain-text ACTION_SEND intent.
        Activity share = Robolectric.buildActivity(com.melralin.ui.share.SingleEntryShareActivity.class, new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Trail map at noon")).setup().get();
        settle();
        View row = ProgramRunner.shown(share.getWindow().getDecorView(), "Bo Renn");
        // Climbs from the name until an ancestor holds a chat_date view; the cast fails if the
        // root is reached without one.
        while (row.findViewById(R.id.chat_date) == null) {
            row = (View) row.getParent();
        }
        TextView date = row.findViewById(R.id.chat_date);
        assertTrue(date.isShown());
        assertFalse(date.getText().toString().isEmpty());
    }

    /**
     * Post ads on, with prefetching and none cached: coming back to the Chats tab asks the ad service for one,
     * under a cookie of its own that its reply is matched by.
     */
    @Test
    public void chatsTabPrefetchesAPostAdUnderItsOwnCookie() throws Exception {
        JSONObject state = state();
        // An Ads section whose globals turn ads and post-ad prefetch on.
        state.put("Ads", new JSONObject().put("global", new JSONArray()
                .put(new JSONObject().put("name", "adsEnabled").put("value", true))
                .put(new JSONObject().put("name", "enablePostAdPrefetch").put("value", true))));
        Activity main = open(state, MainActivity.class, "");
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.main_viewpager);
        // Leaving for tab 1 and coming back to tab 0 is the return to the Chats tab that the
        // request must follow.
        for (int tab : new int[]{1, 0}) {
            pager.setCurrentItem(tab, false);
            settle();
        }
        JSONObject request = last(sent("requestPostAd"));
        assertTrue(request.optBoolean("prefetch"));
        // The cookie must be present and non-empty, and no opportunityId may be set.
        assertFalse(request.toString(), request.optString("cookie").isEmpty());
        assertFalse(request.toString(), request.has("opportunityId"));
    }

    /**
     * A group picture's screen made again from its saved state (as after the system reclaimed it, its pictures
     * list then loading again) keeps one page for its picture.
     */
    @Test
    public void groupPictureScreenMadeAgainKeepsOnePage() throws Exception {
        JSONObject state = state();
        // One picture in group 1 with a caption, comments on, and its poster and timestamp.
        state.getJSONObject("Groups").put("groupPicture", new JSONArray().put(new JSONObject().put("uri", "bbgroup://group/1/picture/1")
                .put("groupUri", "bbgroup://group/1").put("caption", "Summit view").put("userUri", "bbmpim://user/id/2")
                .put("commentsEnabled", true).put("timestamp", 1700000100L)));
        Activity main = open(state, MainActivity.class, "");
        Intent intent = new Intent(main, com.melralin.ui.activities.GroupPictureCommentsActivity.class)
                .putExtra("groupUri", "bbgroup://group/1").putExtra("pictureUri", "bbgroup://group/1/picture/1");
        // The first instance's state is saved into this bundle before it is paused, stopped and
        // destroyed.
        android.os.Bundle saved = new android.os.Bundle();
        Robolectric.buildActivity(com.melralin.ui.activities.GroupPictureCommentsActivity.class, intent).setup()
                .saveInstanceState(saved).pause().stop().destroy();
        settle();
        // The app holds its lists weakly, so the group's pictures list goes with the screen and loads again.
        for (int round = 0; round < 10; round++) {
            // System.gc is only a request, so it is repeated with short sleeps to give weakly held
            // lists a chance to be cleared.
            System.gc();
            Thread.sleep(50);
        }
        // The second instance goes through the full lifecycle, the saved bundle given to create,
        // restoreInstanceState and postCreate.
        Activity again = Robolectric.buildActivity(com.melralin.ui.activities.GroupPictureCommentsActivity.class, intent)
                .create(saved).start().restoreInstanceState(saved).postCreate(saved).resume().visible().get();
        settle();
        int pages = 0;
        // getFragments lists every added fragment, restored or newly made; exactly one may be a
        // GroupPictureCommentsFragment.
        for (android.support.v4.app.Fragment fragment : ((android.support.v4.app.FragmentActivity) again).getSupportFragmentManager().getFragments()) {
            pages += fragment instanceof com.melralin.ui.appdetails.GroupPictureCommentsFragment ? 1 : 0;
        }
        assertEquals(1, pages);
    }
}
