/*
 * Exposes six app-wide objects. DaggerAppComponent implements it, and the activity component's
 * delegating providers read each object through it.
 */
package com.melralin.component;

import android.content.SharedPreferences;

import com.melralin.model.UserDataModel;
import com.melralin.telemetry.EventTracker;

import java.util.concurrent.Executor;

public interface AppComponent {

    EventTracker getSettings();
    UserDataModel getStore();
    Executor getWorkExecutor();
    Executor getSerialExecutor();
    SharedPreferences getPreferences();
    String getAppKey();

}
