package com.melralin;

/**
 * Attribute arrays of the app's own views, read with obtainStyledAttributes; each view reads the
 * entries by their position in its array (res/values/attrs_ui_rest.xml).
 */
public final class Attrs {
    public static final int[] AudioProgressBar = R.styleable.AudioProgressBar;
    public static final int[] AvatarView = R.styleable.AvatarView;
    public static final int[] BbmWebView = R.styleable.BbmWebView;
    public static final int[] EmoticonInputPanel = R.styleable.EmoticonInputPanel;
    public static final int[] FloatingActionButton = R.styleable.BbmFloatingActionButton;
    public static final int[] ListHeaderView = R.styleable.ListHeaderView;
    public static final int[] SegmentedControl = R.styleable.SegmentedControl;

    private Attrs() {
    }
}
