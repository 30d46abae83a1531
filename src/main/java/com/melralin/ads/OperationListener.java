/*
 * Receives an AdOperation when it ends, by failure or success.
 */
package com.melralin.ads;

public interface OperationListener
{
    void onOperationFailed(AdOperation ad);
    void onOperationSucceeded(AdOperation ad);
}
