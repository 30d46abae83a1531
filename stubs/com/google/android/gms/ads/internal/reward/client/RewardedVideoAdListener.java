// Stands in for the Play services ads IRewardedVideoAdListener binder interface that
// AdManager.setRewardedVideoAdListener carries; the callers only pass it on.
package com.google.android.gms.ads.internal.reward.client;

import android.os.IInterface;

public interface RewardedVideoAdListener extends IInterface {
}
