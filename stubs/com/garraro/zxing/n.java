// Stands in for the renamed ZXing Result under its short name: a is the decoded text.
package com.garraro.zxing;

public final class n {
    public final String a;

    public n(String text) {
        this.a = text;
    }
}
