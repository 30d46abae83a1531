/*
 * Waits until the "revalidateStickers" global is known. If its value is true, it runs
 * PaymentController's getInstance, resume and dispose in that order. Either way it then calls
 * MainActivity.access$3900 and finishes.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.services.PaymentController;
import com.melralin.util.AttachmentItem;
import com.melralin.util.TriState;

final class StickerRevalidateTask extends ConditionMonitor
{
    final MainActivity activity;

    StickerRevalidateTask(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final boolean checkDone() throws ObservableException
    {
        final AttachmentItem item = Alaskaki.getAdsModel().getGlobal("revalidateStickers");
        // While the state is MAYBE, the task reports not done and makes no calls.
        if (item.state != TriState.MAYBE)
        {
            if (item.json.optBoolean("value", false))
            {
                PaymentController.getInstance(activity.getApplicationContext());
                PaymentController.resume();
                PaymentController.dispose();
            }
            MainActivity.access$3900(activity);
            return true;
        }
        return false;
    }
}
