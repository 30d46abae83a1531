/*
 * A Callback whose execute returns at once without any effect.
 */
package com.melralin.util;

final class NoOpFinishCallback implements Callback {
    @Override
    public final void execute() {
    }
}
