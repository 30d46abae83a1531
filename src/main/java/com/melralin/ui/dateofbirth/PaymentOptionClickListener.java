/*
 * Click handler for the payment list dialog built by PaymentOptionsDialogFragment. The index which
 * selects an entry in the fragment's paymentOptions. An out-of-range index or a missing action
 * runs nothing, and the dialog is dismissed in every case.
 */
package com.melralin.ui.dateofbirth;

import android.content.DialogInterface;

final class PaymentOptionClickListener
        implements android.content.DialogInterface.OnClickListener
{

    final PaymentOptionsDialogFragment fragment;

    PaymentOptionClickListener(PaymentOptionsDialogFragment paymentoptionsdialogfragment)
    {
        fragment = paymentoptionsdialogfragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        PaymentMenuItem item = null;
        if (which >= 0 && which < fragment.paymentOptions.size())
        {
            item = fragment.paymentOptions.get(which);
        }
        if (item != null && item.action != null)
        {
            item.action.execute();
        }
        dialog.dismiss();
    }
}
