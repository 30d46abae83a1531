package com.briroto.android.core;

import com.briroto.android.hal.StringUtils;

/**
 * Matches an entry when its name equals key, compared with StringUtils.isEqual.
 */
abstract class KeyedMatcher implements ItemFilter {
    String key;

    @Override
    public boolean matches(NamedEntry value) {
        String valueName = value.getName();
        return StringUtils.isEqual(this.key, valueName);
    }
}
