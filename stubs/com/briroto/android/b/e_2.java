// Stands for com.briroto.android.b.e_2, an image the SDK holds (shortened name): hal.bc is the one
// the app builds from a drawable.
package com.briroto.android.b;

public interface e_2 {
}
