// Stands for the click listener that android.support.design.widget.Snackbar (support library
// 28.0.0) sets on its action view: it runs the caller's listener, then dismisses the snackbar.
package android.support.design.widget;

import android.view.View;

public class as implements View.OnClickListener {
    private final Snackbar snackbar;
    private final View.OnClickListener listener;

    public as(Snackbar snackbar, View.OnClickListener listener) {
        this.snackbar = snackbar;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
        snackbar.dispatchDismiss(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION);
    }
}
