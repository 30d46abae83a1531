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
        if (this.owner.listener != null)
        {
            this.owner.listener.onTimeout();
        }
        this.owner.release();
    }
}
