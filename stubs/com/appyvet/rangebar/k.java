// Stands for the range bar's change listener (OnRangeBarChangeListener) under the shortened name
// the code uses: called with the left and right tick indexes after each change.
package com.appyvet.rangebar;

public interface k {
    void a(int leftIndex, int rightIndex);
}
