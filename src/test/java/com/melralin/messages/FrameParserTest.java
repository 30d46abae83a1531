/*
 * Checks FrameParser's static byte-level helpers on UTF-8 frames: isStreamFrame looks past leading
 * spaces for a key beginning with stream, and skipWhitespace and indexAfterQuote return indexes
 * into the array.
 */
package com.melralin.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * How the service layer tells stream frames from plain JSON frames and finds quoted values.
 */
public class FrameParserTest {

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void streamFramesStartWithTheStreamKeyAfterSpaces() {
        assertTrue(FrameParser.isStreamFrame(bytes("{\"stream\":{\"id\":\"a\"}}")));
        assertTrue(FrameParser.isStreamFrame(bytes("   {\"streamChunk\":1}")));
        assertFalse(FrameParser.isStreamFrame(bytes("{\"listAdd\":{}}")));
        // A frame cut off before the key is complete is not a stream frame, and neither is an
        // empty one.
        assertFalse(FrameParser.isStreamFrame(bytes("{\"str")));
        assertFalse(FrameParser.isStreamFrame(bytes("")));
    }

    @Test
    public void indexAfterQuoteAndSkipWhitespace() {
        byte[] frame = bytes("  \"id\": \"x\"");
        assertEquals(2, FrameParser.skipWhitespace(frame, 0));
        // The quotes sit at indexes 2, 5, 8 and 10. Searching from 0 finds the quote at 2 and
        // returns 3, and from 3 the closing quote at 5 gives 6.
        assertEquals(3, FrameParser.indexAfterQuote(frame, 0));
        assertEquals(6, FrameParser.indexAfterQuote(frame, 3));
        assertEquals(9, FrameParser.indexAfterQuote(frame, 7));
        // Nothing left to find: the frame length.
        assertEquals(frame.length, FrameParser.indexAfterQuote(frame, frame.length));
        assertEquals(3, FrameParser.skipWhitespace(bytes("   "), 0));
    }
}
