/*
 * A clickable text span that, when tapped, builds a channel URI from its stored text and requests
 * that channel through the default flow.
 */
package com.melralin.util;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.google.common.base.Optional;
import com.melralin.AppLog;
import com.melralin.model.SubscribeReason;

final class PinPatternClickableSpan extends ClickableSpan {
    final Context context;
    final String text;
    
    PinPatternClickableSpan(Context context, String text) {
        this.context = context;
        this.text = text;
    }        

    @Override
    public void onClick(View widget) {

        AppLog.logWarning("pinPattern clickableSpan clicked", LinkifyUtil.class);

        // Requests from this span always pass ActiveText as the subscribe reason.
        ChannelUtils.requestChannelDefault(context, ChannelUtils.buildChannelUri(text), Optional.of(SubscribeReason.ActiveText));
    }
}
