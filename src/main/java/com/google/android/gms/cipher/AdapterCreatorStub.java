/*
 * Server-side Binder base for IAdapterCreator. Subclasses supply newMediationAdapter and
 * hasAdapter, and onTransact decodes each incoming Parcel into one of those calls and encodes the
 * result. asInterface turns any IBinder into an IAdapterCreator. It returns the object itself when
 * it lives in this process, and an AdapterCreatorProxy otherwise.
 */
package com.google.android.gms.cipher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AdapterCreatorStub extends Binder implements IAdapterCreator {
    public AdapterCreatorStub() {
        // Registering under the descriptor is what lets queryLocalInterface in asInterface find
        // this object and skip the proxy.
        attachInterface(this, "com.google.android.gms.ads.internal.mediation.client.IAdapterCreator");
    }

    public static IAdapterCreator asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }

        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IAdapterCreator");
        return (localInterface != null && localInterface instanceof IAdapterCreator) ? (IAdapterCreator) localInterface : new AdapterCreatorProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean success = true;
        IMediationAdapter adapter = null;

        // Each case reads arguments in the order the proxy writes them. The position of a case in
        // the switch does not change which code it matches.
        switch (code) {
            case 1: {
                data.enforceInterface("com.google.android.gms.ads.internal.mediation.client.IAdapterCreator");
                adapter = newMediationAdapter(data.readString());
                reply.writeNoException();
                // A null adapter travels as a null binder, which MediationAdapterStub.asInterface
                // turns back into null on the caller's side.
                reply.writeStrongBinder(adapter != null ? adapter.asBinder() : null);
                break;
            }
            case 2: {
                data.enforceInterface("com.google.android.gms.ads.internal.mediation.client.IAdapterCreator");
                boolean hasAdapter = hasAdapter(data.readString());
                reply.writeNoException();
                reply.writeInt(hasAdapter ? 1 : 0);
                break;
            }
            default: {
                success = super.onTransact(code, data, reply, flags);
                break;
            }
            case 1598968902: {
                reply.writeString("com.google.android.gms.ads.internal.mediation.client.IAdapterCreator");
                break;
            }
        }
        return success;
    }
}
