/*
 * Declares an empty final class with no fields or methods.
 */
package com.briroto.android.controls;

public final class BrirotoResourceHolder
{
}
