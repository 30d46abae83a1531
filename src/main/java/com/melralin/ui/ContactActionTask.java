/*
 * Runs the tap action for one contact-list row once the presence data it needs is known. checkDone
 * switches on the row's category. The own profile opens at once, while the other categories look
 * up a contact, file item or group and return false while that lookup still reads MAYBE. A YES
 * result launches a chat, invite screen or pending-invite screen; NO or an unhandled category ends
 * the task with no action. cancel stops a task that is still waiting.
 */
package com.melralin.ui;

import android.content.Context;
import android.content.Intent;

import com.melralin.Alaskaki;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.group.Contact;
import com.melralin.group.FileItem;
import com.melralin.group.Group;
import com.melralin.invite.InviteHelper;
import com.melralin.ui.activities.SentPendingInviteActivity;
import com.melralin.ui.activities.ViewProfileActivity;
import com.melralin.util.ChatLauncher;
import com.melralin.util.TriState;

public final class ContactActionTask extends ConditionMonitor
{
    /**
     * Copied from the item at construction; the switch reads this copy.
     */
    private ContactCategory category;
    private Context context;
    private ContactItem item;
    
    /** Stops the task while it still waits, so no action runs after the screen pauses. */
    public final void cancel() {
        stop();
    }

    public ContactActionTask(final Context context, final ContactItem item) {
        this.item = item;
        this.context = context;
        this.category = item.category;
    }
    
    @Override
    protected final boolean checkDone() throws ObservableException {
        // With no context nothing can be launched, so the task simply reports done.
        if (this.context == null) {
            return true;
        }
        switch (this.category) {
            case Me: {
                final Intent intent = new Intent(this.context, ViewProfileActivity.class);
                this.context.startActivity(intent);
                return true;
            }
            case BBMContact:
            case OuterCircle: {
                final Contact contact = Alaskaki.getPresenceModel().getContact(this.item.userId);
                // MAYBE means the contact is not loaded yet, and returning false leaves the task
                // waiting. For example, a tap made before presence arrives starts the chat on a
                // later check, once the status turns YES.
                if (contact.status == TriState.MAYBE) {
                    return false;
                }
                if (contact.status == TriState.YES) {
                    ChatLauncher.startChatWithUserDefaults(this.context, contact.pin);
                    break;
                }
                break;
            }
            case BbmdsInviteSent: {
                final Contact contact = Alaskaki.getPresenceModel().getContact(this.item.userId);
                if (contact.status == TriState.MAYBE) {
                    return false;
                }
                if (contact.status == TriState.YES) {
                    ContactInviteHelper.runOnContact(this.context, contact, true);
                    break;
                }
                break;
            }
            case BbmdsInviteReceived: {
                final Contact contact = Alaskaki.getPresenceModel().getContact(this.item.userId);
                if (contact.status == TriState.MAYBE) {
                    return false;
                }
                if (contact.status == TriState.YES) {
                    ContactInviteHelper.runOnContact(this.context, contact, false);
                    break;
                }
                break;
            }
            case GroupInviteSent: {
                // userId here is the file item's id, as set by the FileItem constructor of
                // ContactItem.
                final FileItem fileItem = Alaskaki.getPresenceModel().getFileItem(this.item.userId);
                if (fileItem.exists == TriState.MAYBE) {
                    return false;
                }
                if (fileItem.exists == TriState.YES) {
                    // The group is fetched only after the file item exists, so both must leave
                    // MAYBE before the screen opens; a NO for either ends the task with no screen.
                    final Group group = Alaskaki.getPresenceModel().getGroup(this.item.contactId);
                    if (group.exists == TriState.MAYBE) {
                        return false;
                    }
                    if (group.exists == TriState.YES) {
                        final Context context = this.context;
                        final Intent intent2 = new Intent(context, SentPendingInviteActivity.class);
                        // Extras describe the sent group invite for SentPendingInviteActivity,
                        // combining file item fields with the group's name and protection flags.
                        intent2.putExtra("inviteId", fileItem.id);
                        intent2.putExtra("invitee", fileItem.invitee);
                        intent2.putExtra("isGroup", true);
                        intent2.putExtra("group_timestamp", fileItem.timestamp);
                        intent2.putExtra("group_name", group.name);
                        intent2.putExtra("isProtectedGroup", group.isProtected);
                        intent2.putExtra("isAutoPassphraseEnabled", group.isAutoPassphraseEnabled);
                        intent2.putExtra("inviteeCustomPin", fileItem.inviteeCustomPin);
                        context.startActivity(intent2);
                    }
                    break;
                }
                break;
            }
            case NonContact: {
                final Contact contact = Alaskaki.getPresenceModel().getContact(this.item.userId);
                if (contact.status == TriState.MAYBE) {
                    return false;
                }
                if (contact.status == TriState.YES) {
                    InviteHelper.openInviteFromItem(this.context, contact);
                    break;
                }
                break;
            }
            default:
                break;
        }
        // Reached after any handled outcome, including status NO, so the task finishes even when
        // no screen opened.
        return true;
    }
}
