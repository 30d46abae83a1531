/*
 * Declares the single Binder callback through which a loaded custom-rendered ad is delivered.
 */
package com.google.android.gms.cipher;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface OnCustomRenderedAdLoadedListener extends IInterface
{
    public abstract void onCustomRenderedAdLoaded(CustomRenderedAd ad)
            throws RemoteException;
}
