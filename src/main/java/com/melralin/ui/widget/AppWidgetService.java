/*
 * Supplies RemoteViewsFactory instances for home-screen widgets through a weak-valued cache
 * holding one WidgetViewFactory per widget id and context. onGetViewFactory reads the id from the
 * intent and passes the application context, so repeated requests for one widget find the same
 * entry while it is still held.
 */
package com.melralin.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViewsService;

import com.melralin.BbmLog;
import com.google.common.collect.MapMaker;

import java.util.Map;

public final class AppWidgetService extends RemoteViewsService
{

    /**
     * Weak values let a factory be collected once nothing else references it; the next lookup then
     * builds a fresh one.
     */
    private static final Map<WidgetFactoryKey, WidgetViewFactory> factoryCache = (new MapMaker()).weakValues().makeMap();

    public AppWidgetService()
    {
    }

    public static WidgetViewFactory getViewFactory(Context context, int i)
    {
        // Locking the map makes get-then-put atomic, so concurrent callers for one key never
        // create two factories.
        synchronized (factoryCache)
        {
            WidgetFactoryKey key = new WidgetFactoryKey(i, context);
            WidgetViewFactory widgetviewfactory = factoryCache.get(key);
            if (widgetviewfactory == null)
            {
                BbmLog.logDebug((new StringBuilder("WIDGET: Created new ChatRemoteViewsFactory for widget ")).append(i).toString());
                widgetviewfactory = new WidgetViewFactory(context, i);
                factoryCache.put(key, widgetviewfactory);
            }
            return widgetviewfactory;
        }
    }

    public final android.widget.RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent)
    {
        // A missing extra yields -1, which still gets its own cached factory.
        int i = intent.getIntExtra("appWidgetId", -1);
        return getViewFactory(getApplicationContext(), i);
    }

}
