/*
 * Click listener for the group header that calls the presenter's onTitleChanged with its
 * conversation id.
 */
package com.melralin.ui;

import android.view.View;

final class MpcHeaderClickListener implements View.OnClickListener {
    final GroupHeaderPresenter owner;

    MpcHeaderClickListener(GroupHeaderPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.onTitleChanged(owner.conversationId);
    }
}
