/*
 * A plain View that, outside the layout editor, builds a TTrigger and a "MainWall" TTRPanel
 * attached to itself. Every trigger string it gets is passed straight to that panel.
 */
package com.teltavel.wall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.teltavel.libs.TTRPanel;
import com.teltavel.libs.TTrigger;

public class MainWallView extends View implements TTrigger.OnTriggerEvent {

    private TTrigger Trigger;
    private TTRPanel TRPanel;

    public MainWallView(Context cont, AttributeSet attr) {
        super(cont, attr);
        if (!this.isInEditMode()) {
            Trigger = new TTrigger(cont, this);
            // This constructor fixes the show flag to true, while the three-argument one takes it
            // from the caller.
            TRPanel = new TTRPanel(cont, (View) this, "MainWall", true);
            // The panel is set up only after the trigger exists, since InitPanel receives it.
            TRPanel.InitPanel(Trigger);

        }

    }

    public MainWallView(Context cont, AttributeSet attr, Boolean NormallyShow) {
        super(cont, attr);
        if (!this.isInEditMode()) {
            Trigger = new TTrigger(cont, this);
            TRPanel = new TTRPanel(cont, (View) this, "MainWall", NormallyShow);
            TRPanel.InitPanel(Trigger);

        }
    }

    @Override
    public void onTriggered(String Trig) {
        TRPanel.DoTrigger(Trig);
    }
}
