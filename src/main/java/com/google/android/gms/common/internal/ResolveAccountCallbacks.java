/*
 * Defines a Binder callback interface that carries one ResolveAccountResponse across processes.
 * The nested Stub is extended by the receiver. Its asInterface turns an IBinder into a usable
 * callback, and its onTransact turns incoming transaction code 2 into a call to
 * onResolveAccountResponse.
 */
package com.google.android.gms.common.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResolveAccountCallbacks extends IInterface {

    void onResolveAccountResponse(ResolveAccountResponse response) throws RemoteException;

    public abstract class Stub extends Binder implements ResolveAccountCallbacks {

        public Stub() {}

        /**
         * Returns null for a null binder; otherwise it looks for a same-process implementation
         * registered under the descriptor.
         */
        public static ResolveAccountCallbacks asInterface(IBinder iBinder) {
            ResolveAccountCallbacks resolveAccountCallbacks;
            if (iBinder == null) {
                resolveAccountCallbacks = null;
            } else {
                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IResolveAccountCallbacks");
                // Remote binders are wrapped in a proxy; local ones are used directly
                if (queryLocalInterface == null || !(queryLocalInterface instanceof ResolveAccountCallbacks)) {
                    resolveAccountCallbacks = new ResolveAccountCallbacksProxy(iBinder);
                } else {
                    resolveAccountCallbacks = (ResolveAccountCallbacks) queryLocalInterface;
                }
            }
            return resolveAccountCallbacks;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result = true;
            ResolveAccountResponse resolveAccountResponse = null;
            switch (code) {
                case 2:
                    // Checks that the caller wrote the matching interface token before any payload
                    // is read.
                    data.enforceInterface("com.google.android.gms.common.internal.IResolveAccountCallbacks");
                    // A leading int marks presence: zero means the sender passed null, so the
                    // callback receives null; any other value means a parcelled response follows.
                    if (data.readInt() != 0) {
                        resolveAccountResponse = ResolveAccountResponse.CREATOR.createFromParcel(data);
                    }
                    onResolveAccountResponse(resolveAccountResponse);
                    // Marks the reply as successful so the caller does not see an exception.
                    reply.writeNoException();
                    return result;
                // Binder's interface descriptor query
                case 1598968902:
                    reply.writeString("com.google.android.gms.common.internal.IResolveAccountCallbacks");
                    return result;
                default:
                    // Unknown codes go to Binder's default handling, and its result is returned
                    // unchanged.
                    result = super.onTransact(code, data, reply, flags);
                    return result;
            }
        }
    }

}
