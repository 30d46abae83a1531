package com.melralin.setup;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.ui.SingleChildViewGroup;

/**
 * View that shows, some time after it is attached to the window,
 * a clickable report problem label.
 */
public final class ReportProblemView extends SingleChildViewGroup {
    /**
     * 3 * 60,000 = 180,000 ms, or three minutes after attach.
     */
    private final int delayMillis = 3 * 60_000;
    TextView label;
    Runnable hideRunnable = new ReportProblemPollRunnable(this);

    /**
     * Create the view
     * @param context our context
     * @param attrs the xml attributes
     * @param theme passed on to the parent view group
     */
    public ReportProblemView(final Context context, final AttributeSet attrs, final int theme) {
        super(context, attrs, theme);
        // Do nothing if the super view group did no inits
        if(context == null) {
            return;
        }
        // Create the report problem title label
        label = new TextView(context);
        label.setClickable(true);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(getResources().getColor(R.color.setup2_report_problem_text));
        label.setTypeface(label.getTypeface(), Typeface.BOLD);
        final SpannableString content = new SpannableString(getResources().getText(R.string.setup_report_problem));
        // Make it look like a link
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        label.setText(content);
        label.setOnClickListener(new ReportProblemClickListener(this));

        // hide it first
        label.setVisibility(View.INVISIBLE);
        // add to the group
        addView(label);
    }

    /**
     * Creates the report problem view
     * @param context our context
     * @param attrs the xml attributes
     */
    public ReportProblemView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Create the view
     * @param context our context
     */
    public ReportProblemView(final Context context) {
        this(context, null);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // schedule the delayed runnable while it is still set
        if (hideRunnable != null) {
            // Posted on every attach and removed on detach, so re-attaching restarts the full
            // three minutes.
            this.postDelayed(hideRunnable, delayMillis);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (hideRunnable != null) {
            // Drops the pending post so that it cannot run after detach.
            this.removeCallbacks(hideRunnable);
        }
    }
}
