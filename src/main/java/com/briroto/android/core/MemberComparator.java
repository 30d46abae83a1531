/*
 * A marker interface that narrows the raw Comparator for member ordering; it declares nothing of
 * its own.
 */
package com.briroto.android.core;

import java.util.Comparator;

interface MemberComparator extends Comparator
{
}
