// Stands in for the Play services ads IAdClickListener binder interface (the name AdManager gives it); the callers only pass it on.
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdListenerCallback extends IInterface {
}
