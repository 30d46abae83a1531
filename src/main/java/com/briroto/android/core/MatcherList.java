package com.briroto.android.core;

import com.briroto.android.common.Marker;
import com.briroto.android.hal.CopyableVector;

final class MatcherList implements Matcher {
    /**
     * The first matching filter wins. If its withFilter throws, the exception is logged and null
     * is returned without trying later filters.
     */
    @Override
    public final Marker findHandler(NamedEntry value) {
        int filterCount = matchers.size();
        for (int ii = 0; ii < filterCount; ++ii) {
            ItemFilter filter = matchers.elementAt(ii);

            boolean matches = filter.matches(value);
            if (matches) {
                try {
                    return filter.withFilter(value);
                } catch (Exception exp) {
                    Logger2.logException(exp, false);
                }
                break;
            }
        }

        return null;
    }

    @Override
    public final boolean accepts(NamedEntry value) {
        // Always false, whatever filters are registered.
        return false;
    }

    @Override
    public final void addMatcher(ItemFilter filter) {
        matchers.addElement(filter);
    }

    private CopyableVector<ItemFilter> matchers;

    public MatcherList() {
        matchers = new CopyableVector<>();
    }
}
