/*
 * Holds a scheduler, a document and one set of ParseCallbacks; dispatch posts a NotifyRunnable
 * carrying the callbacks and the document to the scheduler instead of calling back directly.
 */
package com.briroto.android.core;

import com.briroto.android.common.Document;
import com.briroto.android.common.Scheduler;

final class DispatchTask implements CallbackRegistry
{
    public DispatchTask(Scheduler scheduler, Document item)
    {
        _scheduler = scheduler;
        _item = item;
    }

    @Override
    public final void setCallbacks(ParseCallbacks callbacks)
    {
        _callbacks = callbacks;
    }

    @Override
    public final boolean dispatch(String event)
    {
        // Without callbacks nothing is posted and false is returned; the event string plays no
        // part in what is posted.
        if (_callbacks == null)
        {
            return false;
        }
        _scheduler.post(new NotifyRunnable(_callbacks, _item));
        return true;
    }

    @Override
    public final void clear()
    {
    }

    private Scheduler _scheduler;
    private ParseCallbacks _callbacks;
    private Document _item;

    // CallbackRegistry's names for setCallbacks and dispatch.
    public void addCallback(com.briroto.android.core.ParseCallbacks a0) { setCallbacks(a0); }
    public boolean hasCallback(String a0) { return dispatch(a0); }
}
