package com.melralin.async;

/**
 * Listener referred to by the {@link Observable}
 */
public interface Observer {

    /**
     * Do something when the {@link Observable} mutates
     */
    void onInvalidated();

}
