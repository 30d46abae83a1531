package com.google.android.gms.lifecycle;

/**
 * Callback interface for obtaining a created delegate to pass on
 * lifecycle callbacks.
 *
 * @param <T> The delegate type
 */
public interface OnDelegateCreatedListener<T extends LifecycleDelegate> {
    /**
     * Called with the newly created delegate.
     * @param lifecycleDelegate The created delegate
     */
    public void onDelegateCreated(T lifecycleDelegate);
}
