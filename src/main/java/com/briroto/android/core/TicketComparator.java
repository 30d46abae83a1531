package com.briroto.android.core;

import java.util.Comparator;

/**
 * Raw Comparator type for tickets; TicketOrdering implements it.
 */
interface TicketComparator extends Comparator {
}
