/*
 * Toolbar whose title opens a spinner from the layout, with an optional count beside it. The title
 * and count are stored when set, and onFinishInflate applies any values given before inflation.
 * onFinishInflate also routes taps on the title to the spinner through SpinnerClickListener.
 */
package com.melralin.bali.ui.toolbar;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.melralin.R;

public final class SpinnerToolbar extends Toolbar {
    private TextView titleView;
    private TextView countView;
    private String title;
    private String count;

    /**
     * Package-private so SpinnerClickListener can reach it. It is null if the layout lacks the id.
     */
    Spinner spinner;

    public SpinnerToolbar(Context context) {
        super(context);
    }

    public SpinnerToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpinnerToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        this.titleView = (TextView) this.findViewById(R.id.toolbar_title_button);
        this.countView = (TextView) this.findViewById(R.id.toolbar_title_count);
        this.spinner = (Spinner) this.findViewById(R.id.select_contact_spinner);
        // Replays values set before the views existed. setCount also hides or shows the count
        // view.
        this.setTitle(this.title);
        this.setCount(this.count);
        if (this.titleView != null) {
            // The click is wired only when a title view exists. Without one, the spinner opens
            // only through its own taps.
            this.titleView.setOnClickListener(new SpinnerClickListener(this));
        }
    }

    public final void setTitle(String title) {
        this.title = title;
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    public final void setCount(String count) {
        this.count = count;
        if (this.countView != null) {
            this.countView.setText(count);
            // A null or empty count hides the view.
            this.countView.setVisibility(TextUtils.isEmpty(count) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public final void setTitle(int titleId) {
        // Resolves the resource and stores the text through the String overload, so
        // onFinishInflate can apply it later.
        this.setTitle(this.getContext().getString(titleId));
    }

    public final Spinner getSpinner() {
        return this.spinner;
    }
}
