/*
 * Shows the channels intro overlay until the user lifts a finger. It then opens MainActivity,
 * stores show_channels_intro_screen as false in the default shared preferences, and finishes.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.melralin.R;

/**
 * Shows the channels intro overlay; a tap continues to the main screen.
 */
public class ChannelIntroActivity extends Activity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_intro_overlay);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
            // Only the release of a touch continues; down and move events go straight to the
            // superclass.
            case MotionEvent.ACTION_UP:
                final Intent mainIntent = new Intent(ChannelIntroActivity.this, MainActivity.class);
                startActivity(mainIntent);

                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                final SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("show_channels_intro_screen", false);
                // apply writes the flag asynchronously, so finish does not wait for the disk.
                editor.apply();
                finish();
                break;
        }

        return super.onTouchEvent(event);
    }

}
