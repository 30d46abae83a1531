/*
 * Server-side base for a purchase result. The constructor attaches this object under the result
 * descriptor. onTransact decodes codes 1 to 5 into calls to the abstract getters and
 * finishPurchase, and writes each answer after the no-exception header in the format
 * InAppPurchaseResultProxy reads. Subclasses supply the actual values.
 */
package com.google.android.gms.cipher;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InAppPurchaseResultStub extends Binder implements IInAppPurchaseResult {
    public InAppPurchaseResultStub() {
        attachInterface(this, "com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseResult");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        int falseValue = 0;
        // Stays true for codes 1 to 5 and the descriptor query; only the default branch can return
        // false.
        boolean result = true;
        switch (code) {
            case 1:
                {
                    data.enforceInterface("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseResult");
                    String productId = getProductId();
                    reply.writeNoException();
                    reply.writeString(productId);
                    break;
                }
            case 2:
                {
                    data.enforceInterface("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseResult");
                    Intent intent = getPurchaseData();
                    reply.writeNoException();
                    // A null Intent is encoded as a single 0. Otherwise 1 precedes the parcelled
                    // Intent, which is written with flag 1 (PARCELABLE_WRITE_RETURN_VALUE) because
                    // it is a return value.
                    if (intent != null) {
                        reply.writeInt(1);
                        intent.writeToParcel(reply, 1);
                        break;
                    }
                    reply.writeInt(0);
                    break;
                }
            case 3:
                {
                    data.enforceInterface("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseResult");
                    int resultCode = getResultCode();
                    reply.writeNoException();
                    reply.writeInt(resultCode);
                    break;
                }
            case 4:
                {
                    data.enforceInterface("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseResult");
                    boolean verified = isVerified();
                    reply.writeNoException();
                    // Booleans travel as ints: true as 1, and false as 0 through falseValue.
                    reply.writeInt(verified ? 1 : falseValue);
                    break;
                }
            case 5:
                data.enforceInterface("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseResult");
                // No payload follows the header; the proxy only checks it for an exception.
                finishPurchase();
                reply.writeNoException();
                break;
            // interface descriptor query
            case 1598968902:
                reply.writeString("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseResult");
                break;
            default:
                result = super.onTransact(code, data, reply, flags);
                break;
        }
        return result;
    }
}
