/*
 * Checks the one-line log summary that BbmLog.summarizeRequest builds from a request keyed by its
 * command name. A listAdd body gives its id, type, cookie and element count, a listAll body
 * without those keys gives its key count, setupState gives its name alone, and an empty request
 * gives an empty string.
 */
package com.melralin;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * BbmLog.summarizeRequest: the one-line summary of a protocol message written to the JSON log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class BbmLogSummarizeTest {

    @Test
    public void listCommandGivesIdTypeCookieAndCount() throws Exception {
        JSONObject body = new JSONObject();
        body.put("id", "7");
        body.put("type", "contact");
        body.put("cookie", "c1");
        // The three elements become count=3 in the expected summary.
        body.put("elements", new JSONArray().put(1).put(2).put(3));
        JSONObject request = new JSONObject().put("listAdd", body);

        assertEquals("listAdd, id=7, type=contact, cookie=c1, count=3", BbmLog.summarizeRequest(request));
    }

    @Test
    public void listCommandWithoutKnownKeysGivesKeyCount() throws Exception {
        // The body has no id, type, cookie or elements, so its two keys give "2 element(s)".
        JSONObject body = new JSONObject().put("a", 1).put("b", 2);
        assertEquals("listAll, 2 element(s)", BbmLog.summarizeRequest(new JSONObject().put("listAll", body)));
    }

    @Test
    public void otherCommandGivesItsNameOnly() throws Exception {
        // The body's id is left out of the summary expected for setupState.
        JSONObject request = new JSONObject().put("setupState", new JSONObject().put("id", "x"));
        assertEquals("setupState", BbmLog.summarizeRequest(request));
    }

    @Test
    public void emptyRequestGivesEmptyString() {
        assertEquals("", BbmLog.summarizeRequest(new JSONObject()));
    }
}
