/*
 * A list header inflated from view_list_header, with a left label, a right label for counts, and a
 * switch with its own label. The three-argument constructor, where the other two end, inflates the
 * layout into this view and binds the children. It then sets the switch from the default shared
 * preferences, attaches a PermissionToggleListener, and applies the Attrs.ListHeaderView
 * attributes to the labels' visibility and text. getContextMenuInfo wraps whatever id
 * setContextMenuId last stored.
 */
package com.melralin.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.Attrs;
import com.melralin.R;

import java.util.Locale;

/**
 * Header for ListViews
 */
public final class ListHeaderView extends LinearLayout {
    private final TextView leftLabel;
    private final TextView rightLabel;
    private final TextView allowPykLabel;
    /**
     * Package-private, unlike the other views, so other classes in this package can reach it.
     */
    final SwitchCompat allowPykSwitch;
    /**
     * Stays -1 until setContextMenuId is called.
     */
    private long contextMenuId = -1;

    public ListHeaderView(Context context) {
        this(context, null);
    }

    public ListHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // attachToRoot true adds the inflated views as children of this layout, which is what lets
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_list_header, this,
                true);

        leftLabel = (TextView) findViewById(R.id.label);
        rightLabel = (TextView) findViewById(R.id.count);
        allowPykSwitch = (SwitchCompat) findViewById(R.id.allow_pyk_switch);
        allowPykLabel = (TextView) findViewById(R.id.allow_pyk_label);

        // Read only once, here; the switch starts unchecked when the key is absent.
        allowPykSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(Alaskaki.getInstance()).getBoolean("icerberg_upload_allowed", false));
        // Attached after setChecked, so setting the starting state does not fire the listener.
        allowPykSwitch.setOnCheckedChangeListener(new PermissionToggleListener(this));

        TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(
                attrs, Attrs.ListHeaderView, defStyle, 0);
        // The finally block recycles the TypedArray even if reading an attribute throws.
        try {
            // index 2: left label visible, index 0: left label text
            if (styledAttrs.getBoolean(2,
                    true)) {
                // Both labels default to visible when the attribute is missing; a missing text
                // attribute gives null, which TextView shows as empty.
                setLeftLabel(styledAttrs
                        .getString(0));
            } else {
                leftLabel.setVisibility(View.GONE);
            }

            // index 3: right label visible, index 1: right label text
            if (styledAttrs.getBoolean(3,
                    true)) {
                setRightLabel(styledAttrs
                        .getString(1));
            } else {
                rightLabel.setVisibility(View.GONE);
            }
        } finally {
            styledAttrs.recycle();
        }
    }

    public final void setLeftLabel(String leftLabelText) {
        // Calls setText only when the shown text differs, which spares a relayout for repeated
        // values.
        if (!leftLabel.getText().equals(leftLabelText)) {
            leftLabel.setText(leftLabelText);
        }

    }

    public final void setRightLabel(String rightLabelText) {
        if (!rightLabel.getText().equals(rightLabelText)) {
            rightLabel.setText(rightLabelText);
        }

    }

    public final void setRightLabel(int rightLabelText) {
        // Formats the number with the default locale's digits, then compares the result the same
        // way as the String overload.
        String str = String
                .format(Locale.getDefault(), "%d", rightLabelText);
        if (!rightLabel.getText().equals(str)) {
            rightLabel.setText(str);
        }

    }

    public final void setRightLabelViewVisibility(int visibility) {
        rightLabel.setVisibility(visibility);
    }

    public final TextView getLeftLabel() {
        return leftLabel;
    }

    public final TextView getRightLabel() {
        return rightLabel;
    }

    public final void setAllowPykVisible(boolean visible) {
        allowPykSwitch.setVisibility(visible ? View.VISIBLE : View.GONE);
        allowPykLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setContextMenuId(long id) {
        contextMenuId = id;
    }

    @Override
    public final ContextInfo getContextMenuInfo() {
        // Builds a new ContextInfo on every call.
        return new ContextInfo(contextMenuId);
    }
}
