/*
 * Checks that GroupInvitation.fromJson copies only the keys present in an element, turns
 * fractional or textual counts into whole longs, and reads the timestamp from its text form. Each
 * test builds one invitation, feeds it one or two JSON objects in order, then asserts on its
 * public fields.
 */
package com.melralin.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * How a group invitation reads its JSON element: a partial update with numeric rules for the
 * attempt counts and the timestamp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class GroupInvitationParsingTest {

    @Test
    public void countsAreTruncatedAndTimestampIsReadFromText() throws Exception {
        GroupInvitation invitation = new GroupInvitation();
        invitation.fromJson(new JSONObject("{\"invitationId\":\"i1\",\"groupName\":\"Team\","
                + "\"attemptsMax\":3.9,\"attemptsRemaining\":\"2\",\"timestamp\":\"1500000000\","
                + "\"groupIsProtected\":true}"));
        assertEquals("i1", invitation.invitationId);
        assertEquals("Team", invitation.groupName);
        // 3.9 becomes 3, not 4, so a fractional count is cut and never rounded; the text "2" for
        // attemptsRemaining also reads as a number.
        assertEquals(3L, invitation.attemptsMax);
        assertEquals(2L, invitation.attemptsRemaining);
        assertEquals(1500000000L, invitation.timestamp);
        assertTrue(invitation.groupIsProtected);
    }

    @Test
    public void missingKeysKeepCurrentValues() throws Exception {
        GroupInvitation invitation = new GroupInvitation();
        invitation.fromJson(new JSONObject("{\"invitationId\":\"i1\",\"attemptsMax\":5,\"timestamp\":\"7\",\"isUnread\":true}"));
        // This second element leaves out invitationId, attemptsMax and isUnread, so the values set
        // by the first call must survive it.
        invitation.fromJson(new JSONObject("{\"groupName\":\"Later\",\"timestamp\":\"\"}"));
        assertEquals("i1", invitation.invitationId);
        assertEquals("Later", invitation.groupName);
        assertEquals(5L, invitation.attemptsMax);
        // An empty timestamp text reads as 0.
        assertEquals(0L, invitation.timestamp);
        assertTrue(invitation.isUnread);
        // isForRestore appeared in neither element, so it keeps its default of false.
        assertFalse(invitation.isForRestore);
    }
}
