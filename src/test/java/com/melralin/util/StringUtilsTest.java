/*
 * Each test pins one StringUtils helper, or LossyUtf8Decoder, to literal inputs and outputs,
 * including the null, empty and whitespace-only cases.
 */
package com.melralin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.NumberFormat;
import java.util.Locale;

import org.junit.Test;

/**
 * The text rules of StringUtils that lists and labels rest on.
 */
public class StringUtilsTest {

    @Test
    public void blankCoversNullEmptyAndWhitespace() {
        assertTrue(StringUtils.isBlank(null));
        assertTrue(StringUtils.isBlank(""));
        assertTrue(StringUtils.isBlank(" \t\n"));
        assertFalse(StringUtils.isBlank(" a "));
    }

    @Test
    public void trimTrailingWhitespaceKeepsLeadingText() {
        assertEquals("  abc", StringUtils.trimTrailingWhitespace("  abc \t\n"));
        // A string of only whitespace trims to empty.
        assertEquals("", StringUtils.trimTrailingWhitespace("   "));
        assertEquals("abc", StringUtils.trimTrailingWhitespace("abc"));
    }

    @Test
    public void collapseWhitespaceJoinsLineBreaksAndTabs() {
        // The run "\r\n\t" becomes a single space, as does the lone "\n".
        assertEquals("a b c", StringUtils.collapseWhitespace("a\r\n\tb\nc"));
    }

    @Test
    public void formatNumberLeavesNonNumbersAlone() {
        // Locale.US fixes the grouping separator as a comma, so the expected text does not depend
        // on the machine's locale.
        NumberFormat format = NumberFormat.getInstance(Locale.US);
        assertEquals("1,234,567", StringUtils.formatNumber("1234567", format));
        // "12a" is not a whole number, so it comes back as given, and null comes back as null.
        assertEquals("12a", StringUtils.formatNumber("12a", format));
        assertEquals(null, StringUtils.formatNumber(null, format));
    }

    @Test
    public void replaceEmojiOnlyWhenWholeString() {
        assertEquals(":)", StringUtils.replaceEmojiWithText("\u263a"));
        // An emoji inside other text is left alone.
        assertEquals("hi \u263a", StringUtils.replaceEmojiWithText("hi \u263a"));
        assertEquals("", StringUtils.replaceEmojiWithText(null));
    }

    /**
     * The timeout fails the test if the decoder loops instead of ending on bad bytes.
     */
    @Test(timeout = 5000)
    public void lossyDecodingReplacesEachBadByteOnceAndEnds() {
        LossyUtf8Decoder decoder = new LossyUtf8Decoder();
        assertEquals("A\ufffd", decoder.decode(new byte[] {'A', (byte) 0xFF}));
        // 0xE2 starts a three-byte sequence that ends early, and the result has one replacement
        // character for each of its two bytes.
        assertEquals("A\ufffd\ufffd", decoder.decode(new byte[] {'A', (byte) 0xE2, (byte) 0x82}));
    }
}
