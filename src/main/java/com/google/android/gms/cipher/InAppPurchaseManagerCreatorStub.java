/*
 * Server-side base for the manager creator. asInterface turns a binder into an
 * IInAppPurchaseManagerCreator, and onTransact unpacks incoming calls and invokes the abstract
 * createInAppPurchaseManager. This class does not override asBinder, so subclasses must implement
 * it.
 */
package com.google.android.gms.cipher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InAppPurchaseManagerCreatorStub extends Binder implements IInAppPurchaseManagerCreator {
    /**
     * Returns null for a null binder. It returns the local object when the binder's owner in this
     * process implements the interface, and otherwise a new InAppPurchaseManagerCreatorProxy.
     */
    public static IInAppPurchaseManagerCreator asInterface(IBinder binder) {
        IInAppPurchaseManagerCreator creator;
        if (binder == null) {
            creator = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseManagerCreator");
            creator = localInterface != null && localInterface instanceof IInAppPurchaseManagerCreator ? (IInAppPurchaseManagerCreator) localInterface : new InAppPurchaseManagerCreatorProxy(binder);
        }
        return creator;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Starts true, so only the default branch can report false.
        boolean result = true;
        switch (code) {
            case 1:
                {
                    data.enforceInterface("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseManagerCreator");
                    // The incoming binder is converted with RemoteObjectStub.asInterface before
                    // the call. The returned manager binder is written after the no-exception
                    // header, the order in which the proxy reads them.
                    IBinder binder = createInAppPurchaseManager(com.google.android.gms.remote.RemoteObjectStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeStrongBinder(binder);
                    break;
                }
            // interface descriptor query
            case 1598968902:
                reply.writeString("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseManagerCreator");
                break;
            default:
                result = super.onTransact(code, data, reply, flags);
                break;
        }
        return result;
    }
}
