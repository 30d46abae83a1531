/*
 * Decides where a tapped bbmpim or bbgpim link should lead once the app's data stores exist,
 * opening the matching conversation screen or falling back to MainActivity. Each path that starts
 * a screen also finishes OpenInBbmActivity and makes checkDone return true, while paths still
 * waiting on a store or on a conversation's sync state return false. The link comes from the
 * activity's intent data, and the same string is both the lookup key in the 1:1 or group store and
 * the extra handed to the next screen.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.net.Uri;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.ContentHub;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.group.GroupRepository;
import com.melralin.model.Conversation;
import com.melralin.model.UserDataModel;
import com.melralin.util.TriState;

final class LoadMonitorTask extends ConditionMonitor
{
    final OpenInBbmActivity activity;
    
    LoadMonitorTask(OpenInBbmActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
	protected final boolean checkDone() throws ObservableException
    {
        // continueLoop starts true and becomes false only after an activity has been started, so
        // the returned !continueLoop is true exactly when this task has navigated away.
        boolean continueLoop = true;
        // wait for alaska and BBMDS databases to be ready
        if (Alaskaki.getInstance() == null)
        {
            // keep trying
            BbmLog.logDebug("mLoadMonitor.run: alaska not created yet");
        }
        else
        {
            // The core instance exists at this point; the model container is checked next because
            // both conversation stores are read from its fields.
            ContentHub appModel = Alaskaki.getAppModels();
            if (appModel == null)
            {
                // keep trying
                BbmLog.logDebug("mLoadMonitor.run: appModel not created yet");
            }
            else
            {
			    Intent intent = activity.getIntent();
				// intent object of this activity represents the link clicked by the user
				Uri uri = intent.getData();
				// The full URI string, scheme included, is the lookup key below and is forwarded
				// unchanged to the conversation screen.
				String conversationUri = uri.toString();
			    String scheme = uri.getScheme();
			    BbmLog.logDebug("mLoadMonitor.run: conversationUri=" + uri);
			    // The scheme match ignores case, so BBMPIM and bbmpim take the same path; any
			    // other scheme falls through to MainActivity.
			    if ("bbmpim".equalsIgnoreCase(scheme))
			    {
			        UserDataModel bbmdsModel = appModel.dataStore;
	                if (bbmdsModel == null)
	                {
	                    // keep trying
	                    BbmLog.logDebug("mLoadMonitor.run: bbmdsModel not created yet");
	                    // Returning here skips the MainActivity fallback at the end, which keeps
	                    // the link pending instead of abandoning it while the store loads.
	                    return false;
	                }
	                else
	                {
	                    Conversation conversation = bbmdsModel.getConversation(conversationUri);
	                    // A missing conversation and a MAYBE state both mean the store has not
	                    // settled, so only a definite state ends the wait: YES opens the
	                    // conversation, anything else falls through to MainActivity.
	                    if (conversation == null || conversation.triState == TriState.MAYBE)
	                    {
	                        // not synced yet or maybe, wait till next call and keep trying
	                        BbmLog.logDebug("mLoadMonitor.run: conversation not found yet conversationUri=" + conversationUri);
	                        return false;
	                    }
	                    else if (conversation.triState == TriState.YES)
	                    {
	                        Intent mainIntent = new Intent(activity, ConversationActivity.class);
	                        mainIntent.putExtra("conversation_uri", conversationUri);
	                        BbmLog.logDebug("mLoadMonitor.run: conversation loaded"
	                        		+ ", will display conversationUri=" + conversationUri
	                                + " intent=" + mainIntent);
	                        activity.startActivity(mainIntent);
	                        // Finishing removes this routing screen, so back from the conversation
	                        // does not return to it.
	                        activity.finish();
	                        // Clearing the flag both skips the fallback block and makes checkDone
	                        // report done.
	                        continueLoop = false;
	                    }
	                    else
	                    {
	                        // Any state other than MAYBE or YES lands here; continueLoop stays
	                        // true, so the fallback below opens MainActivity.
	                        BbmLog.logDebug("mLoadMonitor.run: conversation does NOT exist, will show main activity"
	                                + " conversationUri=" + conversationUri);
	                    }
	                }
			    }
			    else if ("bbgpim".equalsIgnoreCase(scheme))
			    {
		            GroupRepository groupsModel = appModel.settings;
                    if (groupsModel == null)
                    {
                        // keep trying
                        BbmLog.logDebug("mLoadMonitor.run: groupsModel not created yet");
                        return false;
                    }
                    else
                    {
                        com.melralin.group.Conversation groupConversation = groupsModel.getGroupConversation(conversationUri);
                        // Same waiting rule as the 1:1 branch, applied to the group record's
                        // status field.
                        if (groupConversation == null || groupConversation.status == TriState.MAYBE)
                        {
                            // not synced yet or maybe, wait till next call and keep trying
                            BbmLog.logDebug("mLoadMonitor.run: groupConversation not found yet groupConversation=" + groupConversation);
                            return false;
                        }
                        else if (groupConversation.status == TriState.YES)
                        {
                            Intent mainIntent = new Intent(activity, GroupConversationActivity.class);
                            mainIntent.putExtra("groupConversationUri", conversationUri);
                            // The group screen needs both the conversation URI and its parent
                            // group URI, the latter taken from the loaded record.
                            mainIntent.putExtra("groupUri", groupConversation.groupUri);
                            BbmLog.logDebug("mLoadMonitor.run: groupConversation loaded"
                            		+ ", will display groupConversation=" + groupConversation
                            		+ " groupUri=" + groupConversation.groupUri + " intent=" + mainIntent);
                            activity.startActivity(mainIntent);
                            activity.finish();
                            continueLoop = false;
                        }
                        else
                        {
                            BbmLog.logInfo("mLoadMonitor.run: groupConversation does NOT exist, will show main activity"
                                    + " groupConversation=" + groupConversation);
                        }
                    }
			    }
			    else
			    {
			        // neither a group or normal conversation 1:1 URI
			        BbmLog.logInfo("mLoadMonitor.run: didn't find group or normal conversation URI, will show main activity");
			    }

			    // Still true only when no branch opened a screen: an unknown scheme or a
			    // conversation that does not exist.
			    if (continueLoop)
			    {
			        Intent mainIntent = new Intent(activity, MainActivity.class);
			        activity.startActivity(mainIntent);
			        activity.finish();
			        continueLoop = false; // stop loop
			    }
		    }
        }

        return !continueLoop;
    }
}
