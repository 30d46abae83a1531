// Stands for com.briroto.android.b.g, a base type (shortened name) of the SDK's value objects; it
// has no members of its own.
package com.briroto.android.b;

public interface g {
}
