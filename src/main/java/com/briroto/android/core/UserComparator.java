package com.briroto.android.core;

import java.util.Comparator;

/**
 * Briroto SDK user comparator interface.
 */
interface UserComparator extends Comparator
{
}
