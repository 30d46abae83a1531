// Stands in for the renamed ZXing ResultPointCallback: told of points found while decoding.
package com.garraro.zxing;

public interface ResultPointCallback {
    void foundPossibleResultPoint(ResultPoint point);
}
