/*
 * Holds one mutable static Uri that stays null until some code assigns it.
 */
package com.briroto.android.hal.content.uri;

import android.net.Uri;

public final class ContentUris2 {

	public static Uri contentUri = null;
}
