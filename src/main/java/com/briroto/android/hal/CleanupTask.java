/*
 * Finishes an AuthRequester's work: it first tells the parse callbacks, if any, that processing is
 * complete, and then cancels the requester.
 */
package com.briroto.android.hal;

/*package*/ final class CleanupTask implements Runnable
{
    private final AuthRequester owner;

    /*package*/ CleanupTask(AuthRequester owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        if (this.owner._parseCallbacks != null)
        {
            this.owner._parseCallbacks.onComplete();
        }
        this.owner.cancel();
    }
}
