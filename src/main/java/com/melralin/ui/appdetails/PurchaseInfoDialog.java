package com.melralin.ui.appdetails;

import android.app.AlertDialog;
import android.content.Context;

import com.melralin.R;

/**
 * Tells the user that the sticker pack purchase is taking longer than expected.
 */
final class PurchaseInfoDialog {
    final StickerDetailFragment fragment;
    private final Context context;

    PurchaseInfoDialog(StickerDetailFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    final void show() {
        new AlertDialog.Builder(context, R.style.BBMAppTheme_dialog)
                .setMessage(R.string.sticker_store_purchase_taking_longer_than_expected)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
