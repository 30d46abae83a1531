// Stands for the teltavel libs' panel controller: it shows or hides its view. The view starts
// shown or hidden as NormallyShow says; a trigger equal to the panel's name toggles it.
package com.teltavel.libs;

import android.content.Context;
import android.view.View;

public class TTRPanel {
    final Context context;
    final View view;
    final String name;
    final boolean normallyShow;
    TTrigger trigger;

    public TTRPanel(Context context, View view, String name, Boolean normallyShow) {
        this.context = context;
        this.view = view;
        this.name = name;
        this.normallyShow = normallyShow != null && normallyShow;
    }

    public void InitPanel(TTrigger trigger) {
        this.trigger = trigger;
        view.setVisibility(normallyShow ? View.VISIBLE : View.GONE);
    }

    public void DoTrigger(String trig) {
        if (name.equals(trig)) {
            view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
}
