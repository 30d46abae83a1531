/*
 * When a screenshot is reported and canReportScreenshot allows it, registers a Screencap-type text
 * message in the conversation. Its text is the screenshot_detected string formatted with the local
 * user's display name, and it carries an empty JSONObject as the screencap payload.
 */
package com.melralin.ui.activities;

import com.melralin.R;
import com.melralin.model.MessageContentType;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.util.ScreenshotListener;

import org.json.JSONObject;

final class ScreenshotDetectedHandler implements ScreenshotListener {
    final ConversationActivity activity;

    ScreenshotDetectedHandler(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override
    public final void onScreenshot() {
        if (this.activity.canReportScreenshot()) {
            ((ObjectStore) this.activity.objectStore).register(MessageFactory.textMessageWithContext(this.activity.getString(R.string.screenshot_detected, new Object[]{this.activity.objectStore.getLocalUser().displayName}), this.activity.conversationUri, MessageContentType.Screencap).setScreencap(new JSONObject()));
        }
    }
}
