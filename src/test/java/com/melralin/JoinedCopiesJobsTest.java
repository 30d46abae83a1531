package com.melralin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.support.v7.widget.SearchView;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarovia.bbm.BbmMediaCallService;
import com.brarovia.bbm.BbmPlatformVideo;
import com.brarovia.bbm.CoreStateStore;
import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.call.CallManager;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.ui.activities.ChannelPostPhotoGalleryActivity;
import com.melralin.ui.activities.ConversationActivity;
import com.melralin.ui.activities.GroupPictureCommentsActivity;
import com.melralin.ui.activities.InAppSearchActivity;
import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.activities.StickerDetailsActivity;
import com.melralin.ui.voice.activities.InCallActivity;
import com.melralin.util.ChatLauncher;
import com.melralin.util.ChatRequestCodes;
import com.zennonix.ap.ShadowLn;

import example.Hosts;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of the first-commit classes joined in place of copies written for their callers: the
 * call rating after a call, the phone's own call state during an app call, the main screen's rate
 * dialog, a sticker pack's background, a gallery picture's zoom, and a group picture clearing its
 * new-item marks, and in-app search for contacts. The core holds chats-state.json.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JoinedCopiesJobsTest {

    @Before
    public void chatsState() throws Exception {
        // Process-wide singletons (the call manager, the usage log's open file): each test's application gets its own.
        ReflectionHelpers.setStaticField(CallManager.class, "instance", null);
        ReflectionHelpers.setStaticField(BbmLog.class, "bufferedFileWriter", null);
        ProgramRunner.storeState(ProgramRunner.states("src/test/resources/chats-state.json").toString());
    }

    @After
    public void endProcess() {
        ProgramRunner.endProcess();
    }

    /** A voice call placed from the chat with Bo, as the in-call screen shows it once connected. */
    private static Activity callBo() throws Exception {
        Activity chat = ProgramRunner.launch(ConversationActivity.class.getName(), "conversation_uri=bbmpim://conversation/1");
        ChatLauncher.requestChatWithUser(chat, "bbmpim://user/id/2", null, null, null, null, null, null, 0, ChatRequestCodes.VOICE_CALL);
        ProgramRunner.settle();
        Intent open = shadowOf(chat).getNextStartedActivity();
        chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        ProgramRunner.settle();
        Activity call = Robolectric.buildActivity(InCallActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        ProgramRunner.settle();
        assertEquals(4, CallManager.getInstance(call).getCallState());
        return call;
    }

    /** The call's video comes in, the call ends with the engine asking for a rating, and the stars picked are reported. */
    @Test
    public void callRatingChoiceIsRecorded() throws Exception {
        Activity call = callBo();
        CallManager calls = CallManager.getInstance(call);
        calls.onVideoSurfaceCreated(new android.opengl.GLSurfaceView(call));
        calls.onVideoAdded(1, false, "", new BbmPlatformVideo.RenderViewport());
        ProgramRunner.settle();
        BbmMediaCallService.CallData ended = new BbmMediaCallService.CallData();
        ended.callID = calls.callId;
        ended.callState = 7;
        ended.rateCall = true;
        calls.onCallStateChange(ended.callID, ended);
        ProgramRunner.settle();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertNotNull(rating);
        ListView choices = ((android.support.v7.app.AlertDialog) rating).getListView();
        assertEquals(6, choices.getCount());
        // each choice draws its stars, five for Excellent down to one for Bad
        for (int row = 0, drawn = 0; row < 5; row++, drawn = 0) {
            android.view.ViewGroup stars = (android.view.ViewGroup) choices.getChildAt(row).findViewById(R.id.rating_stars);
            for (int i = 0; i < stars.getChildCount(); i++) {
                drawn += stars.getChildAt(i).isShown() && ((android.widget.ImageView) stars.getChildAt(i)).getDrawable() != null && stars.getChildAt(i).getWidth() > 0 ? 1 : 0;
            }
            assertEquals(5 - row, drawn);
        }
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        ProgramRunner.settle();
        assertFalse(rating.isShowing());
        assertTrue(call.isFinishing());
        String log = new String(Files.readAllBytes(Paths.get(BbmLog.getLogDirectory(), "bbmui.txt")), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("CallRatingEvent Mixpanel report") && log.contains("\"Call Survey Action\":\"Rated\"")
                && log.contains("\"Call Rating in Stars\":4"));
    }

    /** The phone ringing for a cellular call leaves the app's call going; only an answered one ends it (ModelsViewsJoinsTest). */
    @Test
    public void ringingPhoneKeepsTheCall() throws Exception {
        Activity call = callBo();
        TelephonyManager phone = (TelephonyManager) call.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        ProgramRunner.settle();
        assertTrue(CallManager.getInstance(call).isInCall());
        assertFalse(call.isFinishing());
    }

    /** The back key on the main screen's rate dialog closes it as Remind later does: asked again three days on. */
    @Test
    public void rateDialogBackKeyRemindsLater() throws Exception {
        JSONObject state = ProgramRunner.states("src/test/resources/chats-state.json");
        state.getJSONObject("Core").getJSONArray("global").put(new JSONObject().put("name", "rateBbmNotification")
                .put("value", new JSONObject().put("enabled", true)));
        ProgramRunner.storeState(state.toString());
        Activity main = ProgramRunner.launch("", "");
        assertEquals(MainActivity.class, main.getClass());
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        long now = System.currentTimeMillis() / 1000L;
        rate.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        rate.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ProgramRunner.settle();
        assertFalse(rate.isShowing());
        JSONArray globals = ProgramRunner.stored().getJSONObject("Core").getJSONArray("global");
        JSONObject value = null;
        for (int i = 0; i < globals.length(); i++) {
            value = "rateBbmNotification".equals(globals.getJSONObject(i).getString("name")) ? globals.getJSONObject(i).getJSONObject("value") : value;
        }
        assertTrue(value.getBoolean("enabled"));
        assertEquals(now + 259200L, value.getLong("nextDisplayTime"), 5);
    }

    /** Opening a group picture clears the new-item marks of the picture and of its comments. */
    @Test
    public void groupPictureClearsItsMarks() throws Exception {
        JSONObject state = ProgramRunner.states("src/test/resources/chats-state.json");
        state.getJSONObject("Groups").put("groupPicture", new JSONArray().put(new JSONObject().put("uri", "bbgroup://group/1/picture/1")
                .put("groupUri", "bbgroup://group/1").put("caption", "Summit view").put("userUri", "bbmpim://user/id/2")
                .put("commentsEnabled", true).put("timestamp", 1700000100L)));
        ProgramRunner.storeState(state.toString());
        Activity main = ProgramRunner.launch("", "");
        List<ProtocolMessage> sent = new ArrayList<>();
        ProgramRunner.recordSent(Alaskaki.messageStore, sent);
        ProgramRunner.recordSent(Alaskaki.stateStore, sent);
        Activity picture = Robolectric.buildActivity(GroupPictureCommentsActivity.class, new Intent(main, GroupPictureCommentsActivity.class)
                .putExtra("groupUri", "bbgroup://group/1").putExtra("pictureUri", "bbgroup://group/1/picture/1")).setup().get();
        ProgramRunner.settle();
        assertTrue(ProgramRunner.texts(picture.getWindow().getDecorView(), new ArrayList<String>()).contains("Summit view"));
        assertEquals("bbgroup://group/1/picture/1", ProgramRunner.sent(sent, "groupClearSplatPicture").get(0).getString("pictureUri"));
        assertEquals("bbgroup://group/1/picture/1", ProgramRunner.sent(sent, "groupClearSplatPictureComments").get(0).getString("pictureUri"));
    }

    /** A sticker pack's details show the pack's own background from the store, with its stickers laid over it once it is in. */
    @Test
    public void stickerPackShowsItsBackground() throws Exception {
        JSONObject state = ProgramRunner.states("src/test/resources/chats-state.json,src/test/resources/store-state.json");
        JSONArray packs = state.getJSONObject("virtualGoodsContent").getJSONObject("Store").getJSONArray("virtualGoods");
        packs.getJSONObject(1).put("backgroundUrl", "https://store.example/images/river-bg.png");
        ProgramRunner.storeState(state.toString());
        Hosts.point(new File(RuntimeEnvironment.getApplication().getFilesDir(), CoreStateStore.FILE_NAME));
        Activity pack = ProgramRunner.launch(StickerDetailsActivity.class.getName(), "pack_id=river-pack");
        ImageView background = (ImageView) pack.findViewById(R.id.stickerpack_grid_background);
        // the store's picture is 96 pixels wide, the default background 48; the picture comes in on the loader's thread
        for (int round = 0; round < 20 && background.getDrawable().getIntrinsicWidth() != 96; round++) {
            ProgramRunner.settle();
        }
        assertEquals(96, background.getDrawable().getIntrinsicWidth());
        assertEquals(1, ((ViewGroup) pack.findViewById(R.id.stickerpack_grid)).getChildCount());
    }

    /** A channel post's picture in the gallery zooms in as two fingers spread on it. */
    @Test
    public void galleryPictureZooms() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "peak.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity gallery = ProgramRunner.launch(ChannelPostPhotoGalleryActivity.class.getName(), "imageUri=file://" + picture + ";postId=1;mimeType=image/png");
        ImageView image = (ImageView) gallery.findViewById(R.id.channel_post_gallery_image);
        float[] before = new float[9];
        image.getImageMatrix().getValues(before);
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        float x = image.getWidth() / 2f, y = image.getHeight() / 2f;
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x - 20, y, 0));
        for (int step = 0; step <= 10; step++) {
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x = x - 20 - step * 10;
            at[1].x = x + 20 + step * 10;
            at[0].y = at[1].y = y;
            int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            image.dispatchTouchEvent(MotionEvent.obtain(0, 20 * step, action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        float[] after = new float[9];
        image.getImageMatrix().getValues(after);
        assertTrue(before[Matrix.MSCALE_X] + " -> " + after[Matrix.MSCALE_X], after[Matrix.MSCALE_X] > before[Matrix.MSCALE_X] * 1.2f);
    }

    /**
     * In-app search finds two contacts by the name that their rows show, and nothing for a name that no one has: "No results"
     * then shows where the results would be.
     */
    @Test
    public void inAppSearchFindsContactsByName() throws Exception {
        Activity search = ProgramRunner.launch(InAppSearchActivity.class.getName(), "");
        MenuItem item = ((android.support.v7.widget.Toolbar) search.findViewById(R.id.main_toolbar)).getMenu().findItem(R.id.search);
        item.expandActionView();
        String[][] found = {{"Cleo", "Cleo Marsh"}, {"Dev", "Dev Oakes"}, {"Zed"}};
        for (String[] names : found) {
            ((SearchView) item.getActionView()).setQuery(names[0], false);
            ProgramRunner.settle();
            List<String> shown = ProgramRunner.texts(search.findViewById(R.id.search_results_list), new ArrayList<String>());
            assertEquals(names.length == 1 ? new ArrayList<String>() : Arrays.asList("Messenger contacts", "1", names[1]), shown);
            assertEquals(names.length == 1, search.findViewById(R.id.search_no_results).isShown());
        }
        // "No results" shows where the results would be: over the grid's space, centred in it, at a readable size.
        TextView none = (TextView) search.findViewById(R.id.search_no_results);
        View grid = search.findViewById(R.id.search_results_list);
        Rect word = new Rect(), space = new Rect();
        none.getGlobalVisibleRect(word);
        grid.getGlobalVisibleRect(space);
        assertTrue(word + " in " + space, space.contains(word));
        assertTrue(word + " in " + space, Math.abs(word.centerX() - space.centerX()) <= 1 && Math.abs(word.centerY() - space.centerY()) <= 1);
        assertTrue(String.valueOf(none.getTextSize()), none.getTextSize() >= 16 * search.getResources().getDisplayMetrics().scaledDensity);
    }
}
