/*
 * Answers false from handles for every selector and does nothing in isBusy or remove; the package
 * constructor's byte argument is unused.
 */
package com.briroto.android.core;

// Listener that ignores everything
final class NullListener implements Listener
{
    @Override
    public final boolean handles(String selector)
    {
        return false;
    }

    @Override
    public final void isBusy()
    {
    }

    @Override
    public final void remove(ListenerEvent task)
    {
    }

    private NullListener()
    {
    }

    NullListener(byte unused)
    {
        this();
    }
}
