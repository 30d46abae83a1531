// Part of the in-process stand-in for the location-sharing SDK's objects (the SDK's servers are not
// rebuilt): the listener list that sessions, tickets, users and invites share. a(j) adds a
// listener, b(j) removes it, and dispatch hands an event to each listener in turn.
package com.briroto.android.c;

import android.os.Handler;
import android.os.Looper;

import com.briroto.android.a.j;
import com.briroto.android.a.k;
import com.briroto.android.a.n;
import com.briroto.android.hal.CopyableVector;

abstract class ListenerSet implements k {
    final CopyableVector<j> listeners = new CopyableVector<j>();

    @Override
    public boolean a(j listener) {
        if (listener == null || listeners.contains(listener)) {
            return false;
        }
        listeners.addElement(listener);
        return true;
    }

    @Override
    public boolean b(j listener) {
        return listeners.removeElement(listener);
    }

    @Override
    public com.briroto.android.b.b_2<j> o() {
        return listeners;
    }

    /** Events this object receives are handed on to its own listeners. */
    @Override
    public void a(n source, int type, int code, Object data) {
        dispatch(source, type, code, data);
    }

    /** A timer tick: nothing is scheduled on these objects. */
    @Override
    public void a(long time, Object data) {
    }

    /**
     * Events reach the listeners from the main thread's queue, after the call that caused them has
     * returned, as the SDK hands them on. Walks a copy, so a listener may remove itself while it
     * is called.
     */
    final void dispatch(final n source, final int type, final int code, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                com.briroto.android.common.ItemList<j> copy = listeners.copy();
                for (int i = 0; i < copy.size(); i++) {
                    copy.get(i).a(source, type, code, data);
                }
            }
        });
    }
}
