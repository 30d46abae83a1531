package com.melralin.ui.dialog;

import android.content.Context;

import com.melralin.R;

/**
 * Builds a dialog that lists DialogOptions; callers set the title, list and cancel listener on
 * builder.
 */
public final class OptionDialogBuilder {
    public final Context context;
    public final android.support.v7.a.ad builder;

    public OptionDialogBuilder(Context context) {
        this.context = context;
        this.builder = new android.support.v7.a.ad(context, R.style.BBMAppTheme_dialog);
    }
}
