package com.melralin.util;

/**
 * The call a chat is opened with: none, or a voice or video call started as the chat opens.
 */
public final class ChatRequestCodes {

    public static final int NO_CALL = 0;
    public static final int VOICE_CALL = 1;
    public static final int VIDEO_CALL = 2;

    private ChatRequestCodes() {
    }
}
