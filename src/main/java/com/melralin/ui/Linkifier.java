/*
 * Turns text into a Spannable; each implementation decides how the links are built.
 */
package com.melralin.ui;

import android.text.Spannable;

interface Linkifier {
    Spannable linkify(final CharSequence p0);
}
