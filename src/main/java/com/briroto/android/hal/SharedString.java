/*
 * Holds one static string shared across the package.
 */
package com.briroto.android.hal;

final class SharedString
{
    static String text;
}
