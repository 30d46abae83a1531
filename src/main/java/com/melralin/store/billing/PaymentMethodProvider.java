/*
 * Supplies the PaymentMethod that BillingManager.formatMethod receives.
 */
package com.melralin.store.billing;

public interface PaymentMethodProvider {
    PaymentMethod getMethod();
}
