// Stands in for the Play services ads IOnCustomClickListener binder interface; the callers only pass it on.
package com.google.android.gms.cipher;

import android.os.IInterface;
import android.os.RemoteException;

public interface CustomClickListener extends IInterface {
}
