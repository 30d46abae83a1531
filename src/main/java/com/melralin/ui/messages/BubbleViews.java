/*
 * Exposes the views a chat bubble has built, as a list.
 */
package com.melralin.ui.messages;

import android.view.View;

import java.util.List;

public interface BubbleViews {
    List<View> getViews();
}
