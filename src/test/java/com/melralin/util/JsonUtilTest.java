/*
 * Each test builds JSONObjects from literal text and checks one JsonUtil helper. Merge results are
 * compared with jsonEquals, so merging and equality are tested together.
 */
package com.melralin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The JSON rules the model items rest on: partial updates merge over what an item holds, deep
 * equality decides whether a list changed, attribute matching picks list elements, and canonical
 * strings key images.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class JsonUtilTest {

    @Test
    public void mergeLayersTheUpdateOverOldDataWithoutTouchingEither() throws Exception {
        JSONObject update = new JSONObject("{\"text\":\"new\",\"crop\":{\"x\":1}}");
        JSONObject held = new JSONObject("{\"text\":\"old\",\"keep\":true,\"crop\":{\"y\":2}}");
        // The update's keys win ("text" becomes new), keys only in the held object stay ("keep"),
        // and nested objects are merged key by key, so crop ends with both x and y.
        JSONObject merged = JsonUtil.mergeJson(update, held);
        assertTrue(JsonUtil.jsonEquals(
                new JSONObject("{\"text\":\"new\",\"keep\":true,\"crop\":{\"x\":1,\"y\":2}}"), merged));
        // Comparing the strings of the nested crop objects shows that the merge changed neither
        // input.
        assertEquals("{\"y\":2}", held.getJSONObject("crop").toString());
        assertEquals("{\"x\":1}", update.getJSONObject("crop").toString());

        // A null update yields a copy of the held object. Changing the copy's nested crop leaves
        // held at 2, so the copy is deep.
        JSONObject copy = JsonUtil.mergeJson(null, held);
        copy.getJSONObject("crop").put("y", 3);
        assertEquals(2, held.getJSONObject("crop").getInt("y"));
    }

    @Test
    public void equalityIsDeepAndKeepsNumberTypesApart() throws Exception {
        JSONObject a = new JSONObject("{\"n\":1,\"o\":{\"s\":\"v\"}}");
        JSONObject same = JsonUtil.copyJson(a);
        assertTrue(JsonUtil.jsonEquals(a, same));
        assertEquals(JsonUtil.jsonHashCode(a), JsonUtil.jsonHashCode(same));
        assertFalse(JsonUtil.jsonEquals(a, new JSONObject("{\"n\":1,\"o\":{\"s\":\"w\"}}")));
        // The same value as 1.0 rather than 1 is not equal, so the number's type counts as well as
        // its value.
        assertFalse(JsonUtil.jsonEquals(a, new JSONObject("{\"n\":1.0,\"o\":{\"s\":\"v\"}}")));
        // The same nested value under a different key ("p" instead of "o") is not equal.
        assertFalse(JsonUtil.jsonEquals(a, new JSONObject("{\"n\":1,\"p\":{\"s\":\"v\"}}")));
        assertFalse(JsonUtil.jsonEquals(a, null));
    }

    @Test
    public void attributesMatchWhenOneIsPresentAndAllPresentOnesAgree() throws Exception {
        // The element holds count as the string "12" while the wanted map holds Integer 12. The
        // match still passes, so a string and a number with the same text agree.
        JSONObject element = new JSONObject("{\"conv\":\"c1\",\"type\":\"Text\",\"read\":true,\"count\":\"12\"}");
        Map<String, Object> wanted = new HashMap<String, Object>();
        wanted.put("conv", "c1");
        wanted.put("read", Boolean.TRUE);
        wanted.put("count", Integer.valueOf(12));
        // A wanted key that the element lacks is skipped, not counted as a mismatch.
        wanted.put("absent", "anything");
        assertTrue(JsonUtil.matchesMap(element, wanted));

        // Once one present key disagrees ("Text" against "Picture"), the whole match fails.
        wanted.put("type", "Picture");
        assertFalse(JsonUtil.matchesMap(element, wanted));

        Map<String, Object> onlyAbsent = new HashMap<String, Object>();
        onlyAbsent.put("absent", "anything");
        // When no wanted key is present in the element, there is nothing to agree on, and the
        // match is false.
        assertFalse(JsonUtil.matchesMap(element, onlyAbsent));
    }

    @Test
    public void numericAttributeMatchesTheSameNumberInTheElement() throws Exception {
        JSONObject element = new JSONObject("{\"conv\":\"c1\",\"count\":12}");
        Map<String, Object> wanted = new HashMap<String, Object>();
        wanted.put("count", Integer.valueOf(12));
        assertTrue(JsonUtil.matchesMap(element, wanted));
    }

    @Test
    public void equalObjectsHashAlikeWhateverTheirKeyOrder() throws Exception {
        JSONObject one = new JSONObject("{\"x\":1,\"y\":2}");
        JSONObject other = new JSONObject("{\"y\":2,\"x\":1}");
        assertTrue(JsonUtil.jsonEquals(one, other));
        // Equal objects must hash alike, so the hash cannot depend on the order the keys were
        // inserted in.
        assertEquals(JsonUtil.jsonHashCode(one), JsonUtil.jsonHashCode(other));
    }

    @Test
    public void canonicalStringIgnoresKeyOrderAtEveryDepth() throws Exception {
        String one = JsonUtil.canonicalString(new JSONObject("{\"b\":1,\"a\":{\"d\":\"x\",\"c\":2}}"));
        String other = JsonUtil.canonicalString(new JSONObject("{\"a\":{\"c\":2,\"d\":\"x\"},\"b\":1}"));
        assertEquals(one, other);
        // Keys come out sorted, so "a" leads even though "b" was written first. The nested c and d
        // are sorted too.
        assertTrue(one.startsWith("{\"a\":"));
        // Null yields the empty string rather than an exception.
        assertEquals("", JsonUtil.canonicalString(null));
    }
}
