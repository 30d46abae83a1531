// Stands for com.briroto.android.hal.bc, the SDK's image resource made from an Android drawable
// (shortened name); the app hands one to its user as the avatar.
package com.briroto.android.hal;

public class bc implements com.briroto.android.b.e_2 {
    public final android.graphics.drawable.BitmapDrawable drawable;

    public bc(android.graphics.drawable.BitmapDrawable drawable) {
        this.drawable = drawable;
    }
}
