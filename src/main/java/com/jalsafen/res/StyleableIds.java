/*
 * Pairs each int array of attribute ids with index constants naming a position in that array;
 * changing an array's order requires updating its indexes.
 */
package com.jalsafen.res;

public final class StyleableIds {
    /**
     * Each index must stay below its array's length; AdsAttrs has three entries, so valid indexes
     * are 0 to 2.
     */
    public static final int[] AdsAttrs = new int[]{2130772005, 2130772006, 2130772007};
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int[] KmkExoVideoView = new int[]{2130772219, 2130772220};
    public static final int KmkExoVideoView_fatal_error_message = 0;
    public static final int KmkExoVideoView_network_error_message = 1;
    public static final int[] LoadingImageView = new int[]{2130772229, 2130772230, 2130772231};
    /**
     * These indexes do not follow declaration order: circleCrop is 2 and imageAspectRatioAdjust is
     * 0.
     */
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    public static final int[] SignInButton = new int[]{2130772314, 2130772315, 2130772316};
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
}
