package com.melralin.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.melralin.R;
import com.melralin.util.CommonUtils;
import com.google.common.base.Preconditions;

import java.lang.ref.WeakReference;

/**
 * Attach to any {@link EditText} to limit its effective length to the specified
 * number of characters. It works by monitoring changes to the source and
 * undoing any additions beyond the max length.
 * 
 */
public final class MaxLengthTextWatcher implements TextWatcher {
    /**
     * Public and read on every edit, so a new limit applies from the next change.
     */
    public int maxLength;
    private int insertStart = 0;
    private int overflow = 0;
    private final WeakReference<EditText> textRef;

    /**
     * Private constructor to not allow creating this class externally. Use
     * static method {@link #attach} instead
     */
    private MaxLengthTextWatcher(final EditText editText, final int lengthMax) {
        // A limit of 0 is allowed and makes every insertion get undone.
        Preconditions.checkArgument(lengthMax >= 0, "maxLength " + lengthMax + " < 0");
        /* Weak reference to allow GC'ing the edit text */
        textRef = new WeakReference<EditText>(editText);
        maxLength = lengthMax;
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count,
            final int after) {
        /* Amount by which the text after the change exceeds the limit */
        final int afterTextSize = s.length() + after - count;
        // Example: 8 chars, replacing 2 with 5 gives 8 + 5 - 2 = 11; with a limit of 10, overflow
        // is 1.
        overflow = afterTextSize - maxLength;
        /* Save the position where more text is added */
        if (overflow > 0) {
            // End of the part of the insertion that still fits, equal to start + after - overflow;
            // with start 3 in the example above it is 3 + 2 + 10 - 8 = 7.
            insertStart = start + count + maxLength - s.length();
        }
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before,
            final int count) {
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        /* Handle overflow */
        final EditText editText = textRef.get();
        if (editText != null) {
            final Context context = editText.getContext();
            // The setText below runs this watcher again, but the trimmed text is exactly maxLength
            // long, so overflow becomes 0 and nothing repeats.
            if (context != null && overflow > 0) {
                String toastText;
                // A limit of exactly 65999 shows the generic full-field message; any other limit
                // is named in the message.
                if (maxLength == 65999) {
                    toastText = editText.getContext().getString(R.string.message_full_field);
                } else {
                    toastText = editText.getContext().getString(R.string.this_field_is_full,
                            maxLength);
                }
                CommonUtils.showToast(context, toastText);
                // Keeps [0, insertStart) and [insertStart + overflow, maxLength + overflow),
                // dropping exactly overflow chars, and puts the cursor where the kept insertion
                // ends.
                editText.setText(new StringBuilder(s.subSequence(0, insertStart)).append(s
                        .subSequence(insertStart + overflow, maxLength + overflow)));
                editText.setSelection(insertStart);
            }
        }

    }

    /**
     * Call to detach this watcher from the edit text.
     */
    public final void detach() {
        // Does nothing once the edit text is collected or already detached.
        if (textRef.get() != null) {
            textRef.get().removeTextChangedListener(this);
            textRef.clear();
        }
    }

    /**
     * Call this method to attach this watcher to the edit text.
     */
    public static MaxLengthTextWatcher attach(final EditText editText, final int lengthMax) {
        // The only way to create a watcher; it is registered at once.
        MaxLengthTextWatcher maxLengthTextWatcher = new MaxLengthTextWatcher(editText, lengthMax);
        editText.addTextChangedListener(maxLengthTextWatcher);
        return maxLengthTextWatcher;
    }
}
