package com.melralin.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.melralin.R;

/**
 * The home screen widget: a list of the chats, its rows made by AppWidgetService and a tap opening
 * the chat through TapOnWidgetActivity. While a widget is placed, the chats' changes reach it
 * (LoadingOverlay).
 */
public final class ChatWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_chats);
            views.setRemoteAdapter(android.R.id.list, new Intent(context, AppWidgetService.class).putExtra("appWidgetId", appWidgetId));
            views.setPendingIntentTemplate(android.R.id.list, PendingIntent.getActivity(context, 0,
                    new Intent(context, TapOnWidgetActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
            manager.updateAppWidget(appWidgetId, views);
        }
        LoadingOverlay.create(context).setEnabled(true);
    }

    @Override
    public void onDisabled(Context context) {
        LoadingOverlay.create(context).setEnabled(false);
    }
}
