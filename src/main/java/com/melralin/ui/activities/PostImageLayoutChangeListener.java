/*
 * Sets a view's visibility again after each layout pass on the image-posting screen. In landscape,
 * while the emoticon panel's lower area shows the keyboard or the emoticons, the view is hidden;
 * otherwise it is shown. A null view or a null panel is only logged.
 */
package com.melralin.ui.activities;

import android.content.res.Configuration;
import android.view.View;

import com.melralin.AppLog;
import com.melralin.ui.EmoticonInputPanel;
import com.melralin.ui.LowerPanelMode;

final class PostImageLayoutChangeListener implements View.OnLayoutChangeListener {

    final DirectlyPostImageActivity activity;
    final EmoticonInputPanel emoticonPanel;

    PostImageLayoutChangeListener(
            final DirectlyPostImageActivity activity,
            final EmoticonInputPanel emoticonPrivatePanel) {

        this.activity = activity;
        this.emoticonPanel = emoticonPrivatePanel;
    }

    @Override
    public final void onLayoutChange(final View v, final int left, final int top,
            final int right, final int bottom, final int oldLeft, final int oldTop,
            final int oldRight, final int oldBottom) {

        // The two null cases log and leave the visibility as it was.
        if (v == null) {
            AppLog.logError("PostImage: v is null in onLayoutChange");
        } else if (emoticonPanel == null) {
            AppLog.logError("PostImage: emoticonInputPanel is null in onLayoutChange");
        } else {
            if (activity.getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE
                    && (emoticonPanel.getLowerPanelMode() == LowerPanelMode.Keyboard
                    || emoticonPanel.getLowerPanelMode() == LowerPanelMode.Emoticon)) {
                // INVISIBLE, unlike GONE, keeps the view's space in the layout, so hiding it does
                // not shift its neighbours.
                v.setVisibility(View.INVISIBLE);
            } else {
                v.setVisibility(View.VISIBLE);
            }
        }
    }
}
