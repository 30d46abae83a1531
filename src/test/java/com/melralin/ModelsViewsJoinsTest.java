package com.melralin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.melralin.call.CallManager;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.ui.activities.ConversationActivity;
import com.melralin.ui.voice.activities.InCallActivity;
import com.melralin.util.ChatLauncher;
import com.melralin.util.ChatRequestCodes;
import com.zennonix.ap.ShadowLn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * First-commit model and view classes as their owners now create them, from the chats sample
 * state: the chat list's invites row, a call ended by a cellular call and a chat message's phone
 * number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class})
public class ModelsViewsJoinsTest {

    @After
    public void endProcess() {
        ProgramRunner.endProcess();
    }

    private static JSONObject state() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("src/test/resources/chats-state.json")), StandardCharsets.UTF_8));
    }

    /**
     * The chat list's invites row counts the invitations not read yet and, while ads are on,
     * the invite ads not opened yet.
     */
    @Test
    public void invitesRowCountsUnreadInvitesAndUnopenedAds() throws Exception {
        JSONObject state = state();
        state.getJSONObject("Core").getJSONArray("pendingContact").getJSONObject(0).put("read", true);
        state.put("Ads", new JSONObject()
                .put("global", new JSONArray().put(new JSONObject().put("name", "adsEnabled").put("value", true)))
                .put("ad", new JSONArray()
                        .put(new JSONObject().put("id", "a1").put("type", "Invite").put("isOpened", true))
                        .put(new JSONObject().put("id", "a2").put("type", "Invite"))));
        ProgramRunner.storeState(state.toString());
        Activity main = ProgramRunner.launch("", "");
        // The row counts as the Chats tab is shown: the user looks at another tab and comes back.
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.main_viewpager);
        for (int tab : new int[]{1, 0}) {
            pager.setCurrentItem(tab, false);
            ProgramRunner.settle();
        }
        assertEquals("2 invites", ((TextView) main.findViewById(R.id.invites_count)).getText().toString());
    }

    /** A connected call ends when a cellular call comes in and is taken. */
    @Test
    public void cellularCallEndsTheCall() throws Exception {
        ReflectionHelpers.setStaticField(CallManager.class, "instance", null);
        ProgramRunner.storeState(state().toString());
        Activity chat = ProgramRunner.launch(ConversationActivity.class.getName(), "conversation_uri=bbmpim://conversation/1");
        ChatLauncher.requestChatWithUser(chat, "bbmpim://user/id/2", null, null, null, null, null, null, 0, ChatRequestCodes.VOICE_CALL);
        ProgramRunner.settle();
        Activity call = follow(follow(chat, ConversationActivity.class), InCallActivity.class);
        CallManager calls = CallManager.getInstance(call);
        assertEquals(4, calls.getCallState());

        TelephonyManager phone = (TelephonyManager) call.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        ProgramRunner.settle();
        assertFalse(calls.isInCall());
        assertTrue(call.isFinishing());
    }

    /**
     * A phone number in a message dials when tapped; a PIN of digits stays a PIN and a
     * number too short for a phone is no link.
     */
    @Test
    public void phoneNumberInAMessageDials() throws Exception {
        JSONObject state = state();
        state.getJSONObject("Core").getJSONArray("message").put(new JSONObject().put("conv", "1").put("id", "3").put("incoming", true)
                .put("message", "PIN 12345678, ext 4321, or call 0161 496 0123").put("senderUri", "bbmpim://user/id/2")
                .put("status", "Read").put("timestamp", "1700000200").put("type", "Text"));
        state.getJSONObject("Core").getJSONArray("conversation").getJSONObject(0).put("lastMessage", "3").put("numMessages", "3");
        ProgramRunner.storeState(state.toString());
        Activity chat = ProgramRunner.launch(ConversationActivity.class.getName(), "conversation_uri=bbmpim://conversation/1");
        TextView body = textView(chat.getWindow().getDecorView(), "0161 496 0123");
        assertNotNull(body);
        Spanned text = (Spanned) body.getText();
        List<String> links = new ArrayList<>();
        ClickableSpan dial = null;
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            String linked = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
            links.add(linked);
            dial = linked.equals("0161 496 0123") ? span : dial;
        }
        assertEquals(2, links.size());
        assertTrue(links.toString(), links.contains("12345678") && dial != null);
        dial.onClick(body);
        Intent dialer = shadowOf(chat).getNextStartedActivity();
        assertEquals("tel:01614960123", dialer.getDataString());
    }

    /** Opens the screen that the activity started last, as the user then sees it. */
    private static Activity follow(Activity from, Class<? extends Activity> expected) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(expected.getSimpleName() + " not started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(expected, next).setup().get();
        ProgramRunner.settle();
        return activity;
    }

    /** The shown text view whose text holds the words. */
    private static TextView textView(View view, String words) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(words)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), words);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
