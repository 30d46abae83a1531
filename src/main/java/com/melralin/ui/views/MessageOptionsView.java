/*
 * Builds its children in code: a centered icon and value text, and two indicators at the
 * bottom-end corner that start hidden. The view's own click handler is a
 * MessageOptionsClickListener, while setOnClickListener only stores the caller's listener in
 * clickListener. showTimebombIcon switches to the timer icon and indicator, and setValue shows or
 * hides the count over it. iconType tells callers which state was set last.
 */
package com.melralin.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.R;

/**
 * Button of the input panel that shows the timebomb timer (with its count), the message
 * settings or the message priority, depending on iconType.
 */
public class MessageOptionsView extends FrameLayout {

    final View optionsButton;
    public final ImageView iconImage;
    public final View settingsIndicator;
    public final View timebombIndicator;
    private final TextView valueText;
    /**
     * Starts as HIDDEN; in this class only showTimebombIcon changes it, though the field is
     * public.
     */
    public int iconType = MessageOptionsIconType.HIDDEN;
    OnClickListener clickListener;

    public MessageOptionsView(Context context) {
        this(context, null);
    }

    public MessageOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconImage = new ImageView(context);
        addView(iconImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        valueText = new TextView(context);
        // Hidden until setValue gets a count of 0 or more.
        valueText.setVisibility(View.GONE);
        addView(valueText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        settingsIndicator = new ImageView(context);
        settingsIndicator.setVisibility(View.GONE);
        addView(settingsIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        timebombIndicator = new ImageView(context);
        timebombIndicator.setVisibility(View.GONE);
        addView(timebombIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        // optionsButton is this same view, not a separate child.
        optionsButton = this;
        // The constructor calls super directly because the override below only stores a listener
        // and would never install this handler.
        super.setOnClickListener(new MessageOptionsClickListener(this));
    }

    /** Clicks reach the listener through MessageOptionsClickListener, with this view as source. */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public final int getIconType() {
        return iconType;
    }

    public final void setImageResource(int resId) {
        // Changes the icon only; iconType and the indicators stay as they were.
        iconImage.setImageResource(resId);
    }

    /** Shows the timebomb timer. */
    public final void showTimebombIcon() {
        iconType = MessageOptionsIconType.TIMEBOMB;
        iconImage.setImageResource(R.drawable.ic_timer);
        // Both indicators sit at the bottom-end corner, so the settings one is hidden and only the
        // timebomb one shows.
        settingsIndicator.setVisibility(View.GONE);
        timebombIndicator.setVisibility(View.VISIBLE);
    }

    /** Shows the timebomb's count of seconds; a negative count shows none. */
    public final void setValue(int count) {
        // Example: setValue(30) shows 30, setValue(0) shows 0, and setValue(-1) hides the text.
        if (count < 0) {
            valueText.setVisibility(View.GONE);
        } else {
            valueText.setText(String.valueOf(count));
            valueText.setVisibility(View.VISIBLE);
        }
    }
}
