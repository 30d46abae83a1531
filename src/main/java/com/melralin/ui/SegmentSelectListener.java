/*
 * Callback that receives the index of the selected segment.
 */
package com.melralin.ui;

public interface SegmentSelectListener {
    void onSegmentSelected(int index);
}
