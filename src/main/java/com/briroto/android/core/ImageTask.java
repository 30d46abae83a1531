/*
 * Holds one image request: URL, resulting bitmap, status, a code that authorizers read, a label
 * and listeners. load passes the URL to the Authorizer, which sets the status through setStatus
 * and the image through addFlag; listeners are told through dispatchEvent. state starts at 0.
 * ImageCache.authorize sets it to 1 when it takes the request, and to 2 on a memory hit.
 */
package com.briroto.android.core;

public final class ImageTask implements ImageRequest
{
    private String label;
    private String url;
    private com.briroto.android.common.Flag  bitmap;
    /**
     * getCode returns this value and clear sets it to 0. With the starting value 3, bit 1 is set,
     * so ImageCache.authorize checks its memory cache.
     */
    private int    attempts = 3;
    private Authorizer authorizer;
    private int    state = 0;
    private CommonSink listeners = new CommonSink(com.briroto.android.hal.StringUtils.keyOf("Image"));

    public ImageTask()
    {
        super();
    }

    public ImageTask(String url)
    {
        super();
        this.url = url;
        bitmap = null;
    }

    // getters
    @Override public final int getState() { return state; };
    @Override public final String getUrl() { return url; };
    @Override public final com.briroto.android.common.Flag getBitmap() { return bitmap; };

    // load

    @Override
    public final boolean load()
    {
        boolean valid = false;
        // In state 1 or 2 it returns true without loading again.
        if (2 == state || 1 == state) {
            // still busy or already done..make the event complete
            valid = true;
        } else {
            // An empty URL clears the bitmap and returns true without using the authorizer. With a
            // URL but no authorizer, the result is false.
            if (com.briroto.android.hal.StringUtils.isEmpty(url)) {
                // no url, drop the existing drawable
                bitmap = null;
                valid = true;
            } else if (null != authorizer) {
                valid = authorizer.authorize(com.briroto.android.hal.StringUtils.tagOf(this), url);
            }
        }
        return valid;
    }

    @Override
    public final boolean cancel()
    {
        boolean ok = false;
        // Refused in state 1. In any other state it succeeds only when an authorizer is set,
        // clearing the bitmap and returning state to 0.
        if (1 != state) {
            if (null != authorizer) {
                bitmap = null;
                state = 0;
                ok = true;
            }
        }
        return ok;
    }

    // setters

    @Override public final void setStatus(int s) { state = s; }
    @Override public final void setToken(String u) { url = u; }

    @Override public final void addFlag(com.briroto.android.common.Flag b) { bitmap = b; }

    @Override public final void setAuthorizer(Authorizer a) { authorizer = a; }

    // Holder interface

    @Override public final void clear() { attempts = 0; }
    @Override public final int getCode() { return attempts; }

    @Override public final void setKey(String k) { label = k; }
    @Override public final String getMessage() { return label; }

    // Session related functions

    @Override
    public final boolean addListener(com.facebook.ads.internal.j.BrirotoEvent l)
    {
        return listeners.addListener(l);
    }

    @Override
    public final boolean removeListener(com.facebook.ads.internal.j.BrirotoEvent l)
    {
        return listeners.removeListener(l);
    }

    @Override public final com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners() { return listeners.listeners; }

    @Override public final void dispatchEvent(com.facebook.ads.internal.j.Session s, int e, int v, Object p)
    {
        // Each event names this task as its source through tagOf(this).
        listeners.eventsOccurred(com.briroto.android.hal.StringUtils.tagOf(this), s, e, v, p);
    }

    @Override public final void dispatchTimer(long n, Object p)
    {
        listeners.putValue(n, p);
    }
}
