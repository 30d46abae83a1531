package com.melralin.services;

/**
 * Listener that is called when a validation has completed.
 */
public interface ValidationCallback
{
    /**
     * validatePurchases also calls this at once when the purchase list is null or empty.
     */
    void onComplete();
}
