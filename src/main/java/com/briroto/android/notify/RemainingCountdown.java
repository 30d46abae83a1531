/*
 * Counts down to the longest remaining ticket time. Once a second it rewrites the remaining
 * notification's title with the time left and reposts it under the same id. When it finishes, it
 * asks the controller's current remaining notification to recount.
 */
package com.briroto.android.notify;

import android.os.CountDownTimer;

import com.briroto.android.api.Strings;
import com.briroto.android.hal.StringUtils;

final class RemainingCountdown extends CountDownTimer
{
    final RemainingNotification remaining;

    RemainingCountdown(RemainingNotification remaining, long duration)
    {
        super(duration, 1000);
        this.remaining = remaining;
    }

    @Override
    public final void onTick(long millisUntilFinished)
    {
        String title = String.format(remaining.controller2.service.getString(Strings.remaining_title), StringUtils.formatRemaining(remaining.controller2.service, millisUntilFinished));
        remaining.setTitleAndText(title, null);
        remaining.controller2.getNotificationManager().notify(remaining.id, remaining.builder.build());
    }

    @Override
    public final void onFinish()
    {
        // This is null once the controller has removed the notification.
        if (remaining.controller2.remainingNotification != null)
        {
            remaining.controller2.remainingNotification.refresh();
        }
    }
}
