/*
 * Orders ads ascending by the ordering index that AdUtils computes for each ad.
 */
package com.melralin.ads;

import java.util.Comparator;

final class AdTimeComparator implements Comparator<Ad> {

	/*
	 * (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(Ad lhs, Ad rhs) {
		long o1 = AdUtils.getOrderingIndex(lhs);
		long o2 = AdUtils.getOrderingIndex(rhs);

		if (o1 > o2) {
			return 1;
		}

		// Comparing explicitly, rather than subtracting the two longs, avoids overflow in the
		// result.
		return o1 < o2 ? -1 : 0;
	}
}
