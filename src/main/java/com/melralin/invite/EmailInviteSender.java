/*
 * Waits for the server's inviteCreated reply, then opens an email chooser whose message carries an
 * invite link built from the contact's first recipient and the returned invite code. Each instance
 * adds itself to a static set when constructed and stays there until an inviteCreated reply
 * arrives. That reply also records the sent invite in the ads model, removes the instance from the
 * set and detaches it from the connection. Messages with other keys are ignored and leave the
 * sender waiting.
 */
package com.melralin.invite;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.model.Contact2;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Invites the given contact through email
 */
final class EmailInviteSender implements Listener{
    /** Holds each sender until its reply: the connection holds its listeners only weakly. */
    static final Set<EmailInviteSender> waiting = new HashSet<EmailInviteSender>();
    private final String[] recipients;
    private final Contact2 invite;
    private final Context context;

    public EmailInviteSender(Context context,String[] recipients, Contact2 invite) {
        this.context=context;
    	this.recipients=recipients;
        this.invite=invite;
        // Added here so the instance stays strongly reachable until the finally block in onMessage
        // removes it.
        waiting.add(this);
    }

    @Override
    public final void onMessage(ProtocolMessage message) {
        if (message.key.equals("inviteCreated")) {
            JSONObject body = message.body;
            try {
                String inviteCode = body.getString("invite");
                String id = body.getString("id");

                // Upper-casing in the US locale gives the same pin on every device, unaffected by
                // language rules such as the Turkish dotless i.
                String pin = MessageTextHelper.getFirstRecipient(invite).toUpperCase(Locale.US);
                String subject = String.format(context.getResources().getString(R.string.invite_activity_mail_subject), invite.displayName);
        		final Uri.Builder uriBuilder = new Uri.Builder();
        		// With no scheme the builder produces a string that starts with //. The
        		// replaceFirst below strips it, leaving host/pin?invite=code.
        		uriBuilder.scheme(null);
        		uriBuilder.authority("www.pin.messenger.example");
        		uriBuilder.appendPath(pin);
        		uriBuilder.appendQueryParameter("invite", inviteCode);
        		String uri = uriBuilder.toString().replaceFirst("//", "");
        		String inviteText = context.getResources().getString(R.string.invite_activity_mail_body, uri);
        		
        		Intent emailIntent = new Intent(Intent.ACTION_SENDTO,Uri.parse("mailto:"));
        		// With an empty recipient array the To field is left unset, so the user fills it
        		// in the email app.
        		if(recipients.length>0)
        			emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
        		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        		emailIntent.putExtra(Intent.EXTRA_TEXT, inviteText);
        		
        		String dialogTitle = context.getResources().getString(R.string.invite_menu_choose_email_client);
        		Intent emailChooserIntent = Intent.createChooser(emailIntent, dialogTitle);
        		// The stored context need not be an activity, so the chooser is started with the
        		// new-task flag.
        		emailChooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		context.startActivity(emailChooserIntent);
        		
        		ObjectStore model = (ObjectStore) Alaskaki.getAdsModel();
        		// The sent invite is recorded by the server id from the reply, not by the invite
        		// code, and only after the chooser has been started.
        		model.register(MessageFactory.inviteSent(id));	
            } catch (JSONException e) {
                BbmLog.logError(e);
            } finally {
                // Cleanup runs after a JSON error too, so a malformed inviteCreated reply still
                // ends the wait and detaches the listener.
                waiting.remove(this);
                Alaskaki.getAdsModel().connection.removeListener(this);
            }
        }
    }

    @Override public final void onDisconnected() { }
}
