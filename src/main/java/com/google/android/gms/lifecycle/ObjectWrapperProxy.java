/*
 * Wraps a remote binder as an IObjectWrapper, handing the same binder back from asBinder.
 */
package com.google.android.gms.lifecycle;

import android.os.IBinder;

final class ObjectWrapperProxy implements IObjectWrapper {
    private IBinder binder;

    ObjectWrapperProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
