/*
 * Applies the stored FrameLayout.LayoutParams to the activity's caller avatar when run. It holds a
 * reference, so edits made to that object before run are applied too.
 */
package com.melralin.ui.voice.activities;

final class CallIconLayoutRunnable
    implements Runnable
{

    final InCallActivity activity;
    final android.widget.FrameLayout.LayoutParams layoutParams;

    CallIconLayoutRunnable(InCallActivity inCallActivity, android.widget.FrameLayout.LayoutParams layoutparams)
    {
        super();
        activity = inCallActivity;
        layoutParams = layoutparams;
    }

    public final void run()
    {
        activity.callerAvatar.setLayoutParams(layoutParams);
    }
}
