/*
 * Builds its row in code: a vertical block with the title and summary, which takes the spare
 * width, followed by a Switch. The title and summary come from the layout's text and summary
 * attributes, and a missing or empty summary is hidden. The checked state, the listener and the
 * enabled flag are passed on to the switch. The static bind helper finds the row in an activity
 * and sets its state before its listener, so the initial value is not reported to the listener.
 */
package com.melralin.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * A settings row: its title and summary (android:text and android:summary in the layout) beside
 * a switch. A tap anywhere on the row flips the switch.
 */
public class SettingCompoundButton extends LinearLayout {
    /**
     * The order fixes the indices read below: 0 is the title and 1 is the summary.
     */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.summary};

    private final TextView titleView;
    private final TextView summaryView;
    public final CompoundButton compoundButton;
    /** The row's switch, as the row's click listener names it. */
    final CompoundButton checkBox;

    public SettingCompoundButton(Context context) {
        this(context, null);
    }

    public SettingCompoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        summaryView = new TextView(context);
        texts.addView(titleView);
        texts.addView(summaryView);
        // Width 0 with weight 1 lets the texts take all the width the switch does not need, which
        // keeps the switch at the end.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        compoundButton = new Switch(context);
        // Both fields name the same Switch object.
        checkBox = compoundButton;
        addView(compoundButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // The finally block recycles the TypedArray even if setting a text throws.
        try {
            titleView.setText(a.getText(0));
            setSummary(a.getText(1));
        } finally {
            a.recycle();
        }
        setOnClickListener(new ToggleClickListener(this));
    }

    /** Looks up the row in the activity, shows the given state and then reports changes. */
    public static SettingCompoundButton bind(Activity activity, int id, boolean checked,
                                             CompoundButton.OnCheckedChangeListener listener) {
        SettingCompoundButton button = (SettingCompoundButton) activity.findViewById(id);
        // A missing id returns null and sets nothing, so callers of bind must check the result.
        if (button != null) {
            button.setChecked(checked);
            button.setOnCheckedChangeListener(listener);
        }
        return button;
    }

    public static void setupSwitch(Activity activity, int id, boolean checked,
                                   CompoundButton.OnCheckedChangeListener listener) {
        // Same as bind, with the found row discarded.
        bind(activity, id, checked, listener);
    }

    public final void setChecked(boolean checked) {
        compoundButton.setChecked(checked);
    }

    public final boolean isChecked() {
        return compoundButton.isChecked();
    }

    public final void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        compoundButton.setOnCheckedChangeListener(listener);
    }

    public final void setSummary(CharSequence summary) {
        summaryView.setText(summary);
        // Example: null or "" hides the summary line, while "On" shows it.
        summaryView.setVisibility(summary == null || summary.length() == 0 ? GONE : VISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The switch is disabled along with the row, so it can't be flipped on its own while the
        // row is off.
        compoundButton.setEnabled(enabled);
    }
}
