/*
 * Pairs each int array of attribute resource ids with int constants that give positions inside
 * that array. Every array is in ascending id order. So where framework ids of the 0x0101 form are
 * mixed with an app attr of the 0x7F01 form, the app attr sits last. Each index constant must
 * match the slot of its id, or a read by that index fetches a different attribute.
 */
package com.briroto.android.controls;

/**
 * Styleable resource ids.
 */
public final class BrirotoStyleableIds
{
	/**
	 * BrirotoTimer constants
	 */
    public static final int[] BrirotoTimer = { 
    	0x0101011f, 0x01010120, 0x0101015f,  0x7F0100F8 };
    /**
     * Each index is a position in the BrirotoTimer array; index 3, for example, reads its fourth
     * attr, 0x7F0100F8. The array is kept in ascending id order, as obtainStyledAttributes
     * expects. Any reordering must move these indexes with it.
     */
    public static final int   BrirotoTimer_android_maxWidth       = 0;
    public static final int   BrirotoTimer_android_maxHeight      = 1;
    public static final int   BrirotoTimer_android_includeFontPadding = 2;
    public static final int   BrirotoTimer_brirotoTimerStyle      = 3;

    /**
     * This array holds only one app attr, so its one index is 0, and
     * BrirotoBusyImage_brirotoBusyImageStyle reads 0x7F0100F1.
     */
    public static final int[] BrirotoBusyImage = { 0x7F0100F1 };
    public static final int   BrirotoBusyImage_brirotoBusyImageStyle = 0;
    
    /**
     * BrirotoButton constants.
     */
    public static final int[] BrirotoButton = { 
    	0x01010162, 0x01010163, 0x01010164, 0x0101019e, 0x7F0100F2 };
    /**
     * The five slots hold four framework ids at indexes 0 to 3 and the app attr 0x7F0100F2 at
     * index 4.
     */
    public static final int   BrirotoButton_android_shadowDx    = 0;
    public static final int   BrirotoButton_android_shadowDy    = 1;
    public static final int   BrirotoButton_android_shadowRadius = 2;
    public static final int   BrirotoButton_android_endColor    = 3;
    public static final int   BrirotoButton_brirotoButtonStyle  = 4;

	/**
	 * BrirotoCheckBox constants.
	 */
	public static final int[] BrirotoCheckBox = { 0x7F0100F3 };
	public static final int   BrirotoCheckBox_brirotoCheckBoxStyle = 0;

	/**
	 * BrirotoClearableEditText constants.
	 */
	public static final int[] BrirotoClearableEditText = { 0x7F0100F4 };
	public static final int   BrirotoClearableEditText_brirotoClearableEditTextStyle = 0;

	/**
	 * BrirotoEditText constants.
	 */
	public static final int[] BrirotoEditText = { 0x7F0100F5 };
	public static final int   BrirotoEditText_brirotoEditTextStyle = 0;

    /**
     * BrirotoPhoto constants.
     */
    public static final int[] BrirotoPhoto = { 
    	0x0101005e, 0x01010095, 0x01010097, 0x01010098, 0x01010119,
    	0x0101014f, 0x01010161, 0x01010162, 0x01010163, 0x01010164, 
    	0x0101032d, 0x7F0100F6 };
    /**
     * With twelve ids the valid indexes run from 0 to 11. 0x01010162 to 0x01010164 appear both
     * here and in BrirotoButton, so the same name gets a different index in each array: shadowDx
     * is 7 here but 0 in BrirotoButton.
     */
    public static final int   BrirotoPhoto_android_panelBackground = 0;
    public static final int   BrirotoPhoto_android_textSize     = 1;
    public static final int   BrirotoPhoto_android_textStyle    = 2;
    public static final int   BrirotoPhoto_android_textColor    = 3;
    public static final int   BrirotoPhoto_android_src          = 4;
    public static final int   BrirotoPhoto_android_text         = 5;
    public static final int   BrirotoPhoto_android_shadowColor  = 6;
    public static final int   BrirotoPhoto_android_shadowDx     = 7;
    public static final int   BrirotoPhoto_android_shadowDy     = 8;
    public static final int   BrirotoPhoto_android_shadowRadius = 9;
    public static final int   BrirotoPhoto_android_itemPadding  = 10;
    public static final int   BrirotoPhoto_brirotoPhotoStyle    = 11;

	/**
	 * BrirotoTextView constants.
	 */
	public static final int[] BrirotoTextView = { 0x7F0100F7 };
	public static final int   BrirotoTextView_brirotoTextViewStyle = 0;

	/**
	 * BrirotoToggleButton constants.
	 */
	public static final int[] BrirotoToggleButton = { 0x7F0100F9 };
	/**
	 * The app attrs across these arrays run from 0x7F0100F1 to 0x7F0100F9, one per array, and this
	 * one is the highest.
	 */
	public static final int 	BrirotoToggleButton_brirotoToggleButtonStyle = 0;
}
