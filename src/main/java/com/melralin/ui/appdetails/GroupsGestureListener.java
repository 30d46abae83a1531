/*
 * Turns taps and long presses on the group grid into actions for GroupsFragment, reading its
 * recyclerView, adapter and actionMode directly. A long press selects the row under the finger,
 * which starts or updates the selection mode. A single tap moves the selection while the mode is
 * active. Otherwise it opens a joined group once its name resolves, or reacts to a restore entry
 * according to its restore state with a toast or the restore dialog.
 */
package com.melralin.ui.appdetails;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.group.GroupKey;
import com.melralin.group.GroupRestoreStatus;
import com.melralin.util.CommonUtils;
import com.melralin.util.GroupHelper;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

final class GroupsGestureListener extends GestureDetector.SimpleOnGestureListener {
    final GroupsFragment fragment;

    GroupsGestureListener(GroupsFragment groupsFragment) {
        super();
        this.fragment = groupsFragment;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        boolean z = true;
        // Touch coordinates are mapped to the row under them; a touch between rows finds no child
        // and is ignored.
        View findChildViewUnder = this.fragment.recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        if (findChildViewUnder != null) {
            RecyclerView recyclerView = this.fragment.recyclerView;
            int c = recyclerView.getChildAdapterPosition(findChildViewUnder);
            // -1 means the view has no adapter position, such as a row being removed, so the tap
            // is dropped.
            if (c != -1) {
                findChildViewUnder.playSoundEffect(0);
                // While the selection mode runs, a tap changes the selection instead of opening
                // the row.
                if (this.fragment.actionMode != null) {
                    this.fragment.selectItem(c);
                } else {
                    GroupKey groupKey = (GroupKey) this.fragment.adapter.getItem(c);
                    switch (groupKey.kind) {
                        case GROUP_RESTORE:
                            GroupRestoreStatus restoreStatus = Alaskaki.getPresenceModel().getGroupRestoreStatus(groupKey.detail);
                            if (restoreStatus.state != null) {
                                switch (restoreStatus.state) {
                                    // These three states mean the restore is still under way, so
                                    // the user is only told it is in progress.
                                    case RecoverySuccessful:
                                    case NegotiatingReEntryWithDevice:
                                    case SharedGroupRecoveryRequestSent:
                                        CommonUtils.showToastWithGravity(this.fragment.getContext(), this.fragment.getString(R.string.groups_restore_in_progress), Gravity.CENTER, 0, 0, Toast.LENGTH_LONG);
                                        break;
                                    // Only these two failure states get a dialog, matching the two
                                    // cases showRestoreDialog sets buttons for.
                                    case RecoveryFailedSuggestManualRetry:
                                    case RecoveryFailed:
                                        this.fragment.showRestoreDialog(restoreStatus);
                                        break;
                                    case ProtectedGroupRequiresJoin:
                                        CommonUtils.showToastWithGravity(this.fragment.getContext(), this.fragment.getString(R.string.protected_group_requires_join), Gravity.CENTER, 0, 0, Toast.LENGTH_LONG);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        case GROUP:
                            String groupId = groupKey.detail;
                            // The name is resolved asynchronously. Under directExecutor,
                            // GroupOpenRunnable runs on the thread that completes the future, or
                            // at once on this thread if the future is already done.
                            ListenableFuture<String> resolveGroupNameAsync = GroupHelper.resolveGroupNameAsync(groupId);
                            resolveGroupNameAsync.addListener(new GroupOpenRunnable(this.fragment, resolveGroupNameAsync, groupId), MoreExecutors.directExecutor());
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // Always returns true, even for taps that hit no row.
        return z;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        View findChildViewUnder = this.fragment.recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        if (findChildViewUnder != null) {
            RecyclerView recyclerView = this.fragment.recyclerView;
            int c = recyclerView.getChildAdapterPosition(findChildViewUnder);
            if (c != -1) {
                // A long press always selects, which starts the mode when none is active.
                findChildViewUnder.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                this.fragment.selectItem(c);
            }
        }
    }
}
