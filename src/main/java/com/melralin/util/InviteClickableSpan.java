/*
 * A clickable text span that, when tapped, opens the invite flow for its stored text as a PIN.
 */
package com.melralin.util;

import android.app.Activity;
import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.melralin.AppLog;
import com.melralin.invite.InviteHelper;

final class InviteClickableSpan extends ClickableSpan
        {
		final Context context;
		final String text;
		
        InviteClickableSpan(Context context, String text) {
            this.context = context;            
            this.text = text;
        }
        
        @Override
        public void onClick(View widget) {
            AppLog.logWarning("clickableSpan clicked", LinkifyUtil.class);

            // The stored context must be an Activity, since it is cast to one before the invite
            // opens.
            InviteHelper.openInviteForPin((Activity)context, text);
                       
        }
        
    }
