/*
 * Panel action listener for the group conversation's quick-share panel. Picture and camera taps go
 * to the activity's picture attach and camera capture. The mic button opens
 * GroupEventsAddActivity, and the contact button starts the list flow through
 * QuickShareListLauncher; both collapse the panel first. Send also hides the menu. It supplies no
 * attachment, voice note or Briroto views, and photo and file taps do nothing.
 */
package com.melralin.ui.activities;

import android.content.Intent;

import com.melralin.BbmLog;
import com.melralin.async.ConditionMonitor;
import com.melralin.ui.BrirotoQuickShareView;
import com.melralin.ui.ListEntry;
import com.melralin.ui.PanelActionListener;
import com.melralin.util.CommonUtils;

final class QuickShareListener implements PanelActionListener {
    final GroupConversationActivity activity;

    QuickShareListener(GroupConversationActivity activity) {
      this.activity = activity;
    }

    @Override
    public final boolean onAttachPicture() {
      BbmLog.logGesture("quickshare attach picture clicked", GroupConversationActivity.class);
      activity.attachPicture();
      return true;
    }

    @Override
    public final void onCameraClicked() {
      BbmLog.logGesture("quickShareCameraView Clicked or Selected", GroupConversationActivity.class);
      activity.pendingCameraUri = CommonUtils.startCameraCapture(activity, 4);
    }

    @Override
    public final ListEntry createAttachmentView() {
      return null;
    }

    @Override
    public final ListEntry createVoiceNoteView() {
      return null;
    }

    @Override
    public final BrirotoQuickShareView createBrirotoView() {
      return  null;
    }

    @Override
    public final void onMicClicked() {
      // The mic callback is mapped to adding a group event for the activity's group, and the
      // gesture is logged under ConversationActivity.
      BbmLog.logGesture("quickshare attach event clicked", ConversationActivity.class);
      activity.attachmentPanel.collapse();
      Intent intent = new Intent(activity, GroupEventsAddActivity.class);
      intent.putExtra("groupUri", activity.groupUri);
      activity.startActivity(intent);
    }

    @Override
    public final void onContactClicked() {
      BbmLog.logGesture("quickshare attach list clicked", ConversationActivity.class);
      activity.attachmentPanel.collapse();
      // The launcher is watched rather than run directly because the group's lists may still be
      // loading.
      ConditionMonitor.watch(new QuickShareListLauncher(this));
    }

    @Override
    public final void onSend() {
      activity.sendMessage();
      activity.hideMenu();
    }

    @Override
    public final void onPhotoClicked() {

    }

    @Override
    public final void onFileClicked() {

    }

  }
