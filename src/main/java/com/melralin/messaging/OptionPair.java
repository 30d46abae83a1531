package com.melralin.messaging;

/**
 * Holds a boolean flag together with a counter.
 */
public final class OptionPair {
    /**
     * Defaults to disabled with a count of 0.
     */
    public OptionPair() {}

    public OptionPair(boolean hasData, int counter) {
        this.enabled = hasData;
        this.count = counter;
    }

    public int count = 0;

    public boolean enabled = false;
}
