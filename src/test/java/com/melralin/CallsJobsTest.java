package com.melralin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brarovia.bbm.BbmMediaCallService;
import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.call.CallManager;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.ui.activities.ConversationActivity;
import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.voice.activities.InCallActivity;
import com.melralin.ui.voice.activities.IncomingCallActivity;
import com.melralin.util.ChatLauncher;
import com.melralin.util.ChatRequestCodes;
import com.zennonix.ap.ShadowLn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Calls: a call placed from a chat and an incoming call from a contact, through the call
 * engine's stand-in, with the sample chats state and its contacts' PINs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
public class CallsJobsTest {

    @Before
    public void chatsState() throws Exception {
        // The call manager is a process-wide singleton: each test's application gets its own.
        ReflectionHelpers.setStaticField(CallManager.class, "instance", null);
        ProgramRunner.storeState(new String(Files.readAllBytes(Paths.get("src/test/resources/chats-state.json")), StandardCharsets.UTF_8));
    }

    @After
    public void endProcess() {
        ProgramRunner.endProcess();
    }

    /** As a user waits a moment: the core's answers and the call engine's reports come in. */
    private static void settle() throws InterruptedException {
        for (int round = 0; round < 8; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            Thread.sleep(30);
        }
    }

    /** Opens the screen that the activity (or, with null, the app) started last, as the user then sees it. */
    private static Activity follow(Activity from, Class<? extends Activity> expected) throws Exception {
        Intent next = from != null ? shadowOf(from).getNextStartedActivity()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(expected.getSimpleName() + " not started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(expected, next).setup().get();
        settle();
        return activity;
    }

    private static List<String> texts(Activity activity) {
        return ProgramRunner.texts(activity.getWindow().getDecorView(), new ArrayList<String>());
    }

    /** The call engine reports an incoming call from the PIN. */
    private static CallManager ring(int callId, String pin) throws Exception {
        BbmMediaCallService.CallData call = new BbmMediaCallService.CallData();
        call.callID = callId;
        call.peerAddress = pin;
        CallManager calls = CallManager.getInstance(RuntimeEnvironment.getApplication());
        calls.onIncomingCall(callId, call);
        settle();
        return calls;
    }

    /**
     * A voice call asked for from a chat: the chat's call listener opens the in-call screen on the
     * contact once the engine reports the call, its time runs once connected, and End ends it.
     */
    @Test
    public void callFromChatConnectsAndEnds() throws Exception {
        Activity chat = ProgramRunner.launch(ConversationActivity.class.getName(), "conversation_uri=bbmpim://conversation/1");
        ChatLauncher.requestChatWithUser(chat, "bbmpim://user/id/2", null, null, null, null, null, null, 0, ChatRequestCodes.VOICE_CALL);
        settle();
        Activity call = follow(follow(chat, ConversationActivity.class), InCallActivity.class);
        CallManager calls = CallManager.getInstance(call);
        assertEquals(4, calls.getCallState());
        TextView time = (TextView) call.findViewById(R.id.voice_mode_call_subtitle);
        assertTrue(texts(call).contains("Bo Renn"));
        assertTrue(time.getText().toString(), time.getText().toString().matches("0:0\\d"));
        Thread.sleep(1100);
        settle();
        assertNotEquals("0:00", time.getText().toString());
        call.findViewById(R.id.end_call).performClick();
        settle();
        assertFalse(calls.isInCall());
        assertTrue(call.isFinishing());
    }

    /** The texts of the dialogs that show. */
    private static List<String> dialogTexts() {
        List<String> shown = new ArrayList<>();
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                ProgramRunner.texts(dialog.getWindow().getDecorView(), shown);
            }
        }
        return shown;
    }

    /**
     * The user answers the call screen's camera request (24, as its camera button asks): denied,
     * the camera stays off; allowed, it is turned on (which the engine's stand-in, having no video
     * engine, answers with its alert).
     */
    @Test
    public void callCameraTurnsOnOnlyOnceTheUserAllowsIt() throws Exception {
        Activity chat = ProgramRunner.launch(ConversationActivity.class.getName(), "conversation_uri=bbmpim://conversation/1");
        ChatLauncher.requestChatWithUser(chat, "bbmpim://user/id/2", null, null, null, null, null, null, 0, ChatRequestCodes.VOICE_CALL);
        settle();
        Activity call = follow(follow(chat, ConversationActivity.class), InCallActivity.class);
        String[] camera = {Manifest.permission.CAMERA};
        call.onRequestPermissionsResult(24, camera, new int[] {android.content.pm.PackageManager.PERMISSION_DENIED});
        settle();
        assertFalse(dialogTexts().contains("The camera cannot be turned on."));
        shadowOf(call.getApplication()).grantPermissions(camera);
        call.onRequestPermissionsResult(24, camera, new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        settle();
        assertTrue(dialogTexts().contains("The camera cannot be turned on."));
    }

    /** Where the view shows on the screen: whole, not cut off. */
    private static android.graphics.Rect whole(Activity activity, android.view.View view) {
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(view.getGlobalVisibleRect(shown));
        assertEquals(view.getHeight(), shown.height());
        assertTrue(view.getHeight() > 0 && shown.bottom <= activity.getWindow().getDecorView().getHeight());
        return shown;
    }

    /** Touches the view where it shows, as a user does. */
    private static void touch(Activity activity, android.view.View view) {
        android.graphics.Rect shown = whole(activity, view);
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            activity.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, shown.centerX(), shown.centerY(), 0));
        }
    }

    /**
     * An incoming call from a contact rings on the incoming-call screen, its mute button, Accept and
     * Ignore on the screen; Ignore ends it and the state resets; the next one, answered, reaches the
     * in-call screen on the contact.
     */
    @Test
    public void incomingCallFromContactIgnoredThenAnswered() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ProgramRunner.launch(MainActivity.class.getName(), "");
        CallManager calls = ring(7, "2B1C2D3E");
        Activity ringing = follow(null, IncomingCallActivity.class);
        assertTrue(texts(ringing).contains("Bo Renn"));
        assertNotNull(((android.widget.ImageButton) ringing.findViewById(R.id.muteButton)).getDrawable());
        whole(ringing, ringing.findViewById(R.id.acceptCallButton));
        touch(ringing, ringing.findViewById(R.id.ignoreCallButton));
        settle();
        assertTrue(ringing.isFinishing());
        assertEquals(0, calls.getCallState());
        assertEquals(-1, calls.callId);

        ring(8, "2B1C2D3E");
        ringing = follow(null, IncomingCallActivity.class);
        ringing.findViewById(R.id.acceptCallButton).performClick();
        settle();
        Activity call = follow(null, InCallActivity.class);
        assertEquals(4, calls.getCallState());
        assertTrue(texts(call).contains("Bo Renn"));
    }

    /** A call from a PIN that is no contact's is refused: no screen, and the state resets. */
    @Test
    public void incomingCallFromUnknownPinRefused() throws Exception {
        ProgramRunner.launch(MainActivity.class.getName(), "");
        CallManager calls = ring(9, "2FFFFFFF");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(calls.isInCall());
    }

    /** Taps the shown view (a bar's item) that has the text, as a user does. */
    private static void tap(Activity activity, String text) {
        ArrayList<android.view.View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text,
                android.view.View.FIND_VIEWS_WITH_TEXT | android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (android.view.View view : found) {
            if (text.equals(view instanceof TextView && ((TextView) view).length() > 0 ? ((TextView) view).getText().toString() : view.getContentDescription())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError(text + " not shown");
    }

    /**
     * A voice call and a video call placed from the chat's menu: the speaker button puts the voice
     * call's audio on the speaker, the video call is on the speaker from the start, and the route
     * goes back once each call ends.
     */
    @Test
    public void callsFromTheChatMenuAndTheSpeaker() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Activity chat = ProgramRunner.launch(ConversationActivity.class.getName(), "conversation_uri=bbmpim://conversation/1");
        settle();
        android.media.AudioManager audio = (android.media.AudioManager) chat.getSystemService(android.content.Context.AUDIO_SERVICE);
        for (boolean video : new boolean[]{false, true}) {
            tap(chat, "Call");
            settle();
            tap(chat, video ? "Start video call" : "Start voice call");
            settle();
            Activity call = follow(chat, InCallActivity.class);
            assertEquals(4, CallManager.getInstance(call).getCallState());
            assertEquals(video, audio.isSpeakerphoneOn());
            if (!video) {
                android.view.View speaker = call.findViewById(R.id.call_screen_speaker);
                int[] at = new int[2];
                speaker.getLocationInWindow(at);
                for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                    call.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at[0] + 20, at[1] + 20, 0));
                }
                settle();
                assertTrue(audio.isSpeakerphoneOn());
            }
            call.findViewById(R.id.end_call).performClick();
            settle();
            assertFalse(audio.isSpeakerphoneOn());
        }
    }

    /**
     * A video call placed from the chat's menu and answered after its screen opens (on the peer
     * ringing): once the callee's video comes in with the connected call, the screen shows the
     * video layout with the remote video and the header hidden, and the call's end asks for its
     * rating.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void videoCallAnsweredAfterTheScreenOpensShowsTheVideo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Activity chat = ProgramRunner.launch(ConversationActivity.class.getName(), "conversation_uri=bbmpim://conversation/1");
        settle();
        tap(chat, "Call");
        settle();
        // The call items' bar holds "Start video call" in its overflow, beside "Start voice call".
        ((android.support.v7.widget.ActionMenuView) ProgramRunner.shown(chat.getWindow().getDecorView(), "Start voice call").getParent())
                .getMenu().performIdentifierAction(R.id.actionmode_start_video_call, 0);
        // The engine reports the peer ringing, which opens the call screen; the callee answers later.
        while (shadowOf(chat).peekNextStartedActivity() == null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        CallManager calls = CallManager.getInstance(chat);
        assertNotEquals(4, calls.getCallState());
        Activity call = follow(chat, InCallActivity.class);
        assertEquals(4, calls.getCallState());
        android.view.ViewGroup video = (android.view.ViewGroup) call.findViewById(R.id.call_video_contents);
        assertEquals(android.view.View.VISIBLE, video.getVisibility());
        assertTrue(video.getChildAt(0) instanceof android.opengl.GLSurfaceView);
        assertEquals(android.view.View.GONE, call.findViewById(R.id.call_details_header).getVisibility());
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("Throwable caught in this monitor"));
        }
        // The user ends the call; the engine asks for the call's rating.
        call.findViewById(R.id.end_call).performClick();
        settle();
        android.app.Dialog rating = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        assertTrue(ProgramRunner.texts(rating.getWindow().getDecorView(), new ArrayList<String>()).contains("How was the call?"));
    }

    /** A screen opened during a call, e.g. Start chat, puts its volume keys on the call's stream. */
    @Test
    public void screenOpenedDuringACallHasTheCallVolume() throws Exception {
        Activity chat = ProgramRunner.launch(ConversationActivity.class.getName(), "conversation_uri=bbmpim://conversation/1");
        ChatLauncher.requestChatWithUser(chat, "bbmpim://user/id/2", null, null, null, null, null, null, 0, ChatRequestCodes.VOICE_CALL);
        settle();
        follow(follow(chat, ConversationActivity.class), InCallActivity.class);
        Activity start = Robolectric.buildActivity(com.melralin.ui.activities.StartChatActivity.class).setup().get();
        settle();
        assertEquals(android.media.AudioManager.STREAM_VOICE_CALL, start.getVolumeControlStream());
    }

    /**
     * The call screen, paused and resumed, follows the headsets: a Bluetooth one connects and a
     * wired one is plugged in (three routes: the arrow shows), then the Bluetooth one goes (the
     * arrow hides, while the wired one stays in use).
     */
    @Test
    public void callScreenResumedFollowsTheHeadsets() throws Exception {
        ReflectionHelpers.setStaticField(com.brarovia.bbm.AudioRouter.class, "instance", null);
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setProfileProxy(android.bluetooth.BluetoothProfile.HEADSET,
                org.robolectric.shadow.api.Shadow.newInstanceOf(android.bluetooth.BluetoothHeadset.class));
        Activity chat = ProgramRunner.launch(ConversationActivity.class.getName(), "conversation_uri=bbmpim://conversation/1");
        ChatLauncher.requestChatWithUser(chat, "bbmpim://user/id/2", null, null, null, null, null, null, 0, ChatRequestCodes.VOICE_CALL);
        settle();
        Intent next = shadowOf(follow(chat, ConversationActivity.class)).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<InCallActivity> screen = Robolectric.buildActivity(InCallActivity.class, next).setup();
        settle();
        screen.pause().resume();
        android.view.View arrow = screen.get().findViewById(R.id.call_screen_audio_drop_down);
        Intent bluetooth = new Intent(android.bluetooth.BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(bluetooth).putExtra(android.bluetooth.BluetoothProfile.EXTRA_STATE, android.bluetooth.BluetoothProfile.STATE_CONNECTED));
        settle();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        settle();
        assertEquals(android.view.View.VISIBLE, arrow.getVisibility());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(bluetooth).putExtra(android.bluetooth.BluetoothProfile.EXTRA_STATE, android.bluetooth.BluetoothProfile.STATE_DISCONNECTED));
        settle();
        assertEquals(android.view.View.INVISIBLE, arrow.getVisibility());
    }

    /** The proximity dimmer, released while something is near, gives the screen back lit and touchable. */
    @Test
    public void proximityDimmerReleasedWhileNearRestoresTheScreen() {
        Activity call = Robolectric.buildActivity(Activity.class).setup().get();
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) call.getSystemService(android.content.Context.SENSOR_SERVICE);
        android.hardware.Sensor proximity = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_PROXIMITY);
        shadowOf(proximity).setMaximumRange(5f);
        com.melralin.util.ProximityScreenDimmer dimmer = new com.melralin.util.ProximityScreenDimmer(call, sensors, proximity);
        dimmer.acquire();
        shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(proximity, new float[]{0f}).build());
        assertEquals(0f, call.getWindow().getAttributes().screenBrightness, 0f);
        dimmer.release();
        assertEquals(-1f, call.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(0, call.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
