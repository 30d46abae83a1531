/*
 * Pairs a key and a value with the BrirotoViewerActivity they belong to. All three fields are
 * final and set once in the constructor.
 */
package com.melralin.ui.activities;

public final class BrirotoViewerParams
{
    final BrirotoViewerActivity activity;
    public final String key;
    public final String value;

    public BrirotoViewerParams(BrirotoViewerActivity glympsevieweractivity, String key, String value)
    {
        activity = glympsevieweractivity;
        this.key = key;
        this.value = value;
    }
}
