/*
 * Info dialog fragment with up to two labelled checkboxes and an optional top line of image and
 * text, built on BaseInfoDialogFragment. Labels, visibilities and checked states live in three
 * two-slot arrays, with index 0 for the first row and 1 for the second, so setters may run before
 * the view exists. createContentView binds the views and calls updateFirstCheckbox and
 * updateSecondCheckbox, which copy the stored state into them; later setter calls reapply it at
 * once. Both checkboxes share one OptionCheckListener, and the positive button starts disabled.
 */
package com.melralin.ui.dateofbirth;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;

@Deprecated
public final class CustomInfoCheckboxDialog extends BaseInfoDialogFragment
{
    private TextView firstCheckboxText;
    CheckBox firstCheckbox;
    private TextView secondCheckboxText;

    CheckBox secondCheckbox;
    private View.OnClickListener secondCheckboxClickListener;
    private View topInfoLayout;
    private View.OnClickListener topInfoClickListener;
    private ImageView topLineImage;
    private int topLineImageResId;
    private TextView topLineText;
    private int topLineTextResId;
    public DialogInterface.OnDismissListener dismissListener;
    private int firstCheckboxIconResId;
    private int secondCheckboxIconResId;
    /**
     * Both rows start hidden; a row becomes visible only when a non-empty label is set for it.
     */
    public int[] rowVisibilities = new int[] {android.view.View.GONE, android.view.View.GONE};
    public String[] labels = new String[2];
    /**
     * Stored checked state for each row; it is pushed into the checkbox whenever that row is
     * rebound as visible.
     */
    boolean[] checkedStates = new boolean[] {
        false, false
    };
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public CustomInfoCheckboxDialog()
    {
        checkedChangeListener = new OptionCheckListener(this);
    }

    /**
     * Factory that returns a retained instance which dismisses on the negative button and carries
     * showpositivebutton set to true in its arguments.
     */
    public static CustomInfoCheckboxDialog getPositiveButton()
    {
        CustomInfoCheckboxDialog fragment = new CustomInfoCheckboxDialog();
        fragment.setDismissOnNegative();
        fragment.setRetainInstance(true);
        Bundle args = new Bundle();
        args.putBoolean("showpositivebutton", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        // The caller's listener runs before the base class handles the dismissal.
        if (dismissListener != null)
        {
            dismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }

    public final boolean isFirstChecked()
    {
        // A hidden row reports unchecked even when its stored state is true.
        return rowVisibilities[0] == View.VISIBLE && checkedStates[0];
    }

    public final boolean isSecondChecked()
    {
        return rowVisibilities[1] == View.VISIBLE && checkedStates[1];
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.dialog_custom_info_and_checkboxes;
    }

    public final CustomInfoCheckboxDialog setFirstLabel(int resId)
    {
        // Ids of zero or less are ignored and leave the current label in place.
        if (resId > 0)
        {
            return setFirstLabel(Alaskaki.getInstance().getResources().getString(resId));
        }
        return this;
    }

    public final CustomInfoCheckboxDialog setFirstLabel(String text)
    {
        // A null or empty label hides the row, and anything else shows it; either way the text is
        // stored and the views are refreshed.
        if (!TextUtils.isEmpty(text))
        {
            labels[0] = text;
            rowVisibilities[0] = View.VISIBLE;
        }
        else
        {
            labels[0] = text;
            rowVisibilities[0] = View.GONE;
        }
        updateFirstCheckbox();
        return this;
    }

    private void updateFirstCheckbox()
    {
        // Until createContentView has found the views this does nothing, and the stored state is
        // applied when createContentView later calls this method.
        if (firstCheckboxText != null && firstCheckbox != null)
        {
            firstCheckboxText.setText(labels[0]);
            if (firstCheckboxText != null && firstCheckboxIconResId != 0)
            {
                // The drawable is loaded through the activity, so this path needs the fragment to
                // be attached.
                Drawable drawable = getActivity().getResources().getDrawable(firstCheckboxIconResId);
                if (drawable != null)
                {
                    int size = getActivity().getResources().getDimensionPixelSize(R.dimen.post_item_title_text_height);
                    // The icon is scaled to the title-height dimension: with a size of 48 and a 24
                    // by 36 intrinsic drawable, proportion is 2.0 and newWidth is 72.
                    float proportion = (float)size / (float)drawable.getIntrinsicHeight();
                    int newWidth = (int)(proportion * (float)drawable.getIntrinsicWidth());
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds
                    // must be set before the call.
                    drawable.setBounds(0, 0, size, newWidth);
                    firstCheckboxText.setCompoundDrawables(drawable, null, null, null);
                }
            }
            firstCheckbox.setOnCheckedChangeListener(checkedChangeListener);
            // setFirstLineVisibility is always given the opposite of the checkbox row's
            // visibility: VISIBLE when the row is hidden, GONE when it is shown.
            if (rowVisibilities[0] == View.GONE)
            {
                firstCheckboxText.setVisibility(View.GONE);
                firstCheckbox.setVisibility(View.GONE);
                firstLineVisibility = View.VISIBLE;
                setFirstLineVisibility(firstLineVisibility);
            }
            else
            {
                firstCheckboxText.setVisibility(View.VISIBLE);
                firstCheckbox.setVisibility(View.VISIBLE);
                // Reapplying the stored state keeps the checkbox matched to checkedStates after
                // the view is recreated.
                firstCheckbox.setChecked(checkedStates[0]);
                setFirstLineVisibility(View.GONE);
            }
        }
    }

    public final void updateSecondCheckbox()
    {
        if (secondCheckboxText != null && secondCheckbox != null)
        {
            secondCheckboxText.setText(labels[1]);
            if (secondCheckboxText != null && secondCheckboxIconResId != 0)
            {
                Drawable drawable = getActivity().getResources().getDrawable(secondCheckboxIconResId);
                if (drawable != null)
                {
                    int size = getActivity().getResources().getDimensionPixelSize(R.dimen.post_item_title_text_height);
                    float proportion = (float)size / (float)drawable.getIntrinsicHeight();
                    int newWidth = (int)(proportion * (float)drawable.getIntrinsicWidth());
                    drawable.setBounds(0, 0, size, newWidth);
                    secondCheckboxText.setCompoundDrawables(drawable, null, null, null);
                }
            }
            // The click listener is attached only when one has been set, while the shared
            // checked-change listener is attached in every case.
            if (secondCheckboxClickListener != null)
            {
                secondCheckbox.setOnClickListener(secondCheckboxClickListener);
            }
            secondCheckbox.setOnCheckedChangeListener(checkedChangeListener);
            // Unlike the first row, hiding this row leaves the second line's visibility untouched;
            // only showing the row passes GONE to setSecondLineVisibility.
            if (rowVisibilities[1] == View.GONE)
            {
                secondCheckboxText.setVisibility(View.GONE);
                secondCheckbox.setVisibility(View.GONE);
            }
            else
            {
                secondCheckboxText.setVisibility(View.VISIBLE);
                secondCheckbox.setVisibility(View.VISIBLE);
                secondCheckbox.setChecked(checkedStates[1]);
                setSecondLineVisibility(View.GONE);
            }
        }
    }

    @Override
    protected final View createContentView(LayoutInflater inflater)
    {
        View view = super.createContentView(inflater);
        if (view != null)
        {
            // The positive button is disabled as soon as the view is built, whatever the stored
            // checked states are.
            setPositiveEnabled(false);
            firstCheckboxText = (TextView)view.findViewById(R.id.dialog_first_checkbox_text);
            firstCheckbox = (CheckBox)view.findViewById(R.id.dialog_first_checkbox);
            updateFirstCheckbox();
            topInfoLayout = view.findViewById(R.id.top_info_layout);
            if (topInfoClickListener != null && topInfoLayout != null)
            {
                topInfoLayout.setOnClickListener(topInfoClickListener);
            }
            topLineImage = (ImageView)view.findViewById(R.id.dialog_info_top_line_image);
            // The top info layout is made visible when an image or a text resource is set; nothing
            // here hides it, so otherwise its layout default applies.
            if (topLineImage != null && topLineImageResId != 0)
            {
                topLineImage.setImageResource(topLineImageResId);
                topInfoLayout.setVisibility(View.VISIBLE);
                topLineImage.setVisibility(View.VISIBLE);
            }
            else
            {
                topLineImageResId = topLineImageResId;
            }
            topLineText = (TextView)view.findViewById(R.id.dialog_info_top_line_text);
            if (topLineText != null && topLineTextResId != 0)
            {
                topLineText.setText(topLineTextResId);
                topInfoLayout.setVisibility(View.VISIBLE);
                topLineText.setVisibility(View.VISIBLE);
            }
            else
            {
                topLineTextResId = topLineTextResId;
            }
            secondCheckboxText = (TextView)view.findViewById(R.id.dialog_second_checkbox_text);
            secondCheckbox = (CheckBox)view.findViewById(R.id.dialog_second_checkbox);
            updateSecondCheckbox();
        }
        return view;
    }
}
