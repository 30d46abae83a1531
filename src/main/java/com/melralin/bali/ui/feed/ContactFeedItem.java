/*
 * Feed entry for a contact notification, keyed by notification id and ordered by its timestamp.
 * open sends the local user's own notifications to the policy-change or profile screen, and
 * everyone else's to a chat. The action-mode menu offers open chat, view profile and hide. Hide
 * opens a radio dialog whose positive button goes to BlockUpdatesClickListener. The static helpers
 * turn a notification type into a hidden-updates message or an ActivityType, and buildTypeObjects
 * builds the JSON entries for blocked update types.
 */
package com.melralin.bali.ui.feed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Menu;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.model.ActivityType;
import com.melralin.model.Contact2;
import com.melralin.model.Notification3;
import com.melralin.model.NotificationType2;
import com.melralin.ui.activities.ConversationActivity;
import com.melralin.ui.activities.PolicyChangeActivity;
import com.melralin.ui.activities.ViewProfileActivity;
import com.melralin.ui.dateofbirth.RadioDialogFragment;
import com.melralin.util.ChatLauncher;
import com.melralin.util.ProtectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class ContactFeedItem extends FeedItem {
    final public Notification3 contact;

    final public Contact2 contactInfo;

    /**
     * The five activity types covered when all updates are blocked; buildTypeObjects emits one
     * entry per element in this order.
     */
    private final List<ActivityType> recentUpdateTypes = new ArrayList<>(Arrays.asList(new ActivityType[]{ActivityType.RecentUpdatePersonalMessage, ActivityType.RecentUpdateAvatar, ActivityType.RecentUpdateDisplayName, ActivityType.NowPlaying, ActivityType.SharedPhoto}));

    /**
     * Fills the hidden-updates template with a per-type phrase and the display name; e.g. Avatar
     * uses the display-picture phrase, while NewContact uses the generic updates phrase. Any type
     * without a case, such as Protected, yields an empty string.
     */
    static String getHiddenUpdatesMessage(final Activity activity, final NotificationType2 type, final String displayName) {
        String message;
        switch (type) {
            case NewContact:
                message = String.format(activity.getString(R.string.update_list_dialog_contact_updates_hidden),
                        activity.getString(R.string.update_list_dialog_contact_updates), displayName);
                break;
            case SharedPhoto:
                message = String.format(activity.getString(R.string.update_list_dialog_contact_updates_hidden),
                        activity.getString(R.string.update_list_dialog_contact_hide_shared_photo_updates), displayName);
                break;
            case PersonalMessage:
                message = String.format(activity.getString(R.string.update_list_dialog_contact_updates_hidden),
                        activity.getString(R.string.update_list_dialog_contact_hide_status_updates), displayName);
                break;
            case Avatar:
                message = String.format(activity.getString(R.string.update_list_dialog_contact_updates_hidden),
                        activity.getString(R.string.update_list_dialog_contact_hide_display_pic_updates), displayName);
                break;
            case DisplayName:
                message = String.format(activity.getString(R.string.update_list_dialog_contact_updates_hidden),
                        activity.getString(R.string.update_list_dialog_contact_hide_display_name_updates), displayName);
                break;
            case NowPlayingMessage:
                message = String.format(activity.getString(R.string.update_list_dialog_contact_updates_hidden),
                        activity.getString(R.string.update_list_dialog_contact_hide_music_updates), displayName);
                break;
            default:
                message = "";
                break;
        }
        return message;
    }

    public ContactFeedItem(final Notification3 contact, final Contact2 contactInfo) {
        super(FeedItemType.CONTACT, contact.timestamp);
        this.contact = contact;
        this.contactInfo = contactInfo;
    }

    @Override
    final public String getKey() {
        return this.contact.notificationId;
    }

    @Override
    final public void open(final Activity activity) {
        // TextUtils.equals accepts nulls, so two null URIs also count as the local user.
        if (TextUtils.equals(Alaskaki.getAdsModel().getLocalUserUri(), this.contact.userUri)) {
            // The update concerns the local user's own contact.

            if (this.contact.type == NotificationType2.Protected
                    && ProtectionUtils.isKnownMode(this.contact.protectedState)) {
                // Let the user review the protected-state change.
                Intent intent = new Intent(activity,
                        PolicyChangeActivity.class);
                // The protected state travels in its string form under "protected_state".
                intent.putExtra("protected_state",
                        this.contact.protectedState.toString());
                activity.startActivity(intent);
            }
            else {
                Intent intent = new Intent(activity, ViewProfileActivity.class);
                activity.startActivity(intent);
            }
        }
        else {
            // NewContact starts a chat directly. Every other type requests one, passing the
            // conversation launch source and this notification id.
            switch (this.contact.type) {
                case NewContact:
                    ChatLauncher.startChatWithUser(activity, this.contact.userUri);
                    break;
                default:
                    ChatLauncher.requestChatWithUser(activity,
                            this.contact.userUri,
                            null,
                            null,
                            ConversationActivity.LAUNCH_SOURCE,
                            this.contact.notificationId,
                            null,
                            null,
                            0);
            }
        }
    }

    @Override
    public Integer[] getMenuIds() {
        // Returns null, meaning no menu, for Protected notifications or when the contact is the
        // local user. Otherwise it returns the contact menu.
        return ((this.contact.type == NotificationType2.Protected) || this.contactInfo.uri
                .equals(Alaskaki.getAdsModel().getLocalUserUri())) ? null : new Integer[]{R.menu.actionmode_feed_list_contact};
    }

    @Override
    public String getTitle(final Activity context) {
        return MessageTextHelper.getDisplayName(this.contactInfo);
    }

    @Override
    public void prepareMenu(final Menu menu, final Activity context) {
    }

    @Override
    public boolean onActionItemClicked(final int menuId, final Activity activity) {
        boolean isMenuHandled = true;

        switch (menuId) {
            case R.id.actionmode_feed_list_contact_openchat: {
                ChatLauncher.startChatWithUser(activity, this.contact.userUri);
            } break;
            case R.id.actionmode_feed_list_contact_viewprofile: {
                Intent intent = new Intent(activity, ViewProfileActivity.class);
                intent.putExtra("user_uri", this.contact.userUri);
                activity.startActivity(intent);
            } break;
            // The first radio option always covers all updates. A second option, naming the
            // specific update type, is added only when the type is not NewContact.
            case R.id.actionmode_feed_list_contact_hide: {
                RadioDialogFragment radioDialog = RadioDialogFragment.newRadioDialog();
                radioDialog.setTitleRes(R.string.update_list_dialog_contact_hide_updates);
                radioDialog.setNegativeButtonRes(R.string.cancel_narrowbutton);
                radioDialog.setPositiveButtonRes(R.string.ok);
                radioDialog.setFirstLineText(String.format(activity.getString(R.string.update_list_dialog_contact_display_name), MessageTextHelper.getDisplayName(this.contactInfo)));
                radioDialog.setFirstButtonText(Alaskaki.getInstance().getString(R.string.update_list_dialog_contact_all_updates));

                if (this.contact.type != NotificationType2.NewContact) {
                    String updateString = "";
                    // A type with no case here leaves the second option labelled with the empty
                    // string.
                    switch (this.contact.type) {
                        case DisplayName:
                            updateString = activity.getString(R.string.update_list_dialog_contact_hide_display_name_updates);
                            break;
                        case Avatar:
                            updateString = activity.getString(R.string.update_list_dialog_contact_hide_display_pic_updates);
                            break;
                        case NowPlayingMessage:
                            updateString = activity.getString(R.string.update_list_dialog_contact_hide_music_updates);
                            break;
                        case PersonalMessage:
                            updateString = activity.getString(R.string.update_list_dialog_contact_hide_status_updates);
                            break;
                        case SharedPhoto:
                            updateString = activity.getString(R.string.update_list_dialog_contact_hide_shared_photo_updates);
                            break;
                    }
                    radioDialog.setSecondButtonText(updateString);
                }

                // The positive listener gets this item, the dialog and the activity. The cast
                // below throws ClassCastException unless activity is a FragmentActivity.
                radioDialog.positiveListener = new BlockUpdatesClickListener(this, radioDialog, activity);
                radioDialog.showDialog((android.support.v4.app.FragmentActivity) activity);
            } break;
            default: {
                isMenuHandled = false;
            }
        }

        return isMenuHandled;
    }

    public Notification3 getContact()  {
        return this.contact;
    }

    /**
     * Each entry holds the given userUri, an empty typeUri and one ActivityType. With
     * blockAllTypes it emits five entries, one per recentUpdateTypes element, and ignores
     * typeToBlock. Otherwise it emits one entry for typeToBlock. Any exception is logged and the
     * entries built so far are returned, so the list can be partial or empty.
     */
    final List<JSONObject> buildTypeObjects(final boolean blockAllTypes, final ActivityType typeToBlock, String userUri) {
        List<JSONObject> typeObjectList = new LinkedList<>();

        try {
            if (blockAllTypes) {
                for (int i = 0; i < recentUpdateTypes.size(); ++i) {
                    JSONObject json = new JSONObject();
                    json.put("userUri", userUri);
                    json.put("typeUri", "");
                    json.put("type", recentUpdateTypes.get(i));
                    typeObjectList.add(json);
                }
            }
            else {
                JSONObject json = new JSONObject();
                json.put("userUri", userUri);
                json.put("typeUri", "");
                json.put("type", typeToBlock);
                typeObjectList.add(json);
            }
        } catch (Exception e) {
            AppLog.logError(e);
        }
        return typeObjectList;
    }

    /**
     * Maps each update notification type to its ActivityType; e.g. PersonalMessage becomes
     * RecentUpdatePersonalMessage and NowPlayingMessage becomes NowPlaying. NewContact, Protected
     * and every other type give Unspecified.
     */
    static ActivityType toActivityType(final NotificationType2 type) {
        ActivityType activityType;
        switch (type) {
            case SharedPhoto:
                activityType = ActivityType.SharedPhoto;
                break;
            case PersonalMessage:
                activityType = ActivityType.RecentUpdatePersonalMessage;
                break;
            case Avatar:
                activityType = ActivityType.RecentUpdateAvatar;
                break;
            case DisplayName:
                activityType = ActivityType.RecentUpdateDisplayName;
                break;
            case NowPlayingMessage:
                activityType = ActivityType.NowPlaying;
                break;
            default:
                activityType = ActivityType.Unspecified;
                break;
        }
        return activityType;
    }
}
