/*
 * Declares an empty final class with no fields or methods.
 */
package com.briroto.android.hal;

public final class PlaceholderHolder {
}
