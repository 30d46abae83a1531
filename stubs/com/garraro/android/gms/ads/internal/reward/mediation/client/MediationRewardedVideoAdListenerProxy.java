// SKELETON
package com.garraro.android.gms.ads.internal.reward.mediation.client;

public class MediationRewardedVideoAdListenerProxy {
}
