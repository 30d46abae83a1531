package com.melralin.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melralin.group.GroupEventType;
import com.melralin.messages.ProtocolMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The requests the screens build through the model, and the results and types they parse.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class RequestRulesTest {

    @Test
    public void profileChangeMergeTakesTheOtherFieldsAndLaterPutsWin() throws Exception {
        ProfileChangeRequest location = new ProfileChangeRequest().setLocation("CA");
        location.put("timezone", "Europe/Paris");
        ProfileChangeRequest request = new ProfileChangeRequest();
        request.put("showLocationTimezone", true);
        request = request.merge(location);
        request.put("timezone", "America/Toronto");

        ProtocolMessage message = request.buildEnvelope();
        assertEquals("profileChange", message.key);
        assertTrue(message.body.getBoolean("showLocationTimezone"));
        assertEquals("CA", message.body.getString("location"));
        assertEquals("America/Toronto", message.body.getString("timezone"));
    }

    @Test
    public void messageTextChangeIsOneElementOfTheMessageList() throws Exception {
        ProtocolMessage message = RequestFactory.messageTextChange("c1|42", "new text").buildEnvelope();
        assertEquals("requestListChange", message.key);
        assertEquals("message", message.body.getString("type"));
        JSONArray elements = message.body.getJSONArray("elements");
        assertEquals(1, elements.length());
        assertEquals("c1|42", elements.getJSONObject(0).getString("id"));
        assertEquals("new text", elements.getJSONObject(0).getString("text"));
    }

    @Test
    public void vanityPinResultParsesItsLabelsAndRefusesTheRest() {
        assertSame(VanityPinResult.SUCCESS, VanityPinResult.fromString("Success"));
        assertSame(VanityPinResult.INVALID, VanityPinResult.fromString("Invalid"));
        assertSame(VanityPinResult.USED, VanityPinResult.fromString("Used"));
        assertSame(VanityPinResult.RESERVED, VanityPinResult.fromString("Reserved"));
        assertSame(VanityPinResult.REFUSED, VanityPinResult.fromString("whatever"));
        assertSame(VanityPinResult.REFUSED, VanityPinResult.fromString(null));
    }

    @Test
    public void conversationKeepsGroupUriAndReceiptFlagsAcrossCopies() throws Exception {
        Conversation conversation = new Conversation();
        conversation.fromJson(new JSONObject("{\"conversationUri\":\"bbmpim://conversation/1\","
                + "\"groupUri\":\"bbgpim://group/9\",\"receiptsHidden\":true}"));
        assertEquals("bbgpim://group/9", conversation.groupUri);
        assertTrue(conversation.receiptsHidden);
        assertFalse(conversation.acknowledged);

        Conversation copy = (Conversation) conversation.copy();
        assertEquals("bbgpim://group/9", copy.groupUri);
        assertTrue(copy.receiptsHidden);
    }

    @Test
    public void groupEventTypeParsesEveryUpdateKind() {
        assertSame(GroupEventType.CalendarEventChange, GroupEventType.parse("CalendarEventChange"));
        assertSame(GroupEventType.ListItemCompleted, GroupEventType.parse("ListItemCompleted"));
        assertSame(GroupEventType.PictureLike, GroupEventType.parse("PictureLike"));
        assertSame(GroupEventType.Unspecified, GroupEventType.parse("Unknown"));
        assertEquals("PictureCaptionChange", GroupEventType.PictureCaptionChange.toString());
    }
}
