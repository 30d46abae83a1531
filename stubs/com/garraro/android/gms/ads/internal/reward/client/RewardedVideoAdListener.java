// SKELETON
package com.garraro.android.gms.ads.internal.reward.client;

public class RewardedVideoAdListener {
}
