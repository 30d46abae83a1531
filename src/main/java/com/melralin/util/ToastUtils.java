package com.melralin.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melralin.R;

import java.lang.ref.WeakReference;

/**
 * Shows the app's custom toast and keeps the one shown last, so that it can be given a tap action
 * or hidden.
 */
public final class ToastUtils {
    /** The toast shown last; get() returns null once it is gone. */
    public static WeakReference<CustomToast> currentToast;

    /** Keeps the toast shown last reachable until it is hidden. */
    private static CustomToast shownToast;

    private ToastUtils() {
    }

    public static void showToast(Context context, String message, int duration) {
        showToastAt(context, message, -1, -1, -1, duration);
    }

    /** Gravity and offsets are applied only when at least one of them is positive. */
    public static void showToastAt(Context context, String message, int gravity, int xOffset, int yOffset, int duration) {
        hideCurrentToast();
        CustomToast toast = new CustomToast(context, message);
        toast.toast.setDuration(duration);
        if (xOffset > 0 || yOffset > 0 || gravity > 0) {
            toast.toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.toast.show();
        shownToast = toast;
        currentToast = new WeakReference<>(toast);
    }

    public static void hideCurrentToast() {
        CustomToast shown = currentToast != null ? currentToast.get() : null;
        if (shown != null) {
            shown.toast.cancel();
            currentToast.clear();
        }
        shownToast = null;
    }

    /** A toast with the custom toast view; a tap on it runs actionListener. */
    public static final class CustomToast {
        final Toast toast;
        final View view;
        public View.OnClickListener actionListener;

        CustomToast(Context context, String message) {
            toast = new Toast(context.getApplicationContext());
            view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.view_custom_toast, null, false);
            ((TextView) view.findViewById(R.id.view_custom_toast_label)).setText(message);
            toast.setView(view);
        }

        /** Puts actionListener on the toast's view. */
        public void updateAction() {
            view.setOnClickListener(actionListener);
        }
    }
}
