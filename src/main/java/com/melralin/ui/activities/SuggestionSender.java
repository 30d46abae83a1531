/*
 * Sends a contact card as a file transfer into the open conversation once the needed data is
 * ready. checkDone uses selectedContact, or failing that selectedUser, and builds a vCard file
 * sized by the first participant's maxVcardSize. It sends the file to conversationUri and
 * refreshes the UI. It returns false, meaning wait, while the selected contact or the first
 * participant is not YES. It returns true once it has sent the card or given up. suggestionSent
 * makes any later checkDone skip sending and only update the UI.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.iceberg.LocalContact;
import com.melralin.model.Contact2;
import com.melralin.model.DrawableHolder;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.TransferFileUtils;
import com.melralin.util.TriState;
import com.melralin.util.vcard.VCardFiles;
import com.google.common.collect.Lists;

import java.util.List;

public final class SuggestionSender
  extends ConditionMonitor
{
  final ConversationActivity activity;
  /**
   * Set after the first send and never cleared in this class, so one instance sends at most one
   * card.
   */
  boolean suggestionSent = false;
  Contact2 selectedContact = null;
  LocalContact selectedUser = null;
  
  public SuggestionSender(ConversationActivity paramConversationActivity)
  {
    activity = paramConversationActivity;
  }

  @Override
  protected final boolean checkDone()
    throws ObservableException
  {
    ObservableValue<DrawableHolder> avatar = null;
    boolean bool;
    // With neither selection set, it logs and finishes without sending.
    if ((selectedContact == null) && (selectedUser == null))
    {
      AppLog.logWarning("Suggestion not sent, no selected contact or user set");
      bool = true;
    }
    else if ((selectedContact != null) && (selectedContact.status != TriState.YES))
    {
      // A selected contact whose status is not YES keeps the monitor waiting; selectedUser has no
      // such wait.
      bool = false;
    }
    else
    {
      List<String> participants = activity.conversationState.get2().participants;
      if (participants.isEmpty())
      {
        AppLog.logWarning("Suggestion not sent no conversation participants");
        bool = true;
      }
      else
      {
        String participantUri = participants.get(0);
        Contact2 participant = activity.objectStore.getUser(participantUri);
        // The first participant must be YES before sending, because its maxVcardSize bounds the
        // card.
        if (participant.status != TriState.YES)
        {
          bool = false;
        }
        else if (suggestionSent)
        {
          activity.updateUi();
          bool = true;
        }
        else
        {
          String name;
          String pin;
          if (selectedContact != null)
          {
            name = MessageTextHelper.getDisplayName(selectedContact);
            pin = MessageTextHelper.getFirstRecipient(selectedContact);
            avatar = Alaskaki.getAdsModel().getAvatarForUser(selectedContact);
          }
          else
          {
            if (selectedUser == null)
            {
              AppLog.logWarning("Suggestion not sent, no selected contact or user set");
              return true;
            }
            // A local user that is not fully enhanced gives null name and pin. The card is still
            // created and sent with those nulls and no avatar.
            if (selectedUser.isFullyEnhanced())
            {
              name = selectedUser.name;
              pin = selectedUser.pins.get(0);
              avatar = Alaskaki.getAdsModel().getAvatarForContact(selectedUser);
            }
            else
            {
              pin = null;
              name = null;
            }
          }
          // The card file is written to the activity's transfer directory and sent to
          // conversationUri as the only recipient, with an empty first argument.
          String vCardPath = VCardFiles.createVCardFile(TransferFileUtils.getTransferDirectory(activity), name, pin, avatar, participant.maxVcardSize);
          activity.objectStore.sendFileTransfer("", vCardPath, Lists.newArrayList(new String[] { activity.conversationUri }), false);
          activity.updateUi();
          suggestionSent = true;
          bool = true;
        }
      }
    }
    return bool;
  }
}
