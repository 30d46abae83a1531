/*
 * A condition that routes a tap on a group feed update to the screen it refers to. isSatisfied
 * picks a branch by event type: calendar events, list events, picture events, or member joins and
 * leaves. It looks the target up in the group model as a TriState, then opens the target, shows a
 * snackbar saying it was deleted, or returns false while the answer is MAYBE. Types outside these
 * groups do nothing and return true.
 */
package com.melralin.bali.ui.feed;

import android.app.Activity;
import android.content.Intent;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.group.Contact;
import com.melralin.group.GroupEventType;
import com.melralin.invite.InviteHelper;
import com.melralin.model.PinMessage;
import com.melralin.ui.activities.GroupEventDetailsActivity;
import com.melralin.ui.activities.GroupListItemsActivity;
import com.melralin.util.ChatLauncher;
import com.melralin.util.CommonUtils;
import com.melralin.util.GroupHelper;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;

final class GroupUpdateAction implements Condition {
    final GroupItem groupItem;
    final Activity activity;

    GroupUpdateAction(GroupItem groupItem, Activity activity) {
        super();
        this.groupItem = groupItem;
        this.activity = activity;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        // Set to false only in MAYBE branches, so a false result means a lookup is not yet
        // settled.
        boolean handled = true;
        if (this.groupItem.update.type == GroupEventType.CalendarEventChange || this.groupItem.update.type == GroupEventType.CalendarEventNew) {
            // NO means the event is gone; YES opens it unless it already started; MAYBE leaves it
            // unhandled.
            TriState state = Alaskaki.getGroupModel().getGroupCalendarAppointmentField(this.groupItem.update.eventId, this.groupItem.group.uri);
            switch (state) {
                case NO:
                    CommonUtils.showSnackbarNow(activity, activity.getString(R.string.update_list_group_event_was_deleted), 0);
                    break;
                case YES:
                    // Events whose time has passed are treated like deleted ones
                    if (Alaskaki.getGroupModel().getGroupCalendarAppointment(this.groupItem.update.eventId, this.groupItem.group.uri).start * 1000L <= System.currentTimeMillis()) {
                        // start is scaled from seconds to milliseconds (1000 becomes 1,000,000)
                        // before the comparison with currentTimeMillis; a start equal to now also
                        // counts as past.
                        CommonUtils.showSnackbarNow(activity, activity.getString(R.string.update_list_group_event_was_deleted), 0);
                        break;
                    }
                    // Only events starting in the future reach here. The event id is passed as the
                    // "eventUri" extra.
                    Intent intent = new Intent(this.activity, GroupEventDetailsActivity.class);
                    intent.putExtra("groupUri", this.groupItem.group.uri);
                    intent.putExtra("eventUri", this.groupItem.update.eventId);
                    activity.startActivity(intent);
                    break;
                case MAYBE:
                    handled = false;
                    break;
                default:
                    break;
            }
        } else if (this.groupItem.update.type == GroupEventType.ListCommentPost || this.groupItem.update.type == GroupEventType.ListItemChange || this.groupItem.update.type == GroupEventType.ListItemCompleted || this.groupItem.update.type == GroupEventType.ListItemDeleted || this.groupItem.update.type == GroupEventType.ListItemNew) {
            // List events follow the same NO, YES and MAYBE handling, keyed by the update's list
            // id.
            TriState state = Alaskaki.getGroupModel().getGroupListField(this.groupItem.update.listId, this.groupItem.group.uri);
            switch (state) {
                case NO:
                    CommonUtils.showSnackbarNow(activity, activity.getString(R.string.update_list_group_list_was_deleted), 0);
                    break;
                case YES:
                    // With a blank list id nothing opens, yet the result stays true.
                    if (!StringUtils.isBlank(this.groupItem.update.listId)) {
                        // Comment posts open the list's comments; the other list events open the
                        // items screen, titled with the update's title.
                        if (this.groupItem.update.type == GroupEventType.ListCommentPost) {
                            GroupHelper.openListComments(this.activity, this.groupItem.group.uri, this.groupItem.update.listId);
                        } else {
                            Intent intent2 = new Intent(this.activity, GroupListItemsActivity.class);
                            intent2.putExtra("groupUri", this.groupItem.group.uri);
                            intent2.putExtra("listUri", this.groupItem.update.listId);
                            intent2.putExtra("listName", this.groupItem.update.title);
                            activity.startActivity(intent2);
                        }
                    }
                    break;
                case MAYBE:
                    handled = false;
                    break;
                default:
                    break;
            }
        } else if (this.groupItem.update.type == GroupEventType.PictureCaptionChange || this.groupItem.update.type == GroupEventType.PictureCommentPost || this.groupItem.update.type == GroupEventType.PicturePost || this.groupItem.update.type == GroupEventType.PictureLike) {
            // Picture events are keyed by picture id; YES opens the picture's comments with a
            // fade-and-scale transition.
            TriState state = Alaskaki.getGroupModel().getGroupPictureField(this.groupItem.update.pictureId, this.groupItem.group.uri);
            switch (state) {
                case NO:
                    CommonUtils.showSnackbarNow(activity, activity.getString(R.string.update_list_group_pic_was_deleted), 0);
                    break;
                case YES:
                    GroupHelper.openPictureComments(this.activity, this.groupItem.group.uri, this.groupItem.update.pictureId);
                    activity.overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_out);
                    break;
                case MAYBE:
                    handled = false;
                    break;
                default:
                    break;
            }
        } else if (this.groupItem.update.type == GroupEventType.MemberJoined || this.groupItem.update.type == GroupEventType.MemberLeft) {
            // Member events resolve in three steps: the group contact's status, then its pin's
            // state, then the contact URI of the pin's user. state starts as MAYBE, so a pin state
            // other than YES or NO leaves the result false.
            TriState state = TriState.MAYBE;
            Contact contact = Alaskaki.getGroupModel().getGroupContact(this.groupItem.update.contactUri);
            switch (contact.status) {
                case YES:
                    PinMessage pin = Alaskaki.getModel().getPinToUser(contact.pin);
                    switch (pin.getState()) {
                        case NO:
                            state = TriState.NO;
                            break;
                        case YES:
                            // When the pin is known, the state comes from whether the pin's user
                            // has a contact URI.
                            state = Alaskaki.getModel().getContactUri(pin.userUri);
                            break;
                        default:
                            break;
                    }
                    switch (state) {
                        case MAYBE:
                            handled = false;
                            break;
                        case NO:
                            // With no user behind the pin, an invite is opened for the group
                            // contact.
                            InviteHelper.openInviteForContact(this.activity, contact.uri, contact.displayName);
                            break;
                        case YES:
                            // With a known user, a chat starts with the pin's user URI.
                            ChatLauncher.startChatWithUser(this.activity, pin.userUri);
                            break;
                        default:
                            break;
                    }
                    break;
                case NO:
                    // An unknown contact is only logged; no screen opens and the result stays
                    // true.
                    AppLog.logWarning("Cannot find GroupContact with URI %s", this.groupItem.update.contactUri);
                    break;
                case MAYBE:
                    handled = false;
                    break;
                default:
                    break;
            }
        }
        return handled;
    }
}
