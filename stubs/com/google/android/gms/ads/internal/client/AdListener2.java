// Stands in for the Play services ads IAdListener binder interface (the name the ad binders give it); the callers only pass it on.
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdListener2 extends IInterface {
}
