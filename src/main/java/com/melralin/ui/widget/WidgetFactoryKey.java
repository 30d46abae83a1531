/*
 * Cache key for AppWidgetService's factory map, pairing a widget id with a Context. Both equals
 * and hashCode use exactly these two fields, and two null contexts count as equal.
 */
package com.melralin.ui.widget;

import android.content.Context;

final class WidgetFactoryKey
{

    int widgetId;
    Context context;

    public WidgetFactoryKey(int i, Context context1)
    {
        widgetId = i;
        context = context1;
    }

    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Requires the exact same class rather than instanceof, so subclasses never match.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        WidgetFactoryKey other = (WidgetFactoryKey)obj;
        if (context == null)
        {
            if (other.context != null)
            {
                return false;
            }
        } else
        if (!context.equals(other.context))
        {
            return false;
        }
        return widgetId == other.widgetId;
    }

    public final int hashCode()
    {
        int j;
        if (context == null)
        {
            j = 0;
        } else
        {
            j = context.hashCode();
        }
        // For example, a null context with widgetId 5 gives (0 + 31) * 31 + 5 = 966. Keys that are
        // equal always hash alike because both methods use the same fields.
        return (j + 31) * 31 + widgetId;
    }
}
