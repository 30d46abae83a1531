/*
 * Checks Vendor.parse, which fills the vendor's public fields from a JSON object and returns the
 * vendor itself, so construction and parsing chain in one expression.
 */
package com.melralin.o.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The store's vendor block: the channel pin comes from "bbmChannelPin", missing keys read as "".
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class VendorParseTest {

    @Test
    public void parsesVendorKeys() throws Exception {
        Vendor vendor = new Vendor().parse(new JSONObject("{\"name\":\"Acme\",\"websiteUrl\":\"https://acme.example\","
                + "\"bbmChannelPin\":\"C0012345\",\"imageUrl\":\"https://acme.example/i.png\"}"));
        assertEquals("Acme", vendor.name);
        assertEquals("https://acme.example", vendor.websiteUrl);
        // channelPin is filled from the key bbmChannelPin, not from a key of its own name.
        assertEquals("C0012345", vendor.channelPin);
        assertEquals("https://acme.example/i.png", vendor.imageUrl);
        // description was not in the object, so it reads as an empty string rather than null.
        assertEquals("", vendor.description);
    }

    @Test
    public void nullObjectLeavesFieldsNull() {
        Vendor vendor = new Vendor().parse(null);
        // With a null object parse sets nothing, so the fields stay null, unlike a missing key,
        // which gives "".
        assertNull(vendor.name);
        assertNull(vendor.channelPin);
    }
}
