/*
 * Waits for a non-empty status string from the validator and stores it under "valid" in the shared
 * params map. It then removes the listener from the message store and starts the next monitor.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.messages.Listener;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.util.ObservableValue;

import java.util.Map;

final class ValidationTask extends ConditionMonitor
{
    final MainActivity activity;
    final ObservableValue validator;
    final Map params;
    final Listener listener;
    final ConditionMonitor nextTask;

    ValidationTask(MainActivity activity, ObservableValue validator, Map params,
                   Listener listener, ConditionMonitor nextTask)
    {
        this.activity = activity;
        this.validator = validator;
        this.params = params;
        this.listener = listener;
        this.nextTask = nextTask;
    }

    @Override
    protected final boolean checkDone() throws ObservableException
    {
        String tpaValidationStatus = (String) validator.get();

        // A null status and an empty status both count as not yet available, so the task keeps
        // waiting.
        if (TextUtils.isEmpty(tpaValidationStatus))
        {
            return false;
        }

        this.params.put("valid", tpaValidationStatus);
        // The listener is removed before nextTask starts, so it is no longer registered while the
        // next step runs.
        Alaskaki.getMessageStore().removeListener(this.listener);

        nextTask.start();
        return true;

    }
}
