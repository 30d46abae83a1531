/*
 * Stacks an ObservingImageView above a centred TextView in a vertical, horizontally centred
 * column, both at their own size. Each setter forwards a resource id, an observable drawable or a
 * string to one of the two children.
 */
package com.melralin.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.async.ObservableValue;
import com.melralin.model.DrawableHolder;

/**
 * One entry of the attachments grid: an icon above its label.
 */
public class IconLabelView extends LinearLayout {
    private final ObservingImageView iconView;
    private final TextView labelView;

    public IconLabelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        iconView = new ObservingImageView(context);
        labelView = new TextView(context);
        labelView.setGravity(Gravity.CENTER);
        // Children are added icon first, so in the vertical layout the icon sits above the label.
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public final void setIcon(int resId) {
        iconView.setObservableImage(resId);
    }

    /**
     * Passes an observable drawable, so the icon can change when the value it watches changes.
     */
    public final void setIcon(ObservableValue<DrawableHolder> content) {
        iconView.setObservableImage(content);
    }

    public final void setLabel(int resId) {
        labelView.setText(resId);
    }

    public final void setLabel(String label) {
        labelView.setText(label);
    }
}
