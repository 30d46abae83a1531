/*
 * Covers several model types: PinMessage partial parsing, keying, state and copying; the label
 * parsing of KnownState and RestoreState; and OwnedStickerPackFilter matching. Each test builds
 * its objects directly and needs no shared state.
 */
package com.melralin.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.common.base.Optional;
import com.melralin.d.a.listing.FilterResult;
import com.melralin.util.TriState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Parsing and filtering rules of the model's list items and states.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class ModelRulesTest {

    @Test
    public void pinMessageParsesPartiallyAndIsKeyedByPin() throws Exception {
        PinMessage pin = new PinMessage();
        pin.fromJson(new JSONObject("{\"pin\":\"2a3b4c5d\",\"userUri\":\"bbmpim://user/id/7\"}"));
        assertEquals("2a3b4c5d", pin.pin);
        assertEquals("bbmpim://user/id/7", pin.userUri);
        // getKey returns the pin itself, so items with the same pin share a key.
        assertEquals("2a3b4c5d", pin.getKey());

        // Absent keys keep what the item already holds; the verdict only changes through setState.
        pin.fromJson(new JSONObject("{\"userUri\":\"bbmpim://user/id/8\",\"verdict\":\"YES\"}"));
        assertEquals("2a3b4c5d", pin.pin);
        assertEquals("bbmpim://user/id/8", pin.userUri);
        // No setState call has run yet, so the state is still MAYBE despite the verdict key in the
        // JSON.
        assertSame(TriState.MAYBE, pin.getState());
        pin.setState(TriState.YES);
        assertSame(TriState.YES, pin.getState());
    }

    @Test
    public void pinMessageCopyIsEqualButSeparate() throws Exception {
        PinMessage pin = new PinMessage();
        pin.fromJson(new JSONObject("{\"pin\":\"p1\",\"userUri\":\"u1\"}"));
        // copy returns a broader type, hence the cast.
        PinMessage copy = (PinMessage) pin.copy();
        assertEquals(pin, copy);
        assertEquals(pin.hashCode(), copy.hashCode());
        // Assigning on the copy leaves the original at u1, so copy returned a separate object with
        // equal fields.
        copy.userUri = "u2";
        assertEquals("u1", pin.userUri);
    }

    @Test
    public void knownStateIsKnownOnlyForTheExactLabel() throws Exception {
        assertSame(KnownState.UNKNOWN, KnownState.fromJson(null));
        assertSame(KnownState.UNKNOWN, KnownState.fromJson(new JSONObject()));
        // Matching is case-sensitive: only the label Known gives KNOWN, while null, an empty
        // object or a lower-case known all give UNKNOWN.
        assertSame(KnownState.UNKNOWN, KnownState.fromJson(new JSONObject("{\"state\":\"known\"}")));
        assertSame(KnownState.KNOWN, KnownState.fromJson(new JSONObject("{\"state\":\"Known\"}")));
    }

    @Test
    public void restoreStateFallsBackToNotEntitled() {
        assertSame(RestoreState.ENTITLED, RestoreState.fromLabel("Entitled"));
        assertSame(RestoreState.RESTORING, RestoreState.fromLabel("Restoring"));
        assertSame(RestoreState.NOT_ENTITLED, RestoreState.fromLabel("NotEntitled"));
        // Any label other than the exact Entitled or Restoring, including a lower-case one or
        // null, falls back to NOT_ENTITLED; toString gives the label back.
        assertSame(RestoreState.NOT_ENTITLED, RestoreState.fromLabel("entitled"));
        assertSame(RestoreState.NOT_ENTITLED, RestoreState.fromLabel(null));
        assertEquals("Restoring", RestoreState.RESTORING.toString());
    }

    @Test
    public void ownedStickerPackFilterMatchesOnlySetCriteria() {
        OwnedStickerPack owned = new OwnedStickerPack();
        owned.isOwner = true;
        OwnedStickerPack shared = new OwnedStickerPack();
        shared.isOwner = false;

        OwnedStickerPackFilter all = new OwnedStickerPackFilter();
        // A filter with no criteria set matches both packs; the second argument is simply null in
        // these calls.
        assertEquals(FilterResult.MATCH, all.matchElement(owned, null));
        assertEquals(FilterResult.MATCH, all.matchElement(shared, null));

        OwnedStickerPackFilter ownedOnly = new OwnedStickerPackFilter();
        // An isOwner criterion of present TRUE limits matches to packs whose isOwner is true.
        ownedOnly.isOwner = Optional.of(Boolean.TRUE);
        assertEquals(FilterResult.MATCH, ownedOnly.matchElement(owned, null));
        assertEquals(FilterResult.NO_MATCH, ownedOnly.matchElement(shared, null));
    }
}
