package com.melralin.ui.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melralin.async.ObservableMonitor;

/**
 * Keeps the home screen widget's chat list current. The service creates it, starts its updater
 * and registers receiver for "com.melralin.action.UPDATE_WIDGET"; update() sends that broadcast
 * while updates are enabled and the app is not in front.
 */
public final class LoadingOverlay {
    static final String ACTION_UPDATE_WIDGET = "com.melralin.action.UPDATE_WIDGET";

    private static LoadingOverlay instance;

    public final Context context;
    public final BroadcastReceiver receiver = new WidgetUpdateReceiver();
    public ObservableMonitor updater;
    /** Runs after each widget refresh. */
    public Runnable listener;
    private boolean enabled = true;
    private boolean visible = true;

    private LoadingOverlay(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized LoadingOverlay create(Context context) {
        if (instance == null) {
            instance = new LoadingOverlay(context);
        }
        return instance;
    }

    /** Stops the running updater, if any. */
    public final void clearUpdater() {
        if (updater != null) {
            updater.stop();
            updater = null;
        }
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Asks the widget to reload its chats when something it shows may have changed. */
    public static void update(boolean changed) {
        LoadingOverlay overlay = instance;
        if (overlay != null && changed && overlay.enabled && overlay.visible) {
            Intent intent = new Intent(ACTION_UPDATE_WIDGET);
            intent.setPackage(overlay.context.getPackageName());
            overlay.context.sendBroadcast(intent);
        }
    }

    /**
     * The widget is refreshed only while the app itself is not shown (visible: the widget may be);
     * when the app is left, the widget catches up with what changed meanwhile.
     */
    public static void setVisible(boolean visible) {
        LoadingOverlay overlay = instance;
        if (overlay != null) {
            overlay.visible = visible;
            update(visible);
        }
    }

    /** Reloads the lists of every widget of this app. */
    final void refreshWidgets() {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager != null) {
            for (AppWidgetProviderInfo info : manager.getInstalledProviders()) {
                if (info.provider != null && context.getPackageName().equals(info.provider.getPackageName())) {
                    int[] ids = manager.getAppWidgetIds(info.provider);
                    manager.notifyAppWidgetViewDataChanged(ids, android.R.id.list);
                }
            }
        }
        if (listener != null) {
            listener.run();
        }
    }

    private final class WidgetUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshWidgets();
        }
    }
}
