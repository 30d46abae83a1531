// Stands for the teltavel libs' constants: keys of its stored settings.
package com.teltavel.libs;

public final class Const {
    private Const() {
    }

    /** Setting: pick a profile picture without cropping it. */
    public static final String CheckBoxNoCrop = "CheckBoxNoCrop";
}
