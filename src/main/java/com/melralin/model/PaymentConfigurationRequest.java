/*
 * Builds a paymentConfiguration request whose body has no fields.
 */
package com.melralin.model;

public final class PaymentConfigurationRequest extends BaseRequest {
   public PaymentConfigurationRequest() {
      super("paymentConfiguration");
   }
}
