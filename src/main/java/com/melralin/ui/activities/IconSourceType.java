package com.melralin.ui.activities;

/**
 * Types of the icon source options: a photo from a picker, or one of the built-in icons.
 */
final class IconSourceType {
    static final int PHOTO = 0;
    static final int DEFAULT_ICON = 1;

    private IconSourceType() {
    }
}
