package com.melralin.d.a.listing;

/**
 * What Criteria.matchElement says of an element. Only MATCH and NO_MATCH change a list; the
 * other results leave the element where it is.
 */
public final class FilterResult {
    public static final int MATCH = 0;
    public static final int NO_MATCH = 1;
    /** The element belongs to no list this criteria covers. */
    public static final int NOT_IN_LIST = 2;
    /** The element was sent for another request. */
    public static final int COOKIE_MISMATCH = 3;
    public static final int NOT_APPLICABLE = 4;
    public static final int EXCLUDED = 5;
    public static final int SKIP = 6;

    private FilterResult() {
    }
}
