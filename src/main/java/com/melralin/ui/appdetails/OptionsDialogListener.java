package com.melralin.ui.appdetails;

import com.melralin.ui.dateofbirth.IndexSelectionListener;
import com.melralin.ui.dateofbirth.PaymentType;

/**
 * The payment chosen in the app's payment options dialog opens the duration list; a Google Play
 * purchase is validated once it succeeds, as when no options are offered.
 */
final class OptionsDialogListener implements IndexSelectionListener {
    final AppDetailsFragment fragment;

    OptionsDialogListener(AppDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelect(int selection) {
        switch (selection) {
            case PaymentType.CARRIER_BILLING:
                fragment.showDurationDialog(false);
                break;
            case PaymentType.GOOGLE_PLAY:
                fragment.showDurationDialog(true);
                break;
            default:
                break;
        }
    }
}
