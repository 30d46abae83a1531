/*
 * Looks up a request's PIN in the user data model and mirrors a settled result into the directory.
 * A YES match whose contact is also YES updates that contact, and a NO match deletes one.
 * Subclasses supply onSyncComplete, which runs only after one of those directory changes.
 */
package com.melralin.util.chat;

import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.group.Contact;
import com.melralin.model.Contact2;
import com.melralin.model.PinMessage;
import com.melralin.model.UserDataModel;
import com.melralin.util.TriState;
import com.google.core.directory.DirectoryAccess;

public abstract class ConversationSyncTask extends ConditionMonitor {
    private final UserDataModel database;
    private final Contact request;

    public abstract void onSyncComplete();

    public ConversationSyncTask(Contact request, UserDataModel database) {
        this.request = request;
        this.database = database;
    }

    @Override
    protected final boolean checkDone() throws ObservableException {
        PinMessage match = this.database.lookupPin(this.request.pin);
        // MAYBE or any other verdict, and a YES match whose contact is not YES, fall through to
        // return false, so the directory and onSyncComplete are left untouched on this check.
        switch (match.verdict) {
            case YES:
                String matchedUserUri = match.userUri;
                Contact2 contact = this.database.getContact(matchedUserUri);
                if (contact.status == TriState.YES) {
                    DirectoryAccess.updateContact(contact);
                    onSyncComplete();
                    return true;
                }
                break;
            case NO:
                DirectoryAccess.deleteContact();
                onSyncComplete();
                return true;
            default:
                break;
        }
        return false;
    }
}
