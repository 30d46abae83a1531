// Stands in for the Play services ads IMediationRewardedVideoAdListener binder interface; the callers only pass it on.
package com.google.android.gms.ads.internal.reward.mediation.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface IMediationRewardedVideoAdListener extends IInterface {
}
