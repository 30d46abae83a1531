/*
 * Dispatches incoming ISignInService transactions to the SignInService methods an implementation
 * provides. asInterface gives callers either the local implementation or a ConversationCursor
 * wrapping a remote binder. For each known code, onTransact checks the interface token, reads the
 * arguments in a fixed order, calls the matching method and writes an empty success reply.
 * Parcelable arguments follow an int marker where zero stands for null, and callback binders
 * become SignInCallbacks through SignInCallbacksStub.asInterface.
 */
package com.google.android.gms.signin.internal;

import android.accounts.Account;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.AuthAccountRequest;
import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.zzp;
import com.google.android.gms.common.internal.zzp$zza;
import com.google.android.gms.common.internal.ResolveAccountCallbacks;

public abstract class SignInServiceStub extends Binder implements SignInService {
    /**
     * Null gives null. A binder whose queryLocalInterface returns a SignInService in this process
     * is used as is, and any other binder is wrapped in ConversationCursor.
     */
    public static SignInService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        } else {
            IInterface localObject = obj.queryLocalInterface("com.google.android.gms.signin.internal.ISignInService");
            return localObject != null && localObject instanceof SignInService ? (SignInService) localObject : new ConversationCursor(obj);
        }
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        CheckServerAuthResult checkResult;
        RecordConsentRequest consentRequest;
        SignInRequest signInRequest;
        ResolveAccountRequest resolveRequest;
        AuthAccountRequest authRequest;
        switch (code) {
            case 2:
                data.enforceInterface("com.google.android.gms.signin.internal.ISignInService");
                if (data.readInt() != 0) {
                    authRequest = AuthAccountRequest.CREATOR.createFromParcel(data);
                } else {
                    authRequest = null;
                }

                // The request is read before the callback binder, matching the argument order of
                // authAccount.
                this.authAccount(authRequest, SignInCallbacksStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                handled = true;
                return handled;
            case 3:
                data.enforceInterface("com.google.android.gms.signin.internal.ISignInService");
                if (data.readInt() != 0) {
                    checkResult = CheckServerAuthResult.CREATOR.createFromParcel(data);
                } else {
                    checkResult = null;
                }

                // checkServerAuth takes no callback, so nothing beyond the optional
                // CheckServerAuthResult is read.
                this.checkServerAuth(checkResult);
                reply.writeNoException();
                handled = true;
                return handled;
            case 4:
                data.enforceInterface("com.google.android.gms.signin.internal.ISignInService");
                boolean requested;
                // The flag travels as an int; any non-zero value, such as 1 or -1, becomes true.
                if (data.readInt() != 0) {
                    requested = true;
                } else {
                    requested = false;
                }

                this.setRequestedFlag(requested);
                reply.writeNoException();
                handled = true;
                return handled;
            case 5:
                data.enforceInterface("com.google.android.gms.signin.internal.ISignInService");
                if (data.readInt() != 0) {
                    resolveRequest = ResolveAccountRequest.CREATOR.createFromParcel(data);
                } else {
                    resolveRequest = null;
                }

                // Here the binder is converted by ResolveAccountCallbacks.Stub rather than
                // SignInCallbacksStub, because resolveAccount takes that callback type.
                this.resolveAccount(resolveRequest, ResolveAccountCallbacks.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                handled = true;
                return handled;
            // Code 6 has no handler here and, like any unknown code, goes to Binder's default
            // onTransact.
            case 6:
            default:
                handled = super.onTransact(code, data, reply, flags);
                return handled;
            case 7:
                data.enforceInterface("com.google.android.gms.signin.internal.ISignInService");
                // The session id is the only argument and is read straight from the parcel.
                this.setSessionId(data.readInt());
                reply.writeNoException();
                handled = true;
                return handled;
            case 8:
                data.enforceInterface("com.google.android.gms.signin.internal.ISignInService");
                // The session id comes first, then the Account marker and Account, then the
                // callback binder.
                int accountSessionId = data.readInt();
                Account account;
                if (data.readInt() != 0) {
                    account = Account.CREATOR.createFromParcel(data);
                } else {
                    account = null;
                }

                this.saveDefaultAccount(accountSessionId, account, SignInCallbacksStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                handled = true;
                return handled;
            case 9:
                data.enforceInterface("com.google.android.gms.signin.internal.ISignInService");
                // For code 9 the order is binder, session id, then the flag int, where non-zero
                // means true; the binder is converted with zzp$zza.zzaP.
                zzp accountAccessor = zzp$zza.zzaP(data.readStrongBinder());
                int sessionId = data.readInt();
                boolean flag = false;
                if (data.readInt() != 0) {
                    flag = true;
                }

                this.loadAccountPermissions(accountAccessor, sessionId, flag);
                reply.writeNoException();
                handled = true;
                return handled;
            case 10:
                data.enforceInterface("com.google.android.gms.signin.internal.ISignInService");
                if (data.readInt() != 0) {
                    consentRequest = RecordConsentRequest.CREATOR.createFromParcel(data);
                } else {
                    consentRequest = null;
                }

                // A zero marker gives recordConsent a null request, but the callback binder is
                // still read after it.
                this.recordConsent(consentRequest, SignInCallbacksStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                handled = true;
                return handled;
            case 11:
                data.enforceInterface("com.google.android.gms.signin.internal.ISignInService");
                // Only a callback binder is read, and it is converted the same way as for the
                // other callback-taking codes.
                this.addCallback(SignInCallbacksStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                handled = true;
                return handled;
            case 12:
                data.enforceInterface("com.google.android.gms.signin.internal.ISignInService");
                if (data.readInt() != 0) {
                    signInRequest = SignInRequest.CREATOR.createFromParcel(data);
                } else {
                    signInRequest = null;
                }

                // Same layout as code 2: an optional request, then the callback binder.
                this.signIn(signInRequest, SignInCallbacksStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                handled = true;
                return handled;
            // IBinder.INTERFACE_TRANSACTION is answered with the descriptor alone, without
            // enforceInterface.
            case 1598968902:
                reply.writeString("com.google.android.gms.signin.internal.ISignInService");
                handled = true;
                return handled;
        }
    }
}
