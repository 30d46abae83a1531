/*
 * Handles the broadcast screen's buttons by view id. The add button opens a contact picker, cancel
 * closes the screen, and done sends the typed message to the selected contacts, shows a count
 * toast and closes. Both the add and done paths read the selected contacts through
 * BroadcastActivity.getSelectedUriList, which can throw ObservableException. Any other id is
 * ignored.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.util.CommonUtils;

import java.util.ArrayList;

final class BroadcastClickListener implements View.OnClickListener
{
    final BroadcastActivity activity;
    
    BroadcastClickListener(final BroadcastActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        BbmLog.logGesture("mOnClickListener Clicked: " + view.getId(), BroadcastActivity.class);
        switch (view.getId()) {
            case R.id.broadcast_contact_add:
                try {
                    // Contacts already chosen are passed under the excluded-contacts extra. The
                    // picker is set up for broadcast selection, without phone contacts or the
                    // start-chat-from-PIN option, and with busy contacts shown.
                    final ArrayList excludedContacts = BroadcastActivity.getSelectedUriList(this.activity);
                    final Intent intent = new Intent(this.activity, SelectContactActivity.class);
                    intent.putStringArrayListExtra("com.melralin.excludedcontacts", excludedContacts);
                    intent.putExtra("com.melralin.showphonecontacts", false);
                    intent.putExtra("com.melralin.showifbusy", true);
                    intent.putExtra("com.melralin.selectforbroadcast", true);
                    intent.putExtra("com.melralin.showStartChatFromPin", false);
                    // Request code 0 identifies this picker when its result comes back to the
                    // activity.
                    this.activity.startActivityForResult(intent, 0);
                    break;
                } catch (ObservableException ex) {
                    // the click is ignored when the contact list cannot be read
                    break;
                }
            case R.id.toolbar_cancel_button:
                this.activity.finish();
                break;
            case R.id.toolbar_done_button:
                try {
                    final ArrayList excludedContacts = BroadcastActivity.getSelectedUriList(this.activity);
                    // The same selected list serves as the recipients, and the message is the
                    // field's text at the moment of the click.
                    Alaskaki.getAdsModel().sendBroadcastEvent(this.activity.messageField.getText().toString(), excludedContacts);
                    // The plural form follows the recipient count. For example, three selected
                    // contacts pick the quantity form for 3 and format 3 into it.
                    final String quantityString = this.activity.getResources()
                            .getQuantityString(R.plurals.broadcast_activity_done, excludedContacts.size(),
                            Integer.valueOf(excludedContacts.size()));
                    CommonUtils.showToast(this.activity, quantityString);
                    this.activity.finish();
                    break;
                } catch (ObservableException ex) {
                    // the click is ignored when the contact list cannot be read
                    break;
                }
            default:
                break;
        }
    }
}
