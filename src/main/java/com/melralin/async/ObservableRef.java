package com.melralin.async;

import com.melralin.util.ObjectUtils;
import com.google.common.base.Optional;

/**
 * Allows you to define a "{@link ObservableValue} reference of an
 * {@link ObservableValue}", in other words, a variable that can be swapped to
 * different {@link ObservableValue} sources. {@link ObservableRef} will update
 * its value when either the chosen {@link ObservableValue} source changes its
 * value or when the chosen {@link ObservableValue} source is swapped for
 * another {@link ObservableValue}.
 * 
 * Instances of {@link ObservableRef} implement {@link ObservableValue} and
 * {@link Observable}.
 *
 * @param <T> The type of the value inside the {@link ObservableRef}
 */
public final class ObservableRef<T> implements ObservableValue<T> {

    /**
     * Source value
     */
    Optional<ObservableValue<T>> source;

    /**
     * Compute action
     */
    public final Computed<T> computed;

    /**
     * Default value
     */
    final T fallback;

    /**
     * Create a ref with a fallback
     * 
     * @param fallback
     *            value
     */
    public ObservableRef(T fallback) {
        // SourceComputed returns fallback whenever source.isPresent() is false.
        source = Optional.absent();
        // The no-arg Computed constructor does not compute, so assigning fallback after this is
        // fine. The byte constructor would read fallback before it is set.
        computed = new SourceComputed(this);
        this.fallback = fallback;
    }

    @Override
    public final T get2() throws ObservableException {
        return computed.get2();
    }

    @Override
    public final void addObserver(Observer o) {
        computed.addObserver(o);
    }

    @Override
    public final void removeObserver(Observer o) {
        computed.removeObserver(o);
    }

    /**
     * Set a new source and forward updates
     * 
     * @param source the new source
     */
    public final void setSource(Optional<ObservableValue<T>> source) {
        // A source equal under objectsEqual is ignored. Otherwise the old source is unsubscribed
        // and the new one subscribed on the next recompute, and observers hear of it only if the
        // value changes.
        if (!ObjectUtils.objectsEqual(source, this.source)) {
            this.source = source;
            computed.invalidate();
        }
    }

}
