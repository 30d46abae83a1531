package com.melralin.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Label Row view that contains 2 label views and a divider line.
 * 
 */
public final class LabelRowView extends LinearLayout {

    private TextView leftLabel;
    private TextView rightLabel;
    private ImageView dividerLine;

    /**
     * The text is only set when it differs from what is shown, which avoids needless text updates.
     */
    public final void setLeftLabel(final String text) {
        /* Only set the text when it changed */
        if (!leftLabel.getText().equals(text)) {
            leftLabel.setText(text);
        }
    }

    public final void setRightLabel(final String text) {
        /* Only set the text when it changed */
        if (!rightLabel.getText().equals(text)) {
            rightLabel.setText(text);
        }
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public final void setLeftLabelViewVisibility(final int visibility) {
        leftLabel.setVisibility(visibility);
    }

    public final void setRightLabelViewVisibility(final int visibility) {
        rightLabel.setVisibility(visibility);
    }

    public final void setDividerLineViewVisibility(final int visibility) {
        dividerLine.setVisibility(visibility);
    }

    /**
     * Get the left label of the label row view;
     * 
     * @return leftLabel
     */
    public final TextView getLeftLabel() {
        // Returns the view itself, so callers can change it directly without going through the
        // unchanged-text check.
        return leftLabel;
    }

    /**
     * Get the right label of the label row view;
     * 
     * @return rightLabel
     */
    public final TextView getRightLabel() {
        return rightLabel;
    }

    protected LabelRowView() {
        super(null);
    }

}
