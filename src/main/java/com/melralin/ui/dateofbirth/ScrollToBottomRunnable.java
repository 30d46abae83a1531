/*
 * Scrolls the dialog's scroll view fully in one direction when run.
 */
package com.melralin.ui.dateofbirth;

final class ScrollToBottomRunnable implements Runnable {
    final DateOfBirthDialog dialog;

    ScrollToBottomRunnable(DateOfBirthDialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public final void run() {
        dialog.scrollView.fullScroll(130);
    }
}
