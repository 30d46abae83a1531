/*
 * Raw Comparator subtype that adds no methods; implemented by PriorityComparator.
 */
package com.briroto.android.core;

import java.util.Comparator;

interface ItemComparator extends Comparator
{
}
