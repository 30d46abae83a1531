/*
 * A Toolbar whose title, positive button and progress bar are child views found by id after
 * inflation. The setters other than setTitle(int) check for null, so a layout that lacks these
 * views does not break them. setProgressVisible swaps the positive button for the progress bar and
 * back. The negative click listener is only stored and returned by getNegativeListener; this class
 * attaches it to no view.
 */
package com.melralin.ui;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melralin.R;

public class HeaderButtonProgressActionBar extends Toolbar
{
    private OnClickListener negativeListener;
    private TextView positiveButton;
    private TextView titleView;
    private ProgressBar progressBar;

    public HeaderButtonProgressActionBar(Context context) {
        super(context);
    }

    public HeaderButtonProgressActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderButtonProgressActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        // The child lookups must follow super.onFinishInflate. The fields stay null for instances
        // built in code without these children.
        super.onFinishInflate();

        positiveButton = (TextView) findViewById(R.id.header_action_bar_positive_button);
        titleView = (TextView) findViewById(R.id.header_action_bar_title);
        progressBar = (ProgressBar) findViewById(R.id.save_progress);
    }

    public void setTitle(String str) {
        if(titleView != null)
            titleView.setText(str);
    }
    
    @Override
    public void setTitle(int resId) {
        // Overrides Toolbar's resource title so the text goes into titleView instead of the
        // toolbar's own title; the layout must contain the title view, as there is no null check
        // here.
        titleView.setText(resId);
    }

    public void setPositiveButtonLabel(String str) {
        if(positiveButton != null)
            positiveButton.setText(str);
    }

    public void setPositiveButtonEnabled(boolean enabled) {
        if(positiveButton != null)
            positiveButton.setEnabled(enabled);
    }

    public void setNegativeButtonOnClickListener(OnClickListener listener) {
        negativeListener = listener;
    }

    public final OnClickListener getNegativeListener() {
        return negativeListener;
    }

    public void setPositiveButtonOnClickListener(OnClickListener listener) {
        if(positiveButton != null)
            positiveButton.setOnClickListener(listener);
    }

    public final void setProgressVisible(boolean visible) {
        if (positiveButton != null) {
            // Exactly one of the two views is shown: true hides the button and shows the bar.
            positiveButton.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
