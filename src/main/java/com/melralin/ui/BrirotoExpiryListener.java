package com.melralin.ui;

import android.view.View;

import com.melralin.R;
import com.melralin.util.DateUtilsCompat;

/**
 * Listener to update the expiry time
 */
final class BrirotoExpiryListener implements com.briroto.android.controls.a_2 {

    final BrirotoQuickShareView owner;

    BrirotoExpiryListener(BrirotoQuickShareView owner) {
        this.owner = owner;
    }

    @Override
    public final void a(int ticks) {
        // The text is refreshed on every tick, even while the label is hidden.
        this.owner.expiresText.setText(String.format(this.owner.getResources().getString(R.string.briroto_expires_at), new Object[]{DateUtilsCompat.formatDateWithFlags(this.owner.context, ((long) this.owner.timeZone.getOffset(this.owner.ticket.getExpireTime())) + this.owner.ticket.getExpireTime(), 8193)}));
        // Once ticks reach zero the label is INVISIBLE, so it keeps its layout space.
        this.owner.expiresText.setVisibility(ticks > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
