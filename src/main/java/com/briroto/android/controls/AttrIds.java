/*
 * Holds integer style-attribute ids as compile-time constants. GTimerView's two-argument
 * constructor passes brirotoTimerStyle as the default style attribute, so theme values for the
 * timer are read through it when no explicit style is set.
 */
package com.briroto.android.controls;

public final class AttrIds
{
    public static final int brirotoBusyImageStyle = 2130772209; // Attribute
    public static final int brirotoButtonStyle = 2130772210; // Attribute
    public static final int brirotoCheckBoxStyle = 2130772211; // Attribute
    public static final int brirotoClearableEditTextStyle = 2130772212; // Attribute
    public static final int brirotoEditTextStyle = 2130772213; // Attribute
    public static final int brirotoPhotoStyle = 2130772214; // Attribute
    public static final int brirotoTextViewStyle = 2130772215; // Attribute
    public static final int brirotoTimerStyle = 2130772216; // Attribute
    public static final int brirotoToggleButtonStyle = 2130772217; // Attribute
}
