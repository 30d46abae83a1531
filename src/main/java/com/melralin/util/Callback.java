/*
 * A single action that takes no arguments and returns nothing, which callers can hold and invoke.
 */
package com.melralin.util;

public interface Callback {
    void execute();
}
