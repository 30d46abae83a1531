/*
 * Worker task that, when run, deletes one cached image from the disk index and file store through
 * ImageCache.logout.
 */
package com.briroto.android.core;

final class RemoveImageJob extends BaseTask
{
    final ImageCache owner;
    private ImageCache cache;
    private String key;

    public RemoveImageJob(ImageCache o, ImageCache c, String k)
    {
        super();
        owner = o;
        cache = c;
        key = k;
    }

    @Override
    public final void execute()
    {
        cache.logout(key);
    }
}
