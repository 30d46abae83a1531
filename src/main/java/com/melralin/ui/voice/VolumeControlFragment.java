package com.melralin.ui.voice;

import android.app.Activity;

import com.melralin.async.ObservableMonitor;
import com.melralin.ui.lifecycle.LifecycleAdapter;

public final class VolumeControlFragment extends LifecycleAdapter {
    Activity activity;
    int savedVolumeStream;
    private final ObservableMonitor volumeStreamUpdater = new VolumeStreamUpdater(this);

    @Override
    public final void onStart(Activity arg) {
        activity = arg;
        // Keep the activity's own stream so the updater can return to it once no call is active.
        // onStart must run before onResume.
        savedVolumeStream = arg.getVolumeControlStream();
    }

    @Override
    public final void onResume(Activity arg) {
        // The updater runs only between onResume and the next onPause.
        volumeStreamUpdater.start();
    }

    @Override
    public final void onPause(Activity arg) {
        volumeStreamUpdater.stop();
    }
}
