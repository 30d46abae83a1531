/*
 * Menu action that reports PaymentType.GOOGLE_PLAY to the owning fragment's paymentListener when
 * one is set; buildOptions attaches it to the second payment row.
 */
package com.melralin.ui.dateofbirth;

final class GooglePlayPaymentAction
        implements MenuItemAction
{

    final PaymentOptionsDialogFragment fragment;

    GooglePlayPaymentAction(PaymentOptionsDialogFragment paymentoptionsdialogfragment)
    {
        fragment = paymentoptionsdialogfragment;
    }

    @Override
    public final void execute()
    {
        if (fragment.paymentListener != null)
        {
            fragment.paymentListener.onSelect(PaymentType.GOOGLE_PLAY);
        }
    }
}
