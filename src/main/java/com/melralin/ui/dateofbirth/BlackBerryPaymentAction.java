/*
 * Menu action that reports PaymentType.BLACKBERRY to the owning fragment's paymentListener when
 * one is set; buildOptions attaches it to the first payment row.
 */
package com.melralin.ui.dateofbirth;

final class BlackBerryPaymentAction
        implements MenuItemAction
{

    final PaymentOptionsDialogFragment fragment;

    BlackBerryPaymentAction(PaymentOptionsDialogFragment paymentoptionsdialogfragment)
    {
        fragment = paymentoptionsdialogfragment;
    }

    @Override
    public final void execute()
    {
        if (fragment.paymentListener != null)
        {
            fragment.paymentListener.onSelect(PaymentType.BLACKBERRY);
        }
    }
}
