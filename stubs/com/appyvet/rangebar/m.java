// Stands for the range bar's pin text formatter (PinTextFormatter) under the shortened name the
// code uses: turns a tick value into the text shown on a thumb's pin.
package com.appyvet.rangebar;

public interface m {
    String a(String value);
}
