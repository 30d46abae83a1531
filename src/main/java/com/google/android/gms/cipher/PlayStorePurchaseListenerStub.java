/*
 * Server-side base for the Play Store purchase listener. The constructor attaches this object
 * under the listener descriptor. onTransact routes code 1 to isValidPurchase and code 2 to
 * onInAppPurchaseFinished, which subclasses implement. Answers are written after the no-exception
 * header in the order PlayStorePurchaseListenerProxy reads them.
 */
package com.google.android.gms.cipher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PlayStorePurchaseListenerStub extends Binder implements IPlayStorePurchaseListener {
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only the default branch can change this to false.
        boolean result = true;
        switch (code) {
            case 1:
                {
                    data.enforceInterface("com.google.android.gms.ads.internal.purchase.client.IPlayStorePurchaseListener");
                    // The product id string is read straight from the parcel and is null if the
                    // caller sent null. The verdict goes back as 1 or 0.
                    boolean valid = isValidPurchase(data.readString());
                    reply.writeNoException();
                    reply.writeInt(valid ? 1 : 0);
                    break;
                }
            case 2:
                {
                    data.enforceInterface("com.google.android.gms.ads.internal.purchase.client.IPlayStorePurchaseListener");
                    IBinder binder = data.readStrongBinder();
                    IInAppPurchaseResult purchaseResult;
                    if (binder == null) {
                        purchaseResult = null;
                    } else {
                        // A result object from this process is used directly. One from another
                        // process is wrapped in InAppPurchaseResultProxy, so its getters become
                        // further binder calls.
                        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseResult");
                        purchaseResult = localInterface != null && localInterface instanceof IInAppPurchaseResult ? (IInAppPurchaseResult) localInterface : new InAppPurchaseResultProxy(binder);
                    }
                    onInAppPurchaseFinished(purchaseResult);
                    reply.writeNoException();
                    break;
                }
            // interface descriptor query
            case 1598968902:
                reply.writeString("com.google.android.gms.ads.internal.purchase.client.IPlayStorePurchaseListener");
                break;
            default:
                result = super.onTransact(code, data, reply, flags);
                break;
        }
        return result;
    }

    public PlayStorePurchaseListenerStub() {
        attachInterface(this, "com.google.android.gms.ads.internal.purchase.client.IPlayStorePurchaseListener");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
