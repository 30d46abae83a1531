/*
 * Server-side base class that receives binder transactions and passes them to
 * onInAppPurchaseRequested, which subclasses implement. The constructor registers this object
 * under the listener descriptor, so queryLocalInterface on its binder returns it to callers in the
 * same process. Code 1 unpacks the purchase binder and invokes the callback. The descriptor query
 * returns the descriptor string, and any other code goes to Binder's default handling.
 */
package com.google.android.gms.cipher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InAppPurchaseListenerStub extends Binder implements IInAppPurchaseListener {
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean result;
        switch (code) {
            case 1:
                {
                    // enforceInterface rejects a parcel whose token is not this listener's
                    // descriptor, so the token the proxy writes must match it exactly.
                    data.enforceInterface("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseListener");
                    IBinder binder = data.readStrongBinder();
                    IInAppPurchase purchase;
                    if (binder == null) {
                        purchase = null;
                    } else {
                        // A purchase object from this process is used directly; any other binder
                        // is wrapped in InAppPurchaseProxy, so its methods become further binder
                        // calls.
                        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.purchase.client.IInAppPurchase");
                        purchase = localInterface != null && localInterface instanceof IInAppPurchase ? (IInAppPurchase) localInterface : new InAppPurchaseProxy(binder);
                    }
                    onInAppPurchaseRequested(purchase);
                    // Marks the reply as successful; the proxy's readException consumes this
                    // header.
                    reply.writeNoException();
                    result = true;
                    break;
                }
            // interface descriptor query
            case 1598968902:
                reply.writeString("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseListener");
                result = true;
                break;
            default:
                // Codes not handled here fall back to Binder, which handles its standard codes and
                // otherwise returns false.
                result = super.onTransact(code, data, reply, flags);
                break;
        }
        return result;
    }

    public InAppPurchaseListenerStub() {
        attachInterface(this, "com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseListener");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
