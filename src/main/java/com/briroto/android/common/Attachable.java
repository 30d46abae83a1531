package com.briroto.android.common;

/**
 * applyAt adds an explicit depth argument to the plain apply call.
 */
public interface Attachable extends Marker {
    public void apply(Document document);
    public void applyAt(Document document, int depth);
}
