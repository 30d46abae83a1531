/*
 * Server-side base for the purchase manager that maps transaction codes onto lifecycle methods: 1
 * calls onCreate, 2 calls onDestroy and 3 calls onActivityResult. The constructor attaches this
 * object under the manager descriptor, so asInterface on its own binder in this process returns it
 * directly instead of a proxy. Subclasses implement the three lifecycle methods. No call sends
 * data back beyond the no-exception header.
 */
package com.google.android.gms.cipher;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InAppPurchaseManagerStub extends Binder implements IInAppPurchaseManager {
    public InAppPurchaseManagerStub() {
        attachInterface(this, "com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseManager");
    }

    /**
     * Null maps to null and a local implementation is returned as it is; any other binder is
     * wrapped in InAppPurchaseManagerProxy.
     */
    public static IInAppPurchaseManager asInterface(IBinder binder) {
        IInAppPurchaseManager manager;
        if (binder == null) {
            manager = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseManager");
            manager = localInterface != null && localInterface instanceof IInAppPurchaseManager ? (IInAppPurchaseManager) localInterface : new InAppPurchaseManagerProxy(binder);
        }
        return manager;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean result;
        switch (code) {
            case 1:
                data.enforceInterface("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseManager");
                onCreate();
                reply.writeNoException();
                result = true;
                break;
            case 2:
                data.enforceInterface("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseManager");
                onDestroy();
                reply.writeNoException();
                result = true;
                break;
            case 3:
                data.enforceInterface("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseManager");
                // Arguments are read in the order they were written: request code, result code,
                // then a presence flag. A nonzero flag means an Intent parcel follows, and zero
                // means null. Java evaluates arguments left to right, and this order depends on
                // it.
                onActivityResult(data.readInt(), data.readInt(),
                        data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                result = true;
                break;
            // interface descriptor query
            case 1598968902:
                reply.writeString("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseManager");
                result = true;
                break;
            default:
                result = super.onTransact(code, data, reply, flags);
                break;
        }
        return result;
    }
}
