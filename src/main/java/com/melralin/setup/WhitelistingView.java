package com.melralin.setup;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.ui.SingleChildViewGroup;

/**
 * A view that shows a whitelisting failure label some time after it is attached to the window
 */
public final class WhitelistingView extends SingleChildViewGroup {

    // reference to the whitelist label used to explain the situation
    TextView label;

    // The delayed runnable. Kept so that it is posted only once and can be removed again.
    Runnable hideRunnable;

    /**
     * Creates the whitelist view
     * @param context our context
     */
    public WhitelistingView(final Context context) {
        // Every constructor ends in initLabel.
        super(context);
        // create label
        initLabel(context);
    }

    /**
     * Creates the whitelist view
     * @param context our context
     * @param attrs the xml attributes
     */
    public WhitelistingView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initLabel(context);
    }

    /**
     * Creates the whitelist view
     * @param context our context
     * @param attrs the xml attributes
     * @param defStyleAttr passed on to the parent view group
     */
    public WhitelistingView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // create label
        initLabel(context);
    }

    /**
     * With a null context, label stays null and nothing is added.
     */
    private void initLabel(final Context context) {
        // Do nothing if the super view group did no inits
        if(context == null) {
            return;
        }
        // Create the whitelisting label
        label = new TextView(context);
        // Unlike ReportProblemView, this label does not take clicks.
        label.setClickable(false);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(getResources().getColor(R.color.setup2_report_problem_text));
        label.setTypeface(label.getTypeface(), Typeface.BOLD);
        label.setText(getResources().getText(R.string.setup_whitlisting_fail));

        // hide it first
        label.setVisibility(View.INVISIBLE);
        // add to the group
        addView(label);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // post the runnable only once
        if (hideRunnable == null) {
            hideRunnable = new WhitelistPollRunnable(this, (byte) 0);
            // 2000 ms is two seconds after the attach. A detach clears hideRunnable, so the
            // next attach posts it again.
            this.postDelayed(hideRunnable, 2000);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending post on detach.
        if (hideRunnable != null) {
            this.removeCallbacks(hideRunnable);
            hideRunnable = null;
        }
    }

}
