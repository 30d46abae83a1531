/*
 * Receives sign-in callback transactions over Binder and turns each into a call on a
 * SignInCallbacks method. The constructor registers this object under the ISignInCallbacks
 * descriptor. asInterface returns that local object within the same process, or a
 * SignInCallbacksProxy around a remote binder. onTransact decodes the arguments for codes 3, 4, 6,
 * 7 and 8; each parcelable argument is preceded by an int marker, where non-zero means the object
 * follows and is rebuilt through its CREATOR, and zero means null is passed.
 */
package com.google.android.gms.signin.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub extends Binder implements SignInCallbacks {
    public SignInCallbacksStub() {
        // Registering here is what lets queryLocalInterface in asInterface find this object for
        // callers in the same process.
        this.attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    /**
     * A null binder yields null. A binder whose local interface is a SignInCallbacks is used
     * directly, which skips parceling. Any other binder is wrapped in SignInCallbacksProxy.
     */
    public static SignInCallbacks asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        } else {
            IInterface localObject = obj.queryLocalInterface("com.google.android.gms.signin.internal.ISignInCallbacks");
            return (localObject != null && localObject instanceof SignInCallbacks) ? (SignInCallbacks) localObject : new SignInCallbacksProxy(obj);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        ConnectionResult connectionResult;
        AuthAccountResult authResult;
        GoogleSignInAccount account;
        Status status;
        switch (code) {
            default:
                break;
            case 3:
                // enforceInterface checks the caller's interface token against the descriptor
                // before any argument is read.
                data.enforceInterface("com.google.android.gms.signin.internal.ISignInCallbacks");
                if (data.readInt() != 0) {
                    connectionResult = ConnectionResult.CREATOR.createFromParcel(data);
                } else {
                    connectionResult = null;
                }

                if (data.readInt() != 0) {
                    authResult = AuthAccountResult.CREATOR.createFromParcel(data);
                } else {
                    authResult = null;
                }

                // Either argument may be null here, when its marker was 0.
                this.onAuthAccount(connectionResult, authResult);
                reply.writeNoException();
                handled = true;
                return handled;
            case 4:
                data.enforceInterface("com.google.android.gms.signin.internal.ISignInCallbacks");
                if (data.readInt() != 0) {
                    status = Status.CREATOR.createFromParcel(data);
                } else {
                    status = null;
                }

                // Codes 4 and 6 share the same single-Status layout and differ only in whether
                // onStatus or onSignOut receives it.
                this.onStatus(status);
                reply.writeNoException();
                handled = true;
                return handled;
            case 6:
                data.enforceInterface("com.google.android.gms.signin.internal.ISignInCallbacks");
                if (data.readInt() != 0) {
                    status = Status.CREATOR.createFromParcel(data);
                } else {
                    status = null;
                }

                this.onSignOut(status);
                reply.writeNoException();
                handled = true;
                return handled;
            case 7:
                data.enforceInterface("com.google.android.gms.signin.internal.ISignInCallbacks");
                if (data.readInt() != 0) {
                    status = Status.CREATOR.createFromParcel(data);
                } else {
                    status = null;
                }

                if (data.readInt() != 0) {
                    account = GoogleSignInAccount.CREATOR.createFromParcel(data);
                } else {
                    account = null;
                }

                this.onAccountStatus(status, account);
                reply.writeNoException();
                handled = true;
                return handled;
            case 8:
                data.enforceInterface("com.google.android.gms.signin.internal.ISignInCallbacks");
                SignInResponse response;
                if (data.readInt() != 0) {
                    response = SignInResponse.CREATOR.createFromParcel(data);
                } else {
                    response = null;
                }

                this.onSignInResponse(response);
                reply.writeNoException();
                handled = true;
                return handled;
            // This value is IBinder.INTERFACE_TRANSACTION; the reply is just the descriptor
            // string, with no interface check.
            case 1598968902:
                reply.writeString("com.google.android.gms.signin.internal.ISignInCallbacks");
                handled = true;
                return handled;
        }

        // Codes not handled above, including 5, fall through to Binder's default handling.
        handled = super.onTransact(code, data, reply, flags);
        return handled;
    }
}
