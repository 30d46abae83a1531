package com.melralin.ui.voice;

import android.app.Activity;
import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.melralin.Alaskaki;
import com.melralin.R;

/**
 * Callback for {@link Activity}s that supports entering action mode. It inflates a menu for start a voice call, video call.
 */
public abstract class VoiceActionModeCallback implements ActionMode.Callback {
    private Activity activity;

    /**
     * @param activity activity whose status bar is tinted while the action mode is shown
     */
    public VoiceActionModeCallback(Activity activity) {
        this.activity = activity;
    }

    /**
     * Populates the menu with the voice and video call actions.
     *
     * @param mode Action mode object
     * @param menu Action mode menu
     * @return true if the given mode should be created, false otherwise
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        // Clear the menu first so that recreating the action mode does not add the call items a
        // second time.
        menu.clear();
        inflater.inflate(R.menu.actionmode_voice_video_call, menu);

        // update status bar color in lollipop and above when action mode starts; restored in onDestroyActionMode
        if (Build.VERSION.SDK_INT >= 21)
            activity.getWindow().setStatusBarColor(Alaskaki.getInstance().getResources().getColor(R.color.actionmode_background_dark));

        // Always returns true, so the action mode is always created.
        return true;
    }

    /**
     * Not used
     *
     * @param mode Action mode object
     * @param menu Action mode menu
     * @return True if the menu or action mode was updated, false otherwise.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false keeps the menu exactly as onCreateActionMode inflated it.
        return false;
    }

    /**
     *
     * @param mode Action mode object
     * @param item Selected menu item object
     * @return true if this callback handled the event, false if the standard MenuItem invocation should continue.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // A null item or mode falls through to false, so the standard MenuItem handling continues.
        if (item != null && mode != null) {
            switch (item.getItemId()) {
                case R.id.actionmode_start_voice_call:
                    // The subclass decides how the call is started. A true argument means a video
                    // call.
                    startCall(false);
                    return true;

                case R.id.actionmode_start_video_call:
                    startCall(true);
                    return true;

                default:
                    break;
            }
        }
        return false;
    }

    /**
     * @param isVideoCall if true then start video call else voice call
     */
    public abstract void startCall(boolean isVideoCall);

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // This sets primaryBackground. The colour the status bar had before onCreateActionMode is
        // neither read nor kept.
        if (Build.VERSION.SDK_INT >= 21)
            activity.getWindow().setStatusBarColor(Alaskaki.getInstance().getResources().getColor(R.color.primaryBackground));
    }
}
