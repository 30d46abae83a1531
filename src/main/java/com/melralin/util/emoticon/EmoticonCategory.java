package com.melralin.util.emoticon;

/**
 * The sets the emoticon drawables come from; the picker and the inline spans use EMOTICONS.
 */
public enum EmoticonCategory {
    EMOTICONS
}
