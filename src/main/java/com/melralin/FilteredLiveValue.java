package com.melralin;

import com.melralin.util.ObservableValue;

/**
 * A preference as an observable value. A value set from the app is first offered to accepts,
 * which writes it to the preferences, and is published only when the write succeeds; onPublish
 * publishes the stored value again when the preference changes.
 */
abstract class FilteredLiveValue<V> extends ObservableValue<V> {

    final BetaStateManager owner;

    FilteredLiveValue(BetaStateManager owner, V current) {
        super(current);
        this.owner = owner;
    }

    /**
     * Stores newValue; true when it was stored.
     */
    public abstract boolean accepts(V newValue);

    /**
     * Publishes the value currently stored.
     */
    protected abstract void onPublish();

    @Override
    public void setValue(V newValue) {
        if (accepts(newValue)) {
            publish(newValue);
        }
    }

    /**
     * Sets the value without storing it, notifying observers when it changed.
     */
    protected final void publish(V newValue) {
        super.setValue(newValue);
    }
}
