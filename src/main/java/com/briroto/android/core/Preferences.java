/*
 * Display preferences set one field at a time (color, label, size, value, weight, hint, summary),
 * with copyFrom taking another Preferences as its source.
 */
package com.briroto.android.core;

import com.briroto.android.api.BasePreferences;

public interface Preferences extends BasePreferences
{
    void setColor(int color);

    void copyFrom(Preferences nav);

    void setLabel(String title);

    void setSize(int priority);

    void setValue(String value);

    void setWeight(int weight);

    void setHint(String tag);

    void setSummary(String details);
}
