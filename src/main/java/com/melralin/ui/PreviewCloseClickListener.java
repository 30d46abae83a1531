/*
 * Click handler on the preview image that ends the sticker preview through the controller's
 * onPreviewEnd.
 */
package com.melralin.ui;

import android.view.View;

final class PreviewCloseClickListener implements View.OnClickListener {
    PreviewCloseClickListener(final StickerPreviewController stickerPreviewController) {
        this.controller = stickerPreviewController;
    }

    final StickerPreviewController controller;

    @Override
    public final void onClick(final View view) {
        this.controller.onPreviewEnd();
    }
}
