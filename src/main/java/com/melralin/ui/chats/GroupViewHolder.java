/*
 * Binds one row of the groups list: it fills a name and an avatar from the presence model,
 * depending on whether the GroupKey is a group or a group restore status, and shows a selection
 * border only on the row whose position equals the adapter's selectedPosition. createView must run
 * first, since it looks up the avatar, name and border views that bind and recycle then use.
 */
package com.melralin.ui.chats;

import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.WaitDuringEvaluationException;
import com.melralin.group.Group;
import com.melralin.group.GroupKey;
import com.melralin.group.GroupRestoreStatus;
import com.melralin.group.RestoreState;
import com.melralin.ui.SquaredObservingImageView;

public final class GroupViewHolder implements ItemDelegate {
    private SquaredObservingImageView avatar;
    private TextView nameView;
    private View selectionBorder;
    final GroupsAdapter owner;

    protected GroupViewHolder(GroupsAdapter groupsAdapter) {
        this.owner = groupsAdapter;
    }

    @Override
    public final void bind(Object item, int position) throws WaitDuringEvaluationException {
        // The cast relies on the adapter only handing over GroupKey items.
        GroupKey groupKey = (GroupKey) item;
        int resourceId;
        int drawableId;
        SquaredObservingImageView squaredObservingImageView;
        // Every branch ends by setting the selection border, so a reused row does not keep a
        // border shown for its previous position.
        switch (groupKey.kind) {
            case GROUP:
                Group group = Alaskaki.getPresenceModel().getGroup(groupKey.detail);
                this.nameView.setText(group.name);
                // A group with no members yet shows the restore-in-progress drawable in place of
                // its own avatar.
                if (Alaskaki.getPresenceModel().getMembers(group.groupUri).get().size() > 0) {
                    // A non-empty avatar URL takes precedence over the built-in group icon.
                    if (!group.avatarUrl.isEmpty()) {
                        this.avatar.setObservableImage(group.avatarUrl);
                        this.selectionBorder.setVisibility(this.owner.selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
                        return;
                    }
                    // The icon is taken from the group_icons typed array at iconIndex, falling
                    // back to resource id 0 when there is no entry; the array is recycled right
                    // after reading.
                    TypedArray obtainTypedArray = Alaskaki.getInstance().getResources().obtainTypedArray(R.array.group_icons);
                    resourceId = obtainTypedArray.getResourceId((int) group.iconIndex, 0);
                    this.avatar.setObservableImage(resourceId);
                    obtainTypedArray.recycle();
                    this.selectionBorder.setVisibility(this.owner.selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
                    return;
                }
                squaredObservingImageView = this.avatar;
                drawableId = R.drawable.group_restore_in_progress;
                squaredObservingImageView.setObservableImage(drawableId);
                this.selectionBorder.setVisibility(this.owner.selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
                return;
            case GROUP_RESTORE:
                GroupRestoreStatus restoreStatus = Alaskaki.getPresenceModel().getGroupRestore(groupKey.detail);
                // An empty restore name falls back to the groups_unknown_name string.
                if (restoreStatus.name.isEmpty()) {
                    this.nameView.setText(R.string.groups_unknown_name);
                } else {
                    this.nameView.setText(restoreStatus.name);
                }
                // With no restore state the avatar is not set here and only the border is updated.
                if (restoreStatus.restoreState != null) {
                    SquaredObservingImageView imageView = this.avatar;
                    RestoreState restoreState = restoreStatus.restoreState;
                    // The three in-progress states and any state not listed share the in-progress
                    // drawable; manual retry, unrecoverable failure and protected-join each have
                    // their own.
                    switch (restoreState) {
                        case NegotiatingReEntryWithDevice:
                        case SharedGroupRecoveryRequestSent:
                        case RecoverySuccessful:
                            drawableId = R.drawable.group_restore_in_progress;
                            break;
                        case RecoveryFailedSuggestManualRetry:
                            drawableId = R.drawable.group_restore_retry;
                            break;
                        case RecoveryFailed:
                            drawableId = R.drawable.group_restore_unrecoverable;
                            break;
                        case ProtectedGroupRequiresJoin:
                            drawableId = R.drawable.group_restore_protected;
                            break;
                        default:
                            drawableId = R.drawable.group_restore_in_progress;
                            break;
                    }
                    imageView.setObservableImage(drawableId);
                    this.selectionBorder.setVisibility(this.owner.selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
                    return;
                }
                this.selectionBorder.setVisibility(this.owner.selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
                return;
            // Any other kind only updates the selection border.
            default:
                this.selectionBorder.setVisibility(this.owner.selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
                return;
        }
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.list_item_group, viewGroup, false);
        this.avatar = (SquaredObservingImageView) view.findViewById(R.id.group_avatar);
        this.nameView = (TextView) view.findViewById(R.id.group_name);
        this.selectionBorder = view.findViewById(R.id.selection_border);
        // The root is made clickable so the row receives click and touch events.
        view.setClickable(true);
        return view;
    }

    /**
     * Clears the avatar when the row is recycled so the next bind starts without the previous
     * item's image.
     */
    @Override
    public final void recycle() {
        this.avatar.clearImage();
    }
}
