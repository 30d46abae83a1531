/*
 * Computes an ObservableRef's value. Reading the present source through get2 inside compute makes
 * it a tracked dependency, so its changes propagate. With no source, the fallback is returned.
 */
package com.melralin.async;

final class SourceComputed extends Computed {

    final ObservableRef owner;

    SourceComputed(ObservableRef owner) {
        this.owner = owner;
    }

    @Override
    public final Object compute() throws ObservableException {
        if (owner.source.isPresent()) {
            ObservableValue source = (ObservableValue) owner.source.get();
            return source.get2();
        } else {
            return owner.fallback;
        }
    }

}
