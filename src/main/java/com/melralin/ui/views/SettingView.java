/*
 * Builds a vertical label and summary pair in code and fills it from the layout's text and summary
 * attributes. The view marks itself clickable so it takes touches and click listeners. A missing
 * or empty summary hides its line, and setLabel and setSummary change the texts later.
 */
package com.melralin.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row that opens something when tapped: its label (android:text) above its summary
 * (android:summary).
 */
public class SettingView extends LinearLayout {
    /**
     * Index 0 is the label and 1 is the summary, matching the reads below.
     */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.summary};

    private final TextView labelView;
    private final TextView summaryView;

    public SettingView(Context context) {
        this(context, null);
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClickable(true);
        labelView = new TextView(context);
        summaryView = new TextView(context);
        addView(labelView);
        addView(summaryView);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        try {
            labelView.setText(a.getText(0));
            setSummary(a.getText(1));
        } finally {
            // Recycled in finally so the attribute array is returned even if a read fails.
            a.recycle();
        }
    }

    public final void setLabel(CharSequence label) {
        labelView.setText(label);
    }

    public final void setSummary(CharSequence summary) {
        summaryView.setText(summary);
        // An empty summary hides the line, so a row with only a label leaves no space for it.
        summaryView.setVisibility(summary == null || summary.length() == 0 ? GONE : VISIBLE);
    }
}
