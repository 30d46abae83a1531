/*
 * Puts one image into a session's default image slot. setImage records name, source and drawable.
 * It applies them at once when the session state is ready; otherwise it registers and waits for
 * event 1 with bit 0x80 set in step. applyImage fills an empty slot URL. When the slot has no
 * bitmap, it uses the given drawable, fetches an "http" source through an ImageTask, or loads the
 * source as a local BitmapResource. onEvent handles the task's event 7 and detaches from the task.
 */
package com.briroto.android.core;

import android.graphics.drawable.BitmapDrawable;

import com.facebook.ads.internal.j.BrirotoEvent;
import com.briroto.android.api.ImageHolder;
import com.briroto.android.api.ImageSlot;
import com.facebook.ads.internal.j.Session;

final class ImageLoader implements BrirotoEvent
{
    public String source;
    public com.briroto.android.common.Flag drawable;
    public String name;

    public ImageLoader()
    {
    }

    // set an image for a session
    public final boolean setImage(Session session, String n, String a, com.briroto.android.common.Flag d)
    {
        // A null or inactive session returns false and stores nothing.
        if ((null == session) || !session.isActive()) {
            return false;
        }

        // remember this
        name = n;
        source = a;
        drawable = d;
        // apply it
        if (session.getState().isReady()) {
            applyImage(session);
        } else {
            session.register(com.briroto.android.hal.StringUtils.tagOf(this));
        }
        return true;
    }

    private void applyImage(Session session)
    {
        // use the default slot
        ImageSlot slot = session.getImages().getSlot();

        // A name only fills a slot URL that is empty; it never replaces one.
        if (!com.briroto.android.hal.StringUtils.isEmpty(name) && com.briroto.android.hal.StringUtils.isEmpty(slot.getUrl())) {
            slot.setUrl(name);
        }

        // if nothing is set, load the image
        if (null == slot.getDrawable().getBitmap()) {
            if (null != drawable) {
                slot.setDrawable(drawable);
            } else if (!com.briroto.android.hal.StringUtils.isEmpty(source)) {
                // indexOf("http", 0) == 0 means the source starts with "http", which also covers
                // "https".
                if (0 == source.indexOf("http",0)) {
                    ImageTask task;
                    task = new ImageTask(null);
                    // clear sets the task's code to 0. An authorizer that checks bit 1 of getCode,
                    // as ImageCache.authorize does, then skips its memory cache.
                    task.clear();
                    task.setAuthorizer(((SessionContext)session).getAccount());
                    task.setToken(source);
                    task.addListener(com.briroto.android.hal.StringUtils.tagOf(this));
                    task.load();
                } else {
                    com.briroto.android.hal.BitmapResource resource = new com.briroto.android.hal.BitmapResource(source);
                    drawable = new BitmapDrawable(com.briroto.android.hal.AppContextProvider.appContext.getResources(), resource.bitmap) == null ? null : resource;
                    slot.setDrawable(drawable);
                }
            }
        }
    }

    // BrirotoEvent

    @Override
    public final void onEvent(Session session, int event, int step, Object arg)
    {
        if (!session.isActive()) {
            return;
        }

        if (1 == event) {
            // Only a step with bit 0x80 set applies the image. Unregistering afterwards makes this
            // happen once.
            if (0 != (0x80 & step)) {
                applyImage(session);
                session.unregister(com.briroto.android.hal.StringUtils.tagOf(this));
            }
        } else if (7 == event) {
            ImageHolder holder;
            holder = (ImageHolder)arg;
            // State 1 keeps listening. State 2 fills the slot only if it is still empty, then
            // detaches. Any other state detaches without setting anything.
            switch (holder.getState()) {
                case 1:
                    break;

                case 2:
                    com.briroto.android.common.Flag flag;
                    ImageSlot slot;
                    flag = holder.getBitmap();
                    slot = session.getImages().getSlot();
                    if (null == slot.getDrawable().getBitmap()) {
                        slot.setDrawable(flag);
                    }
                    holder.removeListener(com.briroto.android.hal.StringUtils.tagOf(this));
                    break;

                default:
                    holder.removeListener(com.briroto.android.hal.StringUtils.tagOf(this));
                    break;
            }
        }
    }
}
