// Sending side of ISignInService (the name SignInServiceStub.asInterface gives it): writes each
// call's arguments in the order SignInServiceStub.onTransact reads them.
package com.garraro.android.gms.signin.internal;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.garraro.android.gms.common.internal.AuthAccountRequest;
import com.garraro.android.gms.common.internal.ResolveAccountCallbacks;
import com.garraro.android.gms.common.internal.ResolveAccountRequest;
import com.garraro.android.gms.common.internal.zzp;

final class ConversationCursor implements SignInService {

    private final IBinder remote;

    ConversationCursor(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void authAccount(AuthAccountRequest request, SignInCallbacks callbacks) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.garraro.android.gms.signin.internal.ISignInService");
            if (request != null) {
                data.writeInt(1);
                request.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
            remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void checkServerAuth(CheckServerAuthResult result) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.garraro.android.gms.signin.internal.ISignInService");
            if (result != null) {
                data.writeInt(1);
                result.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setRequestedFlag(boolean flag) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.garraro.android.gms.signin.internal.ISignInService");
            data.writeInt(flag ? 1 : 0);
            remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void resolveAccount(ResolveAccountRequest request, ResolveAccountCallbacks callbacks) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.garraro.android.gms.signin.internal.ISignInService");
            if (request != null) {
                data.writeInt(1);
                request.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
            remote.transact(5, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setSessionId(int sessionId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.garraro.android.gms.signin.internal.ISignInService");
            data.writeInt(sessionId);
            remote.transact(7, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void saveDefaultAccount(int sessionId, Account account, SignInCallbacks callbacks) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.garraro.android.gms.signin.internal.ISignInService");
            data.writeInt(sessionId);
            if (account != null) {
                data.writeInt(1);
                account.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
            remote.transact(8, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void loadAccountPermissions(zzp accountAccessor, int sessionId, boolean flag) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.garraro.android.gms.signin.internal.ISignInService");
            data.writeStrongBinder(accountAccessor != null ? accountAccessor.asBinder() : null);
            data.writeInt(sessionId);
            data.writeInt(flag ? 1 : 0);
            remote.transact(9, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void recordConsent(RecordConsentRequest request, SignInCallbacks callbacks) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.garraro.android.gms.signin.internal.ISignInService");
            if (request != null) {
                data.writeInt(1);
                request.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
            remote.transact(10, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void addCallback(SignInCallbacks callbacks) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.garraro.android.gms.signin.internal.ISignInService");
            data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
            remote.transact(11, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void signIn(SignInRequest request, SignInCallbacks callbacks) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.garraro.android.gms.signin.internal.ISignInService");
            if (request != null) {
                data.writeInt(1);
                request.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
            remote.transact(12, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
