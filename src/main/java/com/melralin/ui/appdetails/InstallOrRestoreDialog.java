/*
 * Dialog offering install, restore or cancel for a sticker pack, tied to the fragment whose
 * purchase state its listeners change. onCreate inflates the layout, sets the title and attaches
 * one listener per button plus a cancel listener. Each listener holds this dialog so it can reach
 * the fragment.
 */
package com.melralin.ui.appdetails;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.melralin.R;

final class InstallOrRestoreDialog extends Dialog
{
    final StickerDetailFragment fragment;

    InstallOrRestoreDialog(final StickerDetailFragment fragment, final Context context)
    {
        super(context, R.style.AppSplashDialog);
        this.fragment = fragment;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_stickerpack_install_or_restore);
        this.setTitle(R.string.store_title);

        // These ids must exist in the layout; a missing one returns null and the
        // setOnClickListener call throws.
        Button button = (Button)this.findViewById(R.id.stickerpack_install);
        button.setOnClickListener(new DialogInstallListener(this));

        button = (Button)this.findViewById(R.id.stickerpack_restore);
        button.setOnClickListener(new DialogRestoreListener(this));

        button = (Button)this.findViewById(R.id.stickerpack_cancel);
        button.setOnClickListener(new DialogCancelButtonListener(this));
        // Set here so that both the back key and the cancel button go through cancel and reset the
        // state to BUY.
        this.setOnCancelListener(new DialogCancelDismissListener(this));
    }
}
