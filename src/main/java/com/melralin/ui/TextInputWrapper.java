/*
 * Single-child view group wrapping an EditText; it exposes the text and window token and holds a
 * TextChangeListener that callers set and read.
 */
package com.melralin.ui;

import android.content.Context;
import android.os.IBinder;
import android.text.Editable;
import android.widget.EditText;

public final class TextInputWrapper extends SingleChildViewGroup {
    private Context context;
    private EditText editText;
    private TextChangeListener listener;
    private int paddingLeft;
    private int paddingTop;
    private int paddingBottom;

    /**
     * The dp value is converted to pixels and rounded by adding 0.5 before truncating: at density
     * 2.0, 33 * 2.0 + 0.5 = 66.5, which becomes 66.
     */
    private void setEditTextMargin(boolean extraRightPadding) {
        if (extraRightPadding) {
            // 33dp of right padding
            editText.setPadding(paddingLeft, paddingTop, (int) (context.getResources().getDisplayMetrics().density * 33.0F + 0.5F), paddingBottom);
        } else {
            editText.setPadding(paddingLeft, paddingTop, paddingTop, paddingBottom);
        }
    }

    public final TextChangeListener getListener() {
        return this.listener;
    }

    public final void setListener(TextChangeListener listener) {
        this.listener = listener;
    }

    public final Editable getText() {
        return this.editText.getText();
    }

    @Override
    public final IBinder getWindowToken() {
        // Reports the inner EditText's token rather than this group's own.
        return this.editText.getWindowToken();
    }

    protected TextInputWrapper() {
        super(null);
    }
}
