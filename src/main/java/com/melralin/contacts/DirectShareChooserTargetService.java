/*
 * Supplies the system share sheet with up to five direct-share targets, each opening
 * SingleEntryShareActivity with extras that name a user or group chat. onGetChooserTargets uses
 * the matched filter to decide whether groups may appear, then calls buildTargets. buildTargets
 * gathers candidates first from the contacts provider (most-contacted rows) and then from recent
 * conversation lists, merges them into one ranked list, and turns each into a ChooserTarget with a
 * falling score. Every wait for model lists, contact entries or avatars in one call ends at a
 * single deadline four seconds after buildTargets starts; each wait registers an observer and
 * waits on a monitor.
 */
package com.melralin.contacts;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.service.chooser.ChooserTarget;
import android.service.chooser.ChooserTargetService;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.model.Conversation;
import com.melralin.model.DrawableHolder;
import com.melralin.model.Contact2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.d.a.listing.EmptyList;
import com.melralin.d.a.listing.RemoteList;
import com.melralin.d.a.cache.ListEntry;
import com.melralin.chatlist.list.ListKey;
import com.melralin.group.Group;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableValue;
import com.melralin.ui.GifImageDrawable;
import com.melralin.ui.share.SingleEntryShareActivity;
import com.melralin.util.TriState;
import com.melralin.util.IoUtils;
import com.melralin.util.image.ImageUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Marked for API level 23 (M), the level that introduced ChooserTargetService.
 */
@TargetApi(Build.VERSION_CODES.M)
public class DirectShareChooserTargetService extends ChooserTargetService {

    /**
     * Of these columns the code reads MIMETYPE, TIMES_CONTACTED, DATA1 as the uri, DATA2 as the
     * kind (1 user, 2 group), DATA4 as the display name, DATA6 and DATA7 as a group's icon index
     * and picture path, and DATA8 as a user's avatar hash.
     */
    private static final String[] PROJECTION = new String[] {
            ContactsContract.Data.RAW_CONTACT_ID,
            ContactsContract.Data.TIMES_CONTACTED,
            ContactsContract.Data.LAST_TIME_CONTACTED,
            ContactsContract.Data.MIMETYPE,
            ContactsContract.Data.DATA1,
            ContactsContract.Data.DATA2,
            ContactsContract.Data.DATA4,
            ContactsContract.Data.DATA8,
            ContactsContract.Data.DATA7,
            ContactsContract.Data.DATA6 };

    /**
     * Users and groups contacted at least 3 times
     */
    private static final String[] USER_SELECTION_ARGS = {
        "vnd.android.cursor.item/com.melralin.contact.user", // mimetype
        "3"                                                  // times_contacted
    };

    /**
     * Local users contacted at least 3 times
     */
    private static final String[] USER_TYPE_SELECTION_ARGS = {
        "vnd.android.cursor.item/com.melralin.contact.user", // mimetype
        "1",                                                 // bbmContactType:data2
        "3"                                                  // times_contacted
    };

    /**
     * Returns null when the platform passes no filter. Groups are offered only when the filter
     * lists exactly one data type and it equals "text" or "image". A filter that lists both of
     * those types has a count of 2, so it gets users only.
     */
    @Override
    public List<ChooserTarget> onGetChooserTargets(ComponentName targetActivityName, IntentFilter matchedFilter) {
        List<ChooserTarget> targets = null;

        if (matchedFilter != null) {
            BbmLog.logDebug("onGetChooserTargets: targetActivityName=" + targetActivityName
                    + " matchedFilter=" + matchedFilter
                    + " types=" + describeIterator(matchedFilter.typesIterator()));

            boolean showGroups = false;
            if (matchedFilter.countDataTypes() == 1) {
                String dataType = matchedFilter.getDataType(0);

                if ("text".equals(dataType) || "image".equals(dataType)) {
                    showGroups = true;
                    BbmLog.logDebug("Found intent filter that groups can handle with dataType=" + dataType);
                }
            }

            if (!showGroups) {
                BbmLog.logDebug("Not displaying groups for intent filter with countDataTypes=" + matchedFilter.countDataTypes()
                        + " types=" + describeIterator(matchedFilter.typesIterator())
                        + " actions=" + describeIterator(matchedFilter.actionsIterator())
                        + " categories=" + describeIterator(matchedFilter.categoriesIterator()));
            }

            targets = buildTargets(showGroups);
        } else {
            BbmLog.logDebug("Null filter for targetActivityName=" + targetActivityName);
        }

        return targets;
    }

    /**
     * Each target that is actually added gets a score that starts at 1.0 and drops by 1/n, where n
     * is the number of candidates. With four candidates the scores are 1.0, 0.75, 0.5 and 0.25. A
     * skipped candidate uses no step, so later ones move up a score, and every score stays between
     * 1/n and 1.
     */
    private List<ChooserTarget> buildTargets(boolean showGroups) {
        final ComponentName componentName = new ComponentName(getPackageName(), SingleEntryShareActivity.class.getCanonicalName());

        long startTime = System.currentTimeMillis();
        // Every wait in this call, for lists, contact entries and avatars, sleeps only until this
        // one time.
        long giveUpTime = startTime + 4000L;

        final LinkedList<ChooserTarget> targets = new LinkedList<>();
        // Counts avatars still awaited through a ContactAvatarCallback; the wait after the loop
        // runs while it is above zero.
        final AtomicInteger waitingForImages = new AtomicInteger(0);

        LinkedList<ShareTarget> newest = new LinkedList<>();
        // Order matters here. Provider rows come first. addConversationTargets then returns at
        // once if five are already present, and it waits for its lists only when the provider gave
        // none.
        addTimesContactedTargets(newest, showGroups);
        addConversationTargets(newest, giveUpTime, showGroups);
        if (newest.size() > 0) {
            // Fetched on the first group-conversation candidate and reused, so the wait for the
            // group list happens at most once per call.
            RemoteList<Group> groupList = null;
            float score = 1.0f;
            float scoreDegradation = 1.0f / newest.size();
            ArrayList<ContactAvatarCallback> callbacks = new ArrayList<>();
            // done, resultLock and targets are all handed to each avatar callback; this loop adds
            // to targets only while holding resultLock.
            AtomicBoolean done = new AtomicBoolean(false);

            Object resultLock = new Object();
            for (int ci = 0; ci < newest.size(); ci++) {
                final ShareTarget targetInfo = newest.get(ci);

                // User candidates, from either the provider or a one-to-one conversation, get an
                // avatar icon. Provider groups use their stored icon. Any other type is handled as
                // a group conversation and checked against the groups model.
                if (targetInfo.type == ShareTargetType.CONVERSATION_USER || targetInfo.type == ShareTargetType.CONTACTS_USER) {

                    String targetDisplayName;
                    Drawable drawable;
                    boolean defaultPhoto = false;
                    String hash = null;
                    Bundle bundle = new Bundle();

                    if (targetInfo.type == ShareTargetType.CONTACTS_USER) {
                        // we already have this data from contacts DB
                        targetDisplayName = targetInfo.label;
                        // For provider users, text holds the DATA8 avatar hash from the row.
                        hash = targetInfo.text;

                        bundle.putString("directShareUserUri", targetInfo.uri);
                    } else {
                        // Looks up the contact by the target uri in the "user" list. If the entry
                        // is not yet available the thread waits for it up to the deadline, and the
                        // element is read whether or not that wait succeeded.
                        ListEntry<Contact2> liveMapItem = Alaskaki.getModel().manager.getList(new ListKey("user"), Contact2.class).get().getEntry(targetInfo.uri);
                        if (!liveMapItem.isAvailable()) {
                            BbmLog.logInfo("Will wait for until " + giveUpTime
                                    + " for user not done yet exists="
                                    + ListEntry.toTriState(liveMapItem.state)
                                    + " targetInfo.contactUri=" + targetInfo.uri);
                            waitForLiveMapItem(liveMapItem, giveUpTime);
                        }
                        Contact2 contact = liveMapItem.getElement();

                        // Only a contact whose status is YES becomes a target. A lookup that is
                        // still unresolved, or a contact that does not exist, is skipped without
                        // using a score step.
                        if (contact.status != TriState.YES) {
                            BbmLog.logInfo("Skipping user with exists=" + contact.status
                                    + " targetInfo.contactUri=" + targetInfo.uri);
                            continue;
                        }

                        targetDisplayName = MessageTextHelper.getDisplayName(contact);
                        hash = contact.avatarHash;

                        // Conversation users carry directShareConv, while provider users carry
                        // directShareUserUri, so the two kinds of user reach the activity under
                        // different extras keys.
                        bundle.putString("directShareConv", targetInfo.displayName);
                    }

                    // get2 reads the avatar at once. If the result is the shared default drawable,
                    // the target starts with that icon.
                    ObservableValue<DrawableHolder> obs = Alaskaki.getModel().getAvatar(targetInfo.uri, hash);
                    DrawableHolder holder = obs.get2();
                    drawable = holder.drawable;
                    defaultPhoto = isDefaultAvatar(drawable);
                    Icon icon = toIcon(drawable);

                    ChooserTarget target = new ChooserTarget(targetDisplayName, icon,
                            score, componentName, bundle);

                    // Only a default avatar with a non-empty hash is waited for; with an empty
                    // hash the default icon is kept and no callback is registered.
                    if (defaultPhoto) {
                        // listen for the real avatar to replace the default one
                        if (!TextUtils.isEmpty(hash)) {
                            BbmLog.logDebug("default avatar for contactUri=" + targetInfo.uri + " avatarHash=" + hash);
                            waitingForImages.incrementAndGet();
                            // targets.size() is the index this target is about to take, because it
                            // is added just below; the callback receives that index along with the
                            // list.
                            ContactAvatarCallback callback = new ContactAvatarCallback(this,
                                    done, obs, targetInfo, resultLock, targetDisplayName,
                                    target, componentName, bundle, targets, targets.size(), waitingForImages);
                            obs.addObserver(callback);
                            callbacks.add(callback);
                        }
                    }

                    synchronized (resultLock) {
                        targets.add(target);
                    }
                    // The score drops only after a target is really added.
                    score -= scoreDegradation;
                    BbmLog.logDebug("added normal convo target[" + ci + "]=" + target
                            + " avatarHash=" + hash + " isDefaultAvatar=" + defaultPhoto + " drawable=" + drawable + " extras=" + bundle);
                } else if (targetInfo.type == ShareTargetType.CONTACTS_GROUP) {
                    String displayName = targetInfo.label;
                    // For provider groups, index holds the DATA6 icon index and text holds the
                    // DATA7 picture path.
                    int iconId = targetInfo.index;
                    String iconPath = targetInfo.text;
                    Icon icon = getGroupIcon(iconPath, iconId);
                    Bundle bundle = new Bundle();
                    bundle.putString("directShareGroupConv", targetInfo.displayName);
                    bundle.putString("directShareGroupUri", targetInfo.uri);

                    ChooserTarget target = new ChooserTarget(displayName, icon,
                            score, componentName, bundle);
                    synchronized (resultLock) {
                        targets.add(target);
                    }
                    score -= scoreDegradation;
                    BbmLog.logDebug("added group convo target[" + ci + "]=" + target + " extras=" + bundle);
                } else {
                    String displayName;
                    Bundle bundle = new Bundle();

                    // The group list is requested and waited on only once, the first time a
                    // candidate reaches this branch.
                    if (groupList == null) {
                        groupList = (RemoteList<Group>) Alaskaki.getGroupsModel().getGroups();
                        waitForList(groupList, giveUpTime);
                    }

                    // If the group list is still pending after the wait, or is empty, this
                    // candidate is skipped.
                    if (!groupList.isPending() && groupList.size() != 0) {
                        Group currentGroup = Alaskaki.getGroupsModel().findGroup(targetInfo.uri);

                        // A group that is not known to exist, or that has an empty uri, is skipped
                        // and uses no score step.
                        if (currentGroup.exists != TriState.YES ||
                            TextUtils.isEmpty(currentGroup.uri)) {
                            BbmLog.logDebug("skipping group contactUri=" + targetInfo.uri
                                    + " since currentGroup.exists=" + currentGroup.exists
                                    + " currentGroup.uri=" + currentGroup.uri);
                            continue;
                        }

                        displayName = currentGroup.name;
                        // displayIcon is cast to int because it is used as an index into the
                        // group_icons resource array.
                        Icon icon = getGroupIcon(currentGroup.displayPicture, (int) currentGroup.displayIcon);
                        bundle.putString("directShareGroupConv", targetInfo.displayName);
                        bundle.putString("directShareGroupUri", targetInfo.uri);

                        ChooserTarget target = new ChooserTarget(displayName, icon,
                                score, componentName, bundle);
                        synchronized (resultLock) {
                            targets.add(target);
                        }
                        score -= scoreDegradation;
                        BbmLog.logDebug("added group convo target[" + ci + "]=" + target + " extras=" + bundle);
                    } else {
                        BbmLog.logDebug("skipping group contactUri=" + targetInfo.uri
                                + " since groupList.isPending()=" + groupList.isPending()
                                + " groupList.size()=" + groupList.size());
                    }
                }
            }

            // wait until giveUpTime for avatars that are still loading
            while (waitingForImages.get() > 0 && System.currentTimeMillis() < giveUpTime) {
                // The remaining time is recomputed on each pass, so an early wake-up only shortens
                // the next wait. The loop ends when the image count reaches zero or the deadline
                // passes.
                long sleepTime = giveUpTime - System.currentTimeMillis();
                BbmLog.logDebug("will wait " + sleepTime + "ms for " + waitingForImages + " image(s)");
                synchronized (resultLock) {
                    try {
                        // wait releases resultLock while sleeping, so other holders of that lock
                        // can run meanwhile.
                        resultLock.wait(sleepTime);
                    } catch (InterruptedException e) {
                        BbmLog.logWarning(e, "woke up");
                    }
                }
            }
            synchronized (resultLock) {
                // done is set under resultLock once waiting ends, whether or not every avatar
                // arrived; targets is returned as it stands at this point.
                done.set(true);
            }
        }

        long now = System.currentTimeMillis();
        BbmLog.logDebug("have " + targets.size() + " targets "
                + targets + " took " + (now - startTime) + "ms total waitingForImages=" + waitingForImages);
        return targets;
    }

    /**
     * Adds at most five provider rows whose TIMES_CONTACTED is at least 3, highest count first.
     * With groups off, the query also requires DATA2 = 1, so only users come back. Any exception
     * while querying or reading is logged and swallowed, and rows added before it stay in the
     * list. The cursor is closed in every case.
     */
    private void addTimesContactedTargets(LinkedList<ShareTarget> newest, boolean showGroups) {
        if (!ContactsSyncUtils.isSyncEnabled(this)) {
            // we need contacts sync enabled
            BbmLog.logInfo("Contacts sync not enabled, not querying contacts DB");
            return;
        }

        Cursor cursor = null;
        try {
            ContentResolver resolver = getContentResolver();
            String where;
            String[] whereArgs;
            if (showGroups) {
                // users and groups
                where = ContactsContract.Data.MIMETYPE + "=? and " +
                        ContactsContract.Data.TIMES_CONTACTED + ">=?";
                whereArgs = USER_SELECTION_ARGS;
            } else {
                // users only
                where = ContactsContract.Data.MIMETYPE + "=? and " +
                        ContactsContract.Data.DATA2 + "=? and " +
                        ContactsContract.Data.TIMES_CONTACTED + ">=?";
                whereArgs = USER_TYPE_SELECTION_ARGS;
            }
            // The limit is appended to the sort-order string because this query call takes no
            // separate limit. With showGroups the five rows may be any mix of users and groups.
            cursor = resolver.query(ContactsContract.Data.CONTENT_URI, PROJECTION, where, whereArgs,
                    ContactsContract.Data.TIMES_CONTACTED + " DESC LIMIT " + 5
            );
            if (cursor == null) {
                BbmLog.logWarning("No NULL cursor looking for most times contacted");
                return;
            } else if (cursor.getCount() == 0) {
                BbmLog.logDebug("Empty cursor looking for most times contacted");
                return;
            }

            while (cursor.moveToNext()) {
                String mimeType = getStringColumn(cursor, ContactsContract.Data.MIMETYPE);
                // getColumnIndexOrThrow throws if a column is missing; the catch below logs it,
                // and the scan ends there.
                int bbmContactType = cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.Data.DATA2));
                int timesContacted = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.TIMES_CONTACTED));
                String contactUri = getStringColumn(cursor, ContactsContract.Data.DATA1);
                String displayName = getStringColumn(cursor, ContactsContract.Data.DATA4);

                // The row is checked again in code: a count below 3, or an empty mimetype, uri or
                // display name, and the row is skipped.
                if (timesContacted >= 3 && !TextUtils.isEmpty(mimeType) && !TextUtils.isEmpty(contactUri) && !TextUtils.isEmpty(displayName)) {
                    ShareTarget targetInfo = new ShareTarget(this, contactUri, displayName, timesContacted);

                    // DATA2 picks the kind: 2 means a group, 1 means a user, and any other value
                    // is logged and dropped.
                    if (2 == bbmContactType) {
                        targetInfo.type = ShareTargetType.CONTACTS_GROUP;
                        targetInfo.index = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.DATA6));
                        targetInfo.text = getStringColumn(cursor, ContactsContract.Data.DATA7);
                    } else if (1 == bbmContactType) {
                        targetInfo.type = ShareTargetType.CONTACTS_USER;
                        targetInfo.text = getStringColumn(cursor, ContactsContract.Data.DATA8);
                    } else {
                        BbmLog.logWarning("ignoring row with invalid bbmContactType=" + bbmContactType
                                + " mimeType=" + mimeType + " timesContacted=" + timesContacted
                                + " uri=" + contactUri + " displayName=" + displayName);
                        continue;

                    }
                    newest.add(targetInfo);
                    BbmLog.logDebug("timesContacted=" + timesContacted + " for uri=" + contactUri + " bbmContactType=" + bbmContactType + " mimeType=" + mimeType);
                } else {
                    BbmLog.logInfo("Skipping row with mimeType=" + mimeType + " timesContacted=" + timesContacted
                            + " uri=" + contactUri + " displayName=" + displayName);
                }
            }

        } catch (Exception e) {
            BbmLog.logWarning(e, "failed to query times contacted");
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    private static String getStringColumn(Cursor cursor, final String name) {
        // Throws IllegalArgumentException when the column is not in the projection.
        return cursor.getString(cursor.getColumnIndexOrThrow(name));
    }

    /**
     * Fills newest up to five entries from recent conversations. Candidates are one-to-one normal
     * conversations and, when groups are allowed, default group conversations. A candidate whose
     * uri is already in the list is skipped. Each new candidate goes in before the first entry
     * whose lastUsed is smaller than its time, or at the end, and the list is then cut back to
     * five from the end.
     */
    private void addConversationTargets(LinkedList<ShareTarget> newest, long giveUpTime, boolean showGroups) {
        ObservableListValue<Conversation> conversationList = Alaskaki.getModel().getConversations();

        // With groups off an EmptyList is used, so the code below treats both lists the same way.
        ObservableListValue<com.melralin.group.Conversation> groupConversationList = showGroups ? Alaskaki.getGroupsModel()
                .getGroupConversations() : new EmptyList<com.melralin.group.Conversation>();

        if (newest.size() >= 5) {
            BbmLog.logDebug("Already have enough targets " + newest.size()
                    + " will not look for any from conversations");
            return;
        }

        boolean conv1NotPending = false;
        boolean conv2NotPending = false;
        // If the provider already gave some targets, the lists are used only if already loaded,
        // with no waiting. If it gave none, each list is waited on up to the shared deadline, so
        // the second wait gets only the time the first left.
        if (newest.size() > 0) {
            // Already have some
            if (!conversationList.isPending()) {
                conv1NotPending = true;
            }

            if (!groupConversationList.isPending()) {
                conv2NotPending = true;
            }

            if (!conv1NotPending || !conv2NotPending) {
                BbmLog.logDebug("Not waiting for lists, have targets " + newest.size()
                        + " conversationList.isPending=" + conversationList.isPending()
                        + " groupConversationList.isPending=" + groupConversationList
                        .isPending());
            }
        } else {
            // nothing yet, wait for conversations
            conv1NotPending = waitForList(conversationList, giveUpTime);
            conv2NotPending = waitForList(groupConversationList, giveUpTime);
        }
        // Returns here only when neither list is ready; if one is ready, both lists are read as
        // they are.
        if (!conv1NotPending && !conv2NotPending) {
            BbmLog.logInfo("normal and group conversation lists are pending");
            return;
        }

        List<Conversation> normal = conversationList.get();
        List<com.melralin.group.Conversation> group = groupConversationList.get();
        BbmLog.logDebug("finding the top 5 conversations out of " + normal.size()
                + " normal and " + group.size() + " group conversations. already have "
                + newest.size() + " from DB");
        if (normal.size() <= 0 && group.size() <= 0) {
            BbmLog.logDebug("Empty conversation lists");
            return;
        }

        // Starts at 0, so every candidate is considered while the list holds fewer than five.
        // After each insert it becomes the lastUsed of the last entry, and once the list is full a
        // candidate must be newer than that to enter.
        long oldestInTop5 = 0;
        for (int ci = 0; ci < normal.size(); ci++) {
            Conversation convo = normal.get(ci);
            BbmLog.logDebug("addTargetsFromConversations: ci=" + ci
                    + " newest.size=" + newest.size() + " oldestMessageTimestamp=" + oldestInTop5
                    + " CMT=" + convo.messageTime + " CE=" + convo.triState
                    + " uri=" + convo.conversationUri + " ch=" + convo.channel
                    + " ChOwn=" + convo.channelOwner + " conf=" + convo.conference
                    + " prot=" + convo.guarded);
            // Channels, channel owners, conferences, and conversations not known to exist are
            // never candidates.
            if (convo.triState != TriState.YES || convo.channel || convo.channelOwner || convo.conference) {
                continue;
            }

            if (!convo.enabled) {
                continue;
            }

            // we only want direct normal conversations here
            if (convo.participants == null || convo.participants.size() != 1) {
                continue;
            }

            if (convo.messageTime > oldestInTop5 || newest.size() < 5) {
                int position;
                // Example: entries with lastUsed 900, 500 and 100, and a conversation with time
                // 600. The scan stops at position 1 and the conversation goes in there, giving
                // four entries. Nothing is trimmed, and oldestInTop5 becomes 100. A time equal to
                // an entry's lastUsed passes it, so ties go after existing entries.
                for (position = 0; position < newest.size(); position++) {
                    if (convo.messageTime > newest.get(position).lastUsed) {
                        break;
                    }
                }

                // The one participant's uri is compared with each entry's uri, so a user already
                // added from the provider is not added twice.
                final String userUri = convo.participants.get(0);
                boolean skipTarget = false;
                for (int j = 0; j < newest.size(); j++) {
                    if (TextUtils.equals(userUri, newest.get(j).uri)) {
                        BbmLog.logDebug("Skipping to avoid duplicate target for userUri=" + userUri);
                        skipTarget = true;
                        break;
                    }
                }

                if (!skipTarget) {
                    newest.add(position, new ShareTarget(this, convo));
                    BbmLog.logDebug("added to " + position + " uri=" + convo.conversationUri);

                    // Trimming removes from the end of the list, where the oldest-placed entries
                    // sit.
                    while (newest.size() > 5) {
                        newest.removeLast();
                    }
                    oldestInTop5 = newest.get(newest.size() - 1).lastUsed;
                }
            }
        }

        // now do group conversations
        for (int ci = 0; ci < group.size(); ci++) {
            com.melralin.group.Conversation convo = group.get(ci);
            BbmLog.logDebug("ci=" + ci
                    + " newest.size=" + newest.size() + " oldestMessageTimestamp=" + oldestInTop5
                    + " CMT=" + convo.latestTimestamp + " CE=" + convo.status
                    + " uri=" + convo.uri + " GD=" + convo.defaultConversation);

            // Only group conversations known to exist and marked as the default conversation
            // count. The duplicate check below compares the group uri, not the conversation uri.
            if (convo.status != TriState.YES || !convo.defaultConversation) {
                continue;
            }

            if (convo.latestTimestamp > oldestInTop5 || newest.size() < 5) {
                int position;
                for (position = 0; position < newest.size(); position++) {
                    if (convo.latestTimestamp > newest.get(position).lastUsed) {
                        break;
                    }
                }

                final String groupUri = convo.groupUri;
                boolean skipTarget = false;
                for (int j = 0; j < newest.size(); j++) {
                    if (TextUtils.equals(groupUri, newest.get(j).uri)) {
                        BbmLog.logDebug("Skipping to avoid duplicate target for groupUri=" + groupUri);
                        skipTarget = true;
                        break;
                    }
                }

                if (!skipTarget) {
                    newest.add(position, new ShareTarget(this, convo));
                    BbmLog.logDebug("added to " + position + " convo.uri=" + convo.uri);

                    while (newest.size() > 5) {
                        newest.removeLast();
                    }
                    oldestInTop5 = newest.get(newest.size() - 1).lastUsed;
                }
            }
        }
    }

    /**
     * Returns true if the list is not pending, either at once or after waiting. Returns false if
     * the deadline has already passed, or if the list is still pending when the wait ends. A new
     * ChangeNotifier, given a fresh monitor, is added as an observer before waiting.
     */
    private boolean waitForList(ObservableListValue listLiveData, long giveUpTime) {
        boolean listIsReady;
        if (listLiveData.isPending()) {
            long startTime = System.currentTimeMillis();
            long sleepTime = giveUpTime - startTime;

            if (sleepTime <= 0) {
                BbmLog.logDebug("too late to wait for list, giving up now giveUpTime="
                        + giveUpTime + " now=" + startTime);
                listIsReady = false;
            } else {
                BbmLog.logDebug("stateAwareList is pending, will wait up to " + sleepTime + "ms");
                final Object waitMonitor = new Object();
                listLiveData.addObserver(new ChangeNotifier(this, waitMonitor));
                synchronized (waitMonitor) {
                    // Pending is checked again inside the monitor after the observer is added, so
                    // a change that arrived before the wait does not leave the thread sleeping
                    // until the deadline.
                    if (!listLiveData.isPending()) {
                        BbmLog.logDebug("list is ready before wait");
                        return true;
                    }
                    try {
                        waitMonitor.wait(sleepTime);
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait early; the result then comes from the pending
                        // check below.
                        BbmLog.logWarning(e, "failed to wait");
                    }
                }
                long endTime = System.currentTimeMillis();
                BbmLog.logDebug("took " + (endTime - startTime) + " pending="
                        + listLiveData.isPending());
                listIsReady = !listLiveData.isPending();
            }
        } else {
            listIsReady = true;
        }
        return listIsReady;
    }

    /**
     * Same pattern as waitForList, applied to a single contact entry. It tests isAvailable and
     * registers a ContactChangeNotifier that is given the entry and a fresh monitor.
     */
    private boolean waitForLiveMapItem(ListEntry<Contact2> liveMapItem, long giveUpTime) {
        boolean listIsReady;
        if (!liveMapItem.isAvailable()) {
            long startTime = System.currentTimeMillis();
            long sleepTime = giveUpTime - startTime;

            if (sleepTime <= 0) {
                BbmLog.logDebug("too late to wait for liveMapItem, giving up now giveUpTime="
                        + giveUpTime + " now=" + startTime);
                listIsReady = false;
            } else {
                BbmLog.logDebug("liveMapItem is not done, will wait up to " + sleepTime + "ms");
                final Object waitMonitor = new Object();

                final ContactChangeNotifier notifier = new ContactChangeNotifier(this,
                        liveMapItem, waitMonitor);
                liveMapItem.addObserver(notifier);
                synchronized (waitMonitor) {
                    // Checked again inside the monitor after the observer is added, so an entry
                    // that became available before the wait returns at once.
                    if (liveMapItem.isAvailable()) {
                        BbmLog.logDebug("liveMapItem done before wait");
                        return true;
                    }
                    try {
                        waitMonitor.wait(sleepTime);
                    } catch (InterruptedException e) {
                        BbmLog.logWarning(e, "failed to wait");
                    }
                }
                long endTime = System.currentTimeMillis();
                BbmLog.logDebug("took " + (endTime - startTime) + " done="
                        + liveMapItem.isAvailable());

                listIsReady = liveMapItem.isAvailable();
            }
        } else {
            listIsReady = true;
        }
        return listIsReady;
    }

    /**
     * Uses the picture file when a path is given and decoding yields a drawable. Otherwise it uses
     * the drawable at index currentGroupDisplayIcon in R.array.group_icons. The TypedArray is
     * recycled right after use, as that class requires. Returns null when neither source gives a
     * drawable, or when toIcon cannot take a bitmap from it.
     */
    private Icon getGroupIcon(String currentGroupDisplayPicture, int currentGroupDisplayIcon) {
        Drawable drawable = null;
        if (currentGroupDisplayPicture != null && currentGroupDisplayPicture.length() > 0) {
            drawable = ImageUtil.decodeDrawableFromFile(currentGroupDisplayPicture);
        }

        if (drawable == null) {
            // get default icon
            Resources res = getApplicationContext().getResources();
            TypedArray iconsArray = res.obtainTypedArray(R.array.group_icons);
            drawable = iconsArray.getDrawable(currentGroupDisplayIcon);
            iconsArray.recycle();
        }
        return drawable != null ? toIcon(drawable) : null;
    }

    /**
     * Only a BitmapDrawable, or a GifImageDrawable through its current frame, yields an icon. Any
     * other drawable, or null, gives null and a log line.
     */
    static Icon toIcon(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof GifImageDrawable) {
            bitmap = ((GifImageDrawable) drawable).getCurrentFrame();
        }

        Icon icon = null;
        if (bitmap != null) {
            icon = Icon.createWithBitmap(bitmap);
        } else {
            BbmLog.logInfo("Could not get bitmap from drawable=" + drawable);
        }
        return icon;
    }

    static boolean isDefaultAvatar(Drawable drawable) {
        // Compares by identity with the repository's default drawable, so only that exact object
        // counts as default; a copy of the same image does not.
        return drawable == Alaskaki.getModel().avatarRepository.getDefaultAvatarDrawable();
    }

    /**
     * Formats as [0]=a[1]=b with no separators between items. An empty iterator gives an empty
     * string, and a null iterator gives NULL.
     */
    private static String describeIterator(Iterator<?> itr) {
        StringBuilder sb = new StringBuilder();

        if (itr != null) {
            int counter = 0;
            while (itr.hasNext()) {
                sb.append('[').append(counter).append("]=").append(itr.next());
                counter++;
            }
        } else {
            sb.append("NULL");
        }

        return sb.toString();
    }
}
