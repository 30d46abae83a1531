/*
 * A full-screen, focusable PopupWindow for tech tips that any single tap dismisses. configure
 * routes touches on the content view through TechTipTouchListener into a GestureDetector driven by
 * TapToDismissListener, then sets size, focus and animation. showIfVisible displays it only over
 * an anchor whose window is not GONE.
 */
package com.melralin.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.melralin.R;

public class TechTipPopup extends PopupWindow
{

    /**
     * Leaves the content unset; call configure before showing, or there is nothing to display.
     */
    public TechTipPopup()
    {
    }

    /** A tip whose content is the given layout. */
    public TechTipPopup(Context context, int layoutRes)
    {
        configure(LayoutInflater.from(context).inflate(layoutRes, null));
    }

    public final void configure(View view)
    {
        GestureDetector gesturedetector = new GestureDetector(view.getContext(), new TapToDismissListener(this));
        view.setOnTouchListener(new TechTipTouchListener(this, gesturedetector));
        BitmapDrawable bitmapdrawable = new BitmapDrawable((Resources)null, (Bitmap)null);
        setContentView(view);
        // -1 is MATCH_PARENT for both width and height, so the tip covers the whole window.
        setWidth(-1);
        setHeight(-1);
        setFocusable(true);
        setAnimationStyle(R.style.TechTipAnimation);
    }

    public final boolean showIfVisible(View view)
    {
        // 8 is View.GONE. A null anchor or a GONE window returns false and shows nothing.
        if (view != null && view.getWindowVisibility() != 8)
        {
            showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
            return true;
        } else
        {
            return false;
        }
    }

    public final void show(View view)
    {
        // Discards the boolean from showIfVisible, so callers get no feedback when the anchor is
        // hidden.
        showIfVisible(view);
    }
}
