/*
 * Stores the owner's compute result in its value field, so dependency collection runs the user
 * computation.
 */
package com.melralin.async;

final class ComputeAction implements Computation {

    final Computed owner;

    ComputeAction(Computed owner) {
        this.owner = owner;
    }

    @Override
    public final void compute() throws ObservableException {
        owner.value = owner.compute();
    }

}
