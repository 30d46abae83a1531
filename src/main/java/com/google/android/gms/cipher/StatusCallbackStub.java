/*
 * Concrete StatusCallbacksStub whose onResult ignores the code; subclasses override it.
 */
package com.google.android.gms.cipher;

import android.os.RemoteException;

public class StatusCallbackStub extends StatusCallbacksStub {
    @Override
    public void onResult(int statusCode) throws RemoteException {

    }
}
