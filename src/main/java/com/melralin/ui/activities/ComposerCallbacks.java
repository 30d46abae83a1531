/*
 * Handles the composer's lower-panel actions for a ConversationActivity, handing each button to
 * the activity: camera capture, the attachment picker, the file chooser, sending, and building the
 * location share and voice note entries. Microphone and contact taps do nothing here. Every action
 * works through fields and methods of the one activity passed in.
 */
package com.melralin.ui.activities;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.ui.BrirotoQuickShareView;
import com.melralin.ui.ListEntry;
import com.melralin.ui.LowerPanelMode;
import com.melralin.ui.PanelActionListener;
import com.melralin.util.CommonUtils;
import com.melralin.util.PermissionUtils;
import com.google.android.gms.common.api.GoogleApiClient;

final class ComposerCallbacks implements PanelActionListener {
    final ConversationActivity conversation;

    ComposerCallbacks(ConversationActivity activity) {
        conversation = activity;
    }

    @Override
    public final boolean onAttachPicture() {
        // Whether a picture can be attached follows the activity's composer-enabled state.
        return conversation.isComposerEnabled();
    }

    @Override
    public final void onCameraClicked() {
        // The capture result for request code 7 is kept on the activity as pendingCapture.
        conversation.pendingCapture = CommonUtils.startCameraCapture(conversation, 7);
    }

    @Override
    public final BrirotoQuickShareView createBrirotoView() {
        // The view is wired by assigning its fields after construction. Its host is cast to a
        // FragmentActivity to supply the fragment manager, so the host must be one. The
        // ComposerActionListener routes the view's results back to this activity.
        BrirotoQuickShareView brirotoQuickShareView = new BrirotoQuickShareView(conversation, '\0');
        String conversationUri = conversation.conversationUri;
        GoogleApiClient client = conversation.googleApiClient;
        ComposerActionListener composerActionListener = new ComposerActionListener(this);
        brirotoQuickShareView.fragmentManager = (android.support.v4.app.FragmentActivity) brirotoQuickShareView.host;
        brirotoQuickShareView.conversationUri = conversationUri;
        brirotoQuickShareView.listener = composerActionListener;
        brirotoQuickShareView.client = client;
        return brirotoQuickShareView;
    }

    @Override
    public final void onPhotoClicked() {
        conversation.showAttachmentPicker();
    }

    @Override
    public final ListEntry createAttachmentView() {
        return conversation.getQuickShareEntry();
    }

    @Override
    public final void onMicClicked() {
    }

    @Override
    public final void onContactClicked() {
    }

    @Override
    public final void onFileClicked() {
        AppLog.logGesture("quickshare attach dropbox file", ConversationActivity.class);
        conversation.dropboxChooser.a(com.c.a.a.l.PREVIEW_LINK).a(conversation);
    }

    @Override
    public final ListEntry createVoiceNoteView() {
        AppLog.logDebug("ConversationActivity.onVoiceNoteClicked");
        // A voice note entry is built only when both permission requests return true, audio
        // recording first with request code 19 and then external storage with 30. If either
        // returns false, the panel is closed and null is returned, so no entry is shown.
        if (!PermissionUtils.requestPermission(conversation, "android.permission.RECORD_AUDIO", 19, R.string.rationale_record_audio)) {
            conversation.lowerPanel.setLowerPanel(LowerPanelMode.None);
            return null;
        } else if (!PermissionUtils.requestPermission(conversation, "android.permission.WRITE_EXTERNAL_STORAGE", 30, R.string.rationale_write_external_storage)) {
            conversation.lowerPanel.setLowerPanel(LowerPanelMode.None);
            return null;
        } else {
            return ConversationActivity.createVoiceNoteEntry(conversation);
        }
    }

    @Override
    public final void onSend() {
        conversation.performAction();
    }
}
