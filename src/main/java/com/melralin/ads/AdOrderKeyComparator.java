/*
 * Orders ads ascending by their rank field, using that field's own compareTo.
 */
package com.melralin.ads;

import java.util.Comparator;

final class AdOrderKeyComparator implements Comparator<Ad> {

	/*
	 * (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(Ad lhs, Ad rhs) {
		return lhs.rank.compareTo(rhs.rank);
	}

}
