// Stands for the teltavel libs' trigger source: it hands trigger strings to its listener.
package com.teltavel.libs;

import android.content.Context;

public class TTrigger {
    final Context context;
    final OnTriggerEvent listener;

    public TTrigger(Context context, OnTriggerEvent listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Receives trigger strings. */
    public interface OnTriggerEvent {
        void onTriggered(String trigger);
    }
}
