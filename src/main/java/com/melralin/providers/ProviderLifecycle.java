/*
 * Declares acquire and release calls, each allowed to throw SecurityException.
 */
package com.melralin.providers;

public interface ProviderLifecycle
{
    void acquire() throws SecurityException;

    void release() throws SecurityException;
}
