/*
 * Turns the activity's raw search hits into SyncTask rows. Message, DisplayName and Subject hits
 * resolve to one-to-one conversations from the user data model. GroupMessage,
 * GroupConversationName and GroupName hits resolve to group conversations from the presence model,
 * and other hit types are dropped. Each row gets the hit's message id, identifier, a ContactField
 * kind and the query text, and the list is sorted by timestamp. If any referenced conversation is
 * not YES, the result is an empty list instead of a partial one.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.d.lists.ListLoader;
import com.melralin.group.GroupConversation;
import com.melralin.group.GroupRepository;
import com.melralin.messaging.ContactField;
import com.melralin.messaging.SearchResult;
import com.melralin.messaging.SyncTask;
import com.melralin.model.Conversation;
import com.melralin.model.PrivateChatManager;
import com.melralin.model.UserDataModel;
import com.melralin.model.ChannelInfo;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class InAppSearchMessagesLoader extends ListLoader<SyncTask> {
    InAppSearchMessagesLoader(InAppSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override // com.melralin.d.lists.ListLoader
    protected final List<SyncTask> compute() throws ObservableException {
        // Default result, returned when there are no hits or when any conversation lookup did not
        // give YES.
        List<SyncTask> list_sync_task = Collections.emptyList();
        UserDataModel userDataModel = Alaskaki.getAdsModel();
        GroupRepository groupRepository = Alaskaki.getPresenceModel();
        List<SearchResult> list_hit = this.activity.resultsHolder.get();
        if (!list_hit.isEmpty()) {
            List<SyncTask> al_task = new ArrayList<SyncTask>();
            // Set when a referenced conversation's state is not YES. It makes the method drop
            // every row built so far and return the empty default.
            boolean blProblem = false;
            for(SearchResult search_hit : list_hit) {
                SyncTask syncTask = null;
                String strType = search_hit.type;
                if (!("Message".equals(strType)) &&
                    !("DisplayName".equals(strType)) &&
                    !("Subject".equals(strType))) {
                    String strType_2 = search_hit.type;
                    if ("GroupMessage".equals(strType_2) || "GroupConversationName".equals(strType_2) || "GroupName".equals(strType_2)) {
                        com.melralin.group.Conversation conversation = groupRepository.getConversation(search_hit.conversationUri);
                        // Group conversations are added whenever their status is YES, without the
                        // wipe, subject or message-count checks that one-to-one conversations get.
                        if (conversation.status == TriState.YES) syncTask = new SyncTask(conversation);
                        else blProblem = true;
                    }
                } else {
                    Conversation adsConversation = userDataModel.getConversationById(search_hit.conversationUri);
                    if (adsConversation.triState == TriState.YES) {
                        // A conversation with a private-chat payload is never listed; otherwise it
                        // needs a non-blank subject or at least one message. For example, a blank
                        // subject with 0 messages gives no row, but a blank subject with 3
                        // messages gives one. A skipped conversation does not set blProblem.
                        boolean blPrivateWipe = PrivateChatManager.hasPayload(adsConversation);

                        boolean blNonTransient = false;
                        if (!blPrivateWipe) {
                            boolean blBlank = StringUtils.isBlank(adsConversation.subject);
                            if (blBlank == false) blNonTransient = true;
                            else {
                                long numMsgs = adsConversation.numMessages;
                                long numMsgsTest = 0L;
                                if(numMsgs > numMsgsTest) blNonTransient = true;
                            }
                        }

                        if(blNonTransient) {
                            // Channel conversations carry their ChannelInfo, looked up by the
                            // conversation's channelUri, alongside the conversation.
                            boolean blChannel = adsConversation.channel;
                            if(blChannel) {
                                ChannelInfo channelInfo = userDataModel.getChannelInfo(adsConversation.channelUri);
                                syncTask = new SyncTask(adsConversation, channelInfo);
                            } else {
                                syncTask = new SyncTask(adsConversation);
                            }
                        }
                    } else blProblem = true;
                }

                if (syncTask != null) {
                    syncTask.label = search_hit.messageId;
                    syncTask.description = search_hit.identifier;
                    String strType_3 = search_hit.type;
                    // Maps the hit type to a ContactField. Only the six types accepted above can
                    // produce a row, so every row reaching this chain gets a kind.
                    boolean blType_1 = "Message".equals(strType_3);
                    if (blType_1) syncTask.kind = ContactField.Message;
                    else {
                        boolean blGroupMessage = "GroupMessage".equals(strType_3);
                        if(blGroupMessage) syncTask.kind = ContactField.GroupMessage;
                        else {
                            boolean blDisplayName = "DisplayName".equals(strType_3);
                            if(blDisplayName) syncTask.kind = ContactField.DisplayName;
                            else {
                                boolean blSubject = "Subject".equals(strType_3);
                                if(blSubject) syncTask.kind = ContactField.Subject;
                                else {
                                    boolean blGrpConvName = "GroupConversationName".equals(strType_3);
                                    if(blGrpConvName) syncTask.kind = ContactField.GroupConversationName;
                                    else {
                                        boolean blGroupName = "GroupName".equals(strType_3);
                                        if(blGroupName) syncTask.kind = ContactField.GroupName;
                                    }
                                }
                            }
                        }
                    }
                    // Stores the hit's query on the row before it is added.
                    syncTask.setText(search_hit.query);
                    al_task.add(syncTask);
                }
            }
            if(blProblem == false) {
                // Sorts with ResultTimeComparator, which orders by getTimestamp ascending, so the
                // smallest timestamp comes first.
                ResultTimeComparator comparator = new ResultTimeComparator(this);
                Collections.sort(al_task, comparator);
                return al_task;
            }
        }
        return list_sync_task;
    }

    final InAppSearchActivity activity;
}
