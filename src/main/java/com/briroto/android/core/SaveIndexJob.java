/*
 * Worker task that, when run, writes the ImageCache index to its file store through disconnect.
 */
package com.briroto.android.core;

final class SaveIndexJob extends BaseTask
{
    final ImageCache owner;
    private ImageCache cache;

    public SaveIndexJob(ImageCache o, ImageCache c)
    {
        super();
        owner = o;
        cache = c;
    }

    @Override
    public final void execute()
    {
        cache.disconnect();
    }
}
