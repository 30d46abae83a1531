/*
 * Sets a preferences flag once the conversation tip popup is dismissed; apply() writes the change
 * in the background without blocking onDismiss.
 */
package com.melralin.util;

import android.content.SharedPreferences;
import android.widget.PopupWindow;

import com.melralin.Alaskaki;

public final class ConversationTipDismissListener
        implements PopupWindow.OnDismissListener {
    @Override
	public void onDismiss() {
        SharedPreferences.Editor editor = Alaskaki.getPreferences().edit();
        editor.putBoolean("has_shown_outer_circle_conversation_tip", true);
        editor.apply();
    }
}
