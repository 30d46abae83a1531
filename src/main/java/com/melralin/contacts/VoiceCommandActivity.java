package com.melralin.contacts;

/**
 * Activity that receives voice commands and hands them to {@link VoiceCommandService}.
 */

public final class VoiceCommandActivity extends com.google.android.a.a.b.a_2 {

    /**
     * Returns the service class that receives this activity's voice commands.
     */
    @Override
    public final Class<? extends com.google.android.a.a.b.b_2> a() {
        return VoiceCommandService.class;
    }
}
