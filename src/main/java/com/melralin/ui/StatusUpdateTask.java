/*
 * Monitor that renders ContactStatusActionBar from the loaded contact. It picks a subtitle from
 * call state, typing state, staleness, group mapping, or the contact's personal message and
 * status. For stale contacts it may show a reinvite dialog, limited to one showing per bar by the
 * owner's reinviteShown flag. It then sets the name, status text, busy and music icons, and the
 * text margins that depend on the visible icons. Nothing is updated while the loaded contact's uri
 * is empty.
 */
package com.melralin.ui;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.call.CallManager;
import com.melralin.iceberg.LocalContact;
import com.melralin.model.Contact2;
import com.melralin.model.UserDataModel;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;
import com.melralin.util.CommonUtils;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.TriState;

final class StatusUpdateTask extends ObservableMonitor {
    final ContactStatusActionBar owner;

    StatusUpdateTask(ContactStatusActionBar owner) { super((byte) 0); this.owner = owner; }

    @Override
    public final void evaluate() throws ObservableException {
        // The loaded contact supplies only the uri here; the full record is fetched again from the
        // model below.
        final Contact2 self = owner.contactLoader.get();
        final String primaryParticipantId = self.uri;
        final UserDataModel model = Alaskaki.getAdsModel();

        // An empty uri means no participant is known, so the whole update is skipped.
        if (!primaryParticipantId.isEmpty()) {
            final CallManager callManager = CallManager.getInstance(owner.activity);
            final Contact2 contact = model.getUser(primaryParticipantId);
            final String name = MessageTextHelper.getDisplayName(contact);
            final boolean isActiveCall = callManager.isActiveCallWithContact(contact);
            final boolean isConnectingCall = callManager.isConnectedToContact(contact);
            final boolean isMuted = callManager.isMuted();
            final long callDuration = callManager.getCallDuration();
            // The progress view may be missing from the layout, so each branch checks it for null.
            final View progress = owner.findActionBarView(R.id.voice_call_progress);
            final String subtitle;

            // Subtitle priority is: an active call, then a connected call, then typing, then
            // staleness or group mapping, and finally the personal status.
            if (isActiveCall) {
                if (progress != null) {
                    progress.setVisibility(View.VISIBLE);
                }
                // Call state 2 selects the calling text; any other value selects the connecting
                // text.
                subtitle = callManager.getCallState() == 2
                    ? owner.activity.getString(R.string.voicecall_status_calling)
                    : owner.activity.getString(R.string.voicecall_status_connecting);
            } else if (isConnectingCall) {
                // The progress view is shown only during an active call, so every other branch
                // hides it.
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
                // The formatted duration goes into the mute string first, then the camera-on
                // string, and otherwise the plain duration string.
                final String duration = CommonUtils.formatDurationMillis(callDuration);
                subtitle = isMuted
                    ? owner.activity.getString(R.string.voicecall_status_duration_while_mute, duration)
                    : owner.activity.getString(
                        callManager.isLocalCameraOn() ? R.string.secure_voicecall_status_duration : R.string.voicecall_status_duration,
                            duration);
            } else {
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
                // Typing state is keyed by the participant uri and the contact id joined with a
                // pipe; for uri u1 and id c9 the key is "u1|c9".
                final String pair = primaryParticipantId + "|" + owner.contactId;
                if (model.getTypingState(pair) == TriState.YES) {
                    subtitle = owner.activity.getResources().getString(R.string.conversation_is_writing_a_message);
                } else if (MessageTextHelper.isEligibleContact(owner.contactLoader.get().uri)) {
                    if (MessageTextHelper.hasGroupId(owner.contactLoader.get())) {
                        // With a group id, the subtitle is the stale-status string filled with the
                        // contact's formatted last connected time.
                        final String status = String.format(
                            owner.activity.getString(R.string.user_status_stale),
                            MessageTextHelper.getFormattedTime(owner.activity, owner.contactLoader.get().lastConnectedTime));
                        subtitle = MessageTextHelper.formatStatus(owner.activity, "", status);
                        if (!owner.reinviteShown && !MessageTextHelper.isEligibleContact(owner.contactLoader.get().uri)) {
                            final String recipient = MessageTextHelper.getFirstRecipient(owner.contactLoader.get());
                            final LocalContact mappedContact = MessageTextHelper.findGroupByName(recipient);

                            final Activity holder = owner.activity;
                            final BaseInfoDialogFragment infoDialog = BaseInfoDialogFragment.newInstance(true);
                            final String contactLine = owner.contactLoader.get() != null
                                ? MessageTextHelper.getHtmlEncodedDisplayName(owner.activity, null, owner.contactLoader.get())
                                : "";
                            infoDialog.setTitleRes(R.string.stale_user_reinvite_title);
                            final String lastConnectedFormatted = MessageTextHelper.getFormattedTime(
                                    owner.activity, owner.contactLoader.get().lastConnectedTime);
                            infoDialog.setFirstLineText(String.format(
                                holder.getString(R.string.stale_user_reinvite_message),
                                    contactLine, lastConnectedFormatted));
                            // The positive button opens the invite flow for the mapped local
                            // contact, which may be null.
                            infoDialog.setNegativeButtonRes(R.string.cancel_narrowbutton)
                                      .setPositiveButtonRes(R.string.stale_user_reinvite_title)
                                      .positiveListener =
                                          new ReinviteDialogClickListener(owner, mappedContact, holder);
                            // The host activity must be a support FragmentActivity, or this cast
                            // throws.
                            infoDialog.showDialog((android.support.v4.app.FragmentActivity) holder);
                            owner.reinviteShown = true;
                        }
                    } else {
                        // Without a group id, the subtitle is the name of the local contact found
                        // for the first recipient, or empty when none is found.
                        final String recipient = MessageTextHelper.getFirstRecipient(owner.contactLoader.get());
                        final LocalContact mappedContact = MessageTextHelper.findGroupByName(recipient);
                        subtitle = mappedContact == null ? "" : mappedContact.name;
                    }
                } else {
                    // The same stale handling as above, but it uses the model's record for the
                    // participant rather than the loaded contact.
                    if (MessageTextHelper.hasGroupId(contact)) {
                        final String status = String.format(
                            owner.activity.getString(R.string.user_status_stale),
                            MessageTextHelper.getFormattedTime(owner.activity, contact.lastConnectedTime));
                        subtitle = MessageTextHelper.formatStatus(owner.activity, "", status);
                        // The dialog shows at most once per bar, because reinviteShown is set
                        // right after showing it.
                        if (!owner.reinviteShown && !MessageTextHelper.isEligibleContact(contact.uri)) {
                            // The recipient still comes from the loaded contact, while the dialog
                            // text uses the model's record.
                            final String recipient = MessageTextHelper.getFirstRecipient(owner.contactLoader.get());
                            final LocalContact mappedContact = MessageTextHelper.findGroupByName(recipient);

                            final Activity holder = owner.activity;
                            final BaseInfoDialogFragment infoDialog = BaseInfoDialogFragment.newInstance(true);
                            final String contactLine = contact != null
                                ? MessageTextHelper.getHtmlEncodedDisplayName(owner.activity, null, contact)
                                : "";
                            infoDialog.setTitleRes(R.string.stale_user_reinvite_title);
                            final String lastConnectedFormatted = MessageTextHelper.getFormattedTime(
                                    owner.activity, contact.lastConnectedTime);
                            infoDialog.setFirstLineText(String.format(
                                holder.getString(R.string.stale_user_reinvite_message),
                                    contactLine, lastConnectedFormatted));
                            infoDialog.setNegativeButtonRes(R.string.cancel_narrowbutton)
                                      .setPositiveButtonRes(R.string.stale_user_reinvite_title)
                                      .positiveListener =
                                          new ReinviteDialogClickListener(owner, mappedContact, holder);
                            infoDialog.showDialog((android.support.v4.app.FragmentActivity) holder);
                            owner.reinviteShown = true;
                        }
                    } else {
                        final String personalMessage;
                        // The now-playing message replaces the personal message only when the
                        // model receives music updates and that message is non-empty.
                        if (!model.isReceivingMusicUpdates() || contact.nowPlayingMessage.isEmpty()) {
                            personalMessage = contact.personalMessage;
                        } else {
                            personalMessage = contact.nowPlayingMessage;
                        }
                        final String composed = MessageTextHelper.formatStatus(owner.activity, personalMessage, contact.currentStatus);
                        // If formatStatus yields empty text, the raw current status is used
                        // instead.
                        subtitle = !composed.isEmpty() ? composed : contact.currentStatus;
                    }
                }
            }

            if (owner.busyIcon.isPresent()) {
                // The busy icon follows the contact's showBusy flag.
                owner.busyIcon.get().setVisibility(contact.showBusy ? View.VISIBLE : View.GONE);
            }
            if (owner.musicIcon.isPresent()) {
                // The music icon shows only when music updates are received and the now-playing
                // text is non-empty.
                final boolean isReceivingMusicUpdates =
                        Alaskaki.getAdsModel().isReceivingMusicUpdates()
                                && !contact.nowPlayingMessage.isEmpty();
                owner.musicIcon.get().setVisibility(isReceivingMusicUpdates ? View.VISIBLE : View.GONE);
            }

            // True when the contact is busy or has any now-playing text; when false, both text
            // margins are forced to zero.
            final boolean isAnyIconVisible = contact.showBusy || !contact.nowPlayingMessage.isEmpty();
            final int iconPadding = owner.activity.getResources()
                    .getDimensionPixelSize(R.dimen.status_action_bar_padding);
            final int iconWidth = owner.activity.getResources()
                    .getDimensionPixelSize(R.dimen.status_action_bar_avatar_busy_icon_width);

            // Subclasses receive the display name here, not the subtitle.
            owner.onSubtitleUpdated(name);

            if (owner.nameView.isPresent()) {
                owner.nameView.get().setText(name);
                // The current user gets a cloud icon at the start of the name: on the left in
                // left-to-right layouts and on the right in right-to-left ones.
                if (ProtectionUtils.isCurrentUser(owner.contactLoader.get())) {
                    final boolean rtlLayout = CommonUtils.isRtlConfiguration(
                            Alaskaki.getInstance().getResources().getConfiguration());
                    owner.nameView.get().setCompoundDrawablesWithIntrinsicBounds(
                        rtlLayout ? 0 : R.drawable.ic_locker_cloud_header,
                        0,
                        rtlLayout ? R.drawable.ic_locker_cloud_header : 0,
                        0);
                } else {
                    owner.nameView.get().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                // If the busy icon is visible, the name margin is the padding; if only the music
                // icon is visible, it is padding plus icon width. With padding 8 and width 16,
                // that gives 8 or 24.
                int nameLeftMargin = 0;
                if (owner.busyIcon.isPresent() && owner.busyIcon.get().getVisibility() == View.VISIBLE) {
                    nameLeftMargin = iconPadding;
                } else if (owner.musicIcon.isPresent() && owner.musicIcon.get().getVisibility() == View.VISIBLE) {
                    nameLeftMargin = iconPadding + iconWidth;
                }
                ((LinearLayout.LayoutParams) owner.nameView.get().getLayoutParams()).leftMargin =
                        !isAnyIconVisible ? 0 : nameLeftMargin;
            }

            if (owner.statusView.isPresent()) {
                owner.statusView.get().setText(subtitle);
                // An empty subtitle hides the status line entirely.
                owner.statusView.get().setVisibility(subtitle.isEmpty() ? View.GONE : View.VISIBLE);
                // The status margin reverses the name rule: a visible music icon gives the
                // padding, otherwise a visible busy icon gives padding plus width, otherwise 0.
                int statusLeftMargin = iconPadding;
                if (!(owner.musicIcon.isPresent() && owner.musicIcon.get().getVisibility() == View.VISIBLE)) {
                    statusLeftMargin = owner.busyIcon.isPresent() && owner.busyIcon.get().getVisibility() == View.VISIBLE
                        ? iconPadding + iconWidth
                        : 0;
                }
                ((LinearLayout.LayoutParams) owner.statusView.get().getLayoutParams()).leftMargin =
                        !isAnyIconVisible ? 0 : statusLeftMargin;
            }

            // Contacts with a group id get smaller, half-transparent status text.
            if (owner.statusView.isPresent() && MessageTextHelper.hasGroupId(contact)) {
                owner.activity.getResources().getColor(R.color.white);
                owner.statusView.get().setTextSize(12F);
                owner.statusView.get().setAlpha(0.5f);
            }
        }
    }
}
