// Stands for the teltavel libs' settings store: values kept in the app's shared preferences.
package com.teltavel.libs;

import android.content.Context;
import android.content.SharedPreferences;

public class TTR {
    private final Context context;

    public TTR(Context context) {
        this.context = context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("TTR", Context.MODE_PRIVATE);
    }

    /** True while no value has been stored under id. */
    public boolean FreshSharedVar(String id) {
        return !prefs().contains(id);
    }

    /** The boolean stored under id, false when none is. */
    public boolean GetSharedBool(String id) {
        return prefs().getBoolean(id, false);
    }
}
