/*
 * Text watcher shared by both name fields that re-checks after every change whether Done may be
 * enabled.
 */
package com.melralin.ui.dateofbirth;

import android.text.Editable;
import android.text.TextWatcher;

    final class NameTextWatcher implements TextWatcher {
        final CloudDirectoryDialog dialog;

        NameTextWatcher(CloudDirectoryDialog cloudDirectoryDialog) {
            this.dialog = cloudDirectoryDialog;
        }

        @Override
        public final void afterTextChanged(Editable editable) {
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Also runs on programmatic setText, such as the pre-fill in onCreateDialog.
            this.dialog.updateSaveButton();
        }
    }
