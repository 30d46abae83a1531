/*
 * Lists six ad slot kinds, ending with Unspecified.
 */
package com.melralin.ads;

public enum AdSlotType {

	SponsoredInvite,

	DisplayInvite,

	SponsoredPost,

	DisplayPost,

	DisplayNoInterstitialAd,

	Unspecified;

}
