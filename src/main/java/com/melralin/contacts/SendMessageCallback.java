/*
 * Decides, each time it is checked, whether a dictated message can go to a single user yet, and
 * sends it when it can. It reads the contact from the user data model. An unknown contact, or a
 * protected one for which isRestrictedFor is false, ends the command without success. A protected
 * contact for which isRestrictedFor is true triggers one key exchange and keeps waiting. A known
 * unprotected contact gets the message registered. The service's handled and success flags are the
 * state it shares with other tasks.
 */
package com.melralin.contacts;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.UserDataModel;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.TriState;
import com.google.common.collect.Lists;

import java.util.List;

final class SendMessageCallback
    implements Condition
{

    final String conversationUri;
    final ResolveConversationTask task;

    SendMessageCallback(ResolveConversationTask task1, String s)
    {
        task = task1;
        conversationUri = s;
    }

    @Override
    public final boolean isSatisfied()
        throws ObservableException
    {
        // Stays false for the cases that are not finished yet, so the condition reports it is not
        // satisfied.
        boolean done = false;
        AppLog.logDebug((new StringBuilder("VoiceCommand: run: conversationUri=")).append(conversationUri).append(" for userUri=").append(task.userUri).toString());
        UserDataModel userdatamodel = Alaskaki.getAdsModel();
        Contact2 contact2 = userdatamodel.getContact(task.userUri);
        if(contact2.status == TriState.YES)
        {
            if(ProtectionUtils.isProtectionActiveFor(userdatamodel, contact2))
            {
                AppLog.logDebug((new StringBuilder("VoiceCommand: Protected user, need to setup before sending message for ")).append(task.userUri).toString());
                if(ProtectionUtils.isRestrictedFor(userdatamodel, contact2))
                {
                    // The handled flag lives on the service, so the key exchange starts on the
                    // first check only; later checks just wait for it to finish.
                    if(!task.service.handled)
                    {
                        ProtectionUtils.startAutoKeyExchange(task.userUri, ProtectionUtils.generatePassphrase(task.service.getApplicationContext()), true);
                        AppLog.logDebug((new StringBuilder("VoiceCommand: started key exchange for ")).append(task.userUri).toString());
                        task.service.handled = true;
                    } else
                    {
                        AppLog.logDebug((new StringBuilder("VoiceCommand: Already started key exchange for ")).append(task.userUri).append(" will just wait longer...").toString());
                    }
                } else
                {
                    AppLog.logWarning((new StringBuilder("VoiceCommand: Not AutoKeyExchangeCapable, can not send message now to ")).append(task.userUri).toString());
                    // Gives up without setting success, so the command ends as failed.
                    done = true;
                }
            } else
            {
                AppLog.logDebug((new StringBuilder("VoiceCommand: conversation ready, will send message now ")).append(task.userUri).toString());
                ObjectStore objectstore = (ObjectStore)Alaskaki.getAdsModel();
                // The message factory takes a list of conversation URIs; here the list holds just
                // this one.
                List list = Lists.newArrayList(new String[] {
                    conversationUri
                });
                objectstore.register(MessageFactory.textMessage(task.text, list));
                task.service.success = true;
                AppLog.logDebug((new StringBuilder("VoiceCommand: Message sent to conversationUri=")).append(conversationUri).append(" userUri=").append(task.userUri).toString());
                done = true;
            }
        } else
        if(contact2.status == TriState.NO)
        {
            AppLog.logInfo((new StringBuilder("VoiceCommand: User doesn't exist for ")).append(task.userUri).append(" can not send message from voice").toString());
            done = true;
        } else
        {
            // Any status other than YES or NO means the contact data is still loading, so done
            // stays false and the check repeats later.
            AppLog.logDebug((new StringBuilder("VoiceCommand: User data not ready yet for ")).append(task.userUri).toString());
        }
        // signalDone runs only on a true result, which every final branch sets exactly once.
        if(done)
            task.service.signalDone();
        return done;
    }
}
