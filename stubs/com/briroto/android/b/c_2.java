// Stands for com.briroto.android.b.c_2, the base type (shortened name) that the SDK's listeners,
// objects and the app's share cache are declared with; it has no members of its own.
package com.briroto.android.b;

public interface c_2 {
}
