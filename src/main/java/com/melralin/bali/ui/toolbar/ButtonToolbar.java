/*
 * Toolbar with a title, a count, a cancel (negative) button and a done (positive) button, laid out
 * according to a display option. Most setters store their value in a field and push it to the view
 * only if the view exists. onFinishInflate then replays the stored title, count, display option
 * and enabled states, so values set before inflation still appear. setDisplayOption uses the views
 * without null checks, so it only works once onFinishInflate has found them.
 */
package com.melralin.bali.ui.toolbar;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.util.CommonUtils;

public class ButtonToolbar extends Toolbar {

    /**
     * Holds a DisplayOption constant. Any value other than FULL, DONE or INVITE gets the default
     * layout.
     */
    private int                 displayOption = DisplayOption.DEFAULT;
    private TextView            cancelButton, doneButton, titleView, countView;
    private LinearLayout        buttonRoot;
    private OnClickListener     negativeClickListener;
    private LinearLayout        cancelButtonLayout;
    /**
     * The negative button starts enabled and the positive one disabled. onFinishInflate applies
     * both states to the buttons.
     */
    private boolean             negativeEnabled = true, positiveEnabled;
    private String			    negativeLabel, positiveLabel, title, count;

    public ButtonToolbar(Context context) {
        super(context);
    }

    public ButtonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonToolbar(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        cancelButton           = (TextView)findViewById(R.id.toolbar_cancel_button);
        doneButton             = (TextView)findViewById(R.id.toolbar_done_button);
        titleView              = (TextView)findViewById(R.id.toolbar_title_button);
        countView              = (TextView)findViewById(R.id.toolbar_title_count);
        buttonRoot             = (LinearLayout)findViewById(R.id.button_toolbar_root);
        cancelButtonLayout     = (LinearLayout)findViewById(R.id.cancel_button_layout);

        setTitle(title);
        setCount(count);
        setDisplayOption(displayOption);

        doneButton.setEnabled(positiveEnabled);
        cancelButton.setEnabled(negativeEnabled);

        // setCompoundDrawablesWithIntrinsicBounds takes absolute left and right slots. Each icon
        // therefore goes on the left in left-to-right layouts and on the right in right-to-left
        // ones, the leading side in both cases.
        if(!CommonUtils.isRtlConfiguration(getResources().getConfiguration())) {
            doneButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.toolbar_done_button_icon, 0, 0, 0);
            cancelButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.toolbar_cancel_button_icon, 0, 0, 0);
        }else{
            doneButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.toolbar_done_button_icon, 0);
            cancelButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.toolbar_cancel_button_icon, 0);
        }
    }

    public int getDisplayOption() {
        return displayOption;
    }

    public void setDisplayOption(int displayOption) {
        this.displayOption = displayOption;

        // FULL shows both buttons with cancel and done labels. DONE hides the done button and the
        // cancel layout. INVITE keeps done visible but hides the cancel layout. The default shows
        // both buttons with an empty cancel label. Dividers appear only when both sides are shown.
        switch (this.displayOption) {
            case DisplayOption.FULL:
                doneButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                cancelButtonLayout.setVisibility(View.VISIBLE);
                negativeLabel = getContext().getString(R.string.cancel_narrowbutton);
                positiveLabel = getContext().getString(R.string.done);
                buttonRoot.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                buttonRoot.setDividerPadding((int) Alaskaki.getInstance().getResources().getDimension(R.dimen.toolbar_divider_padding_small));
                break;

            case DisplayOption.DONE:
                // DONE and INVITE leave positiveLabel as it is, so the done label from an earlier
                // call or setter is kept.
                doneButton.setVisibility(View.GONE);
                cancelButtonLayout.setVisibility(View.GONE);
                negativeLabel = "";
                buttonRoot.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                buttonRoot.setDividerPadding(0);
                break;

            case DisplayOption.INVITE:
                doneButton.setVisibility(View.VISIBLE);
                cancelButtonLayout.setVisibility(View.GONE);
                negativeLabel = "";
                buttonRoot.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                buttonRoot.setDividerPadding(0);
                break;

            default:
                doneButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                cancelButtonLayout.setVisibility(View.VISIBLE);
                negativeLabel = "";
                positiveLabel = getContext().getString(R.string.done);
                buttonRoot.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                buttonRoot.setDividerPadding((int) Alaskaki.getInstance().getResources().getDimension(R.dimen.toolbar_divider_padding_small));
                break;
        }

        // The option's labels replace any labels set earlier through the setters. Under DONE and
        // INVITE the positive label is simply applied again.
        setNegativeButtonLabel(negativeLabel);
        setPositiveButtonLabel(positiveLabel);
    }

    public void setTitle(String title) {
        // The title is stored so onFinishInflate can apply it if the view does not exist yet.
        this.title = title;

        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setCount(String count) {
        // The count is stored for onFinishInflate in the same way. Its visibility is not changed
        // here.
        this.count = count;

        if (countView != null) {
            countView.setText(count);
        }
    }

    /**
     * Only the caller controls the count's visibility. The call is ignored before inflation.
     */
    public void setVisibilityOfCount(int visibility) {
        if (countView != null) {
            countView.setVisibility(visibility);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the resource and goes through the String overload, so the text is stored for
        // onFinishInflate too.
        setTitle(getContext().getString(titleId));
    }

    public void setTitleFontSize(float fontSize) {
        if (titleView != null) {
            titleView.setTextSize(fontSize);
        }
    }

    public void setNegativeButtonLabel(String titleString) {
        // A null or empty label is stored as an empty string, so the field does not hold null
        // after this call.
        if (TextUtils.isEmpty(titleString)) {
            negativeLabel = "";
        } else {
            negativeLabel = titleString;
        }

        if (cancelButton != null) {
            cancelButton.setText(negativeLabel);
        }
    }

    public void setPositiveButtonLabel(String titleString) {
        // Normalizes the label to an empty string in the same way as the negative label.
        if (TextUtils.isEmpty(titleString)) {
            positiveLabel = "";
        } else {
            positiveLabel = titleString;
        }

        if (doneButton != null) {
            doneButton.setText(positiveLabel);
        }
    }

    public void setPositiveButtonEnabled(boolean enabled) {
        positiveEnabled = enabled;

        if (doneButton != null) {
            doneButton.setEnabled(enabled);
        }
    }

    public void setNegativeButtonEnabled(boolean enabled) {
        negativeEnabled = enabled;

        if (cancelButton != null) {
            cancelButton.setEnabled(enabled);
        }
    }

    public void setNegativeButtonOnClickListener(OnClickListener listener) {
        // The listener is kept for getNegativeButtonOnClickListener. onFinishInflate does not
        // apply it again, so a listener set before inflation is only stored.
        negativeClickListener = listener;

        if (cancelButton != null) {
            cancelButton.setOnClickListener(listener);
        }
    }

    public OnClickListener getNegativeButtonOnClickListener() {
        return negativeClickListener;
    }

    public void setPositiveButtonOnClickListener(OnClickListener listener) {
        // This listener is not stored, so a call made before inflation has no effect.
        if (doneButton != null) {
            doneButton.setOnClickListener(listener);
        }
    }

    public void setTitleTextStyle(int typefaceValue) {
        if (titleView != null) {
            // Keeps the current typeface family and applies the given style, such as
            // Typeface.BOLD.
            titleView.setTypeface(titleView.getTypeface(), typefaceValue);
        }
    }

    public TextView getTitleView() {
        return titleView;
    }
}
