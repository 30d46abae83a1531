// Stands for com.briroto.android.b.d_2, a base type (shortened name) of the SDK's value objects; it
// has no members of its own.
package com.briroto.android.b;

public interface d_2 {
}
