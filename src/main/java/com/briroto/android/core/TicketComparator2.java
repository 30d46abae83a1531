/*
 * Marks ticket comparators; a raw Comparator subtype with no methods.
 */
package com.briroto.android.core;

import java.util.Comparator;

interface TicketComparator2 extends Comparator
{
}
