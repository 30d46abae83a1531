/*
 * Waits for a partner app registration request to resolve, then either shows OpenInBbmActivity's
 * invalid-request dialog or posts a registration dialog to the handler. The bot's trust level is
 * checked first and the current user's status second, and while either is MAYBE, checkDone returns
 * false. Every outcome that shows or posts a dialog returns true.
 */
package com.melralin.ui.activities;

import android.os.Handler;
import android.os.Message;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.d.lists.PartnerAppManager;
import com.melralin.model.BotInfo;
import com.melralin.model.Contact2;
import com.melralin.util.PartnerAppUtil;
import com.melralin.util.TriState;

final class RegistrationTask extends ConditionMonitor
{
	final OpenInBbmActivity activity;
	final PartnerAppManager request;
	final Handler handler;
	final String uri;
	
	RegistrationTask(OpenInBbmActivity activity, PartnerAppManager request, Handler handler, String uri)
	{
		this.activity = activity;
		this.request = request;
		this.handler = handler;
		this.uri = uri;
	}

	@Override
    protected final boolean checkDone() throws ObservableException
    {
		// Stays false on every path that is still waiting, so a true result means a dialog was
		// shown or posted.
		boolean runOnce = false;
		BotInfo botInfo = request.getState();

		// A MAYBE trust level means the request is not decided yet, so nothing happens on this
		// check.
		if (botInfo.trustLevel != TriState.MAYBE)
		{
			if (botInfo.trustLevel == TriState.NO)
			{
				// invalid request
	            activity.getString(R.string.partner_app_register_failed_dialog_title);
	            activity.getString(R.string.partner_app_invalid_request_dialog);
	            activity.showInvalidRequestDialog();
	            runOnce = true;
			}
			else
			{
				// The message is obtained before the user status is known but is sent only on the
				// success path.
				Message message = handler.obtainMessage();

	            Contact2 self = Alaskaki.getAdsModel().getCurrentUser();
                // A user status of NO fails registration with the same dialog as an invalid
                // request.
                if (self.status == TriState.NO)
                {
                    activity.getString(R.string.partner_app_register_failed_dialog_title);
                    activity.getString(R.string.partner_app_register_failed_dialog_message, "");
                    activity.showInvalidRequestDialog();
                    runOnce = true;
                }
                else if (self.status != TriState.MAYBE)
                {
				    // registration info available
				    message.obj = PartnerAppUtil.createRegisterDialog(activity, botInfo, Long.toString(Alaskaki.getAdsModel().getCurrentUser().regId), uri); 
				    // The dialog, built from the bot info, registration id and link, reaches the
				    // handler as the message object.
				    handler.sendMessage(message);
				    runOnce = true;
                }
			}
		}
		
		return runOnce;
    }
}
