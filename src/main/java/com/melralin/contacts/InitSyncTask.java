/*
 * Performs the initial sync on an AsyncTask worker thread. Each user and group copy is first
 * recorded in the manager's uri maps and then synced. Next, under the manager's lock, the messages
 * queued while init ran are taken, initDone is set, and the taken messages are handled. Stale
 * users and groups are then cleaned up against the maps just filled. On every exit path, the
 * finally block clears the manager's initTask reference, but only if that reference still points
 * at this task.
 */
package com.melralin.contacts;

import android.os.AsyncTask;

import com.melralin.BbmLog;
import com.melralin.group.Group;
import com.melralin.messages.ProtocolMessage;
import com.melralin.model.Contact2;

import java.util.List;

final class InitSyncTask extends AsyncTask<Void, Void, Void> {
    final ContactsSyncManager syncManager;
    final List<Contact2> users;
    final List<Group> groups;

    InitSyncTask(
            final ContactsSyncManager syncManager,
            final List<Contact2> users,
            final List<Group> groups) {
        this.syncManager = syncManager;
        this.users = users;
        this.groups = groups;
    }

    @Override
    protected Void doInBackground(final Void... params) {
        try {
            long timeStart = System.currentTimeMillis();
            {
                // create/update all users
                for (final Contact2 user : users) {
                    // Cancellation is polled before each user, group and queued message. An early
                    // return here still runs the finally block, but initDone stays unset because
                    // the locked block below is never reached.
                    if (isCancelled()) {
                        BbmLog.logInfo("ContactsSyncManager: cancelled while processing users");
                        return null;
                    }
                    // The map entry is written before syncUser runs, and this map is later passed
                    // to cleanupStaleContacts. If two users share a uri, the later one replaces
                    // the earlier one in the map.
                    syncManager.usersByUri.put(user.uri, user);
                    ContactsSyncManager.syncUser(syncManager, user);
                }
                }
                
                {
                // create/update all groups
                for (final Group group : groups) {
                    if (isCancelled()) {
                        BbmLog.logInfo("ContactsSyncManager: cancelled while processing groups");
                        return null;
                    }
                    syncManager.groupsByUri.put(group.uri, group);
                    ContactsSyncManager.syncGroup(syncManager, group);
                }
                }

            BbmLog.logDebug("ContactsSyncManager: took=" + (System.currentTimeMillis() - timeStart)
                    + "ms to do initial sync with " + users.size() + " users and " + groups.size() + " groups");

            // handle messages that arrived while init was running
            ProtocolMessage[] messagesToProcess = null;

            // Copying the queue, clearing it and setting initDone happen in one hold of
            // syncManager.lock. Any other code that takes this lock therefore never sees the queue
            // emptied while initDone is still false.
            synchronized (syncManager.lock) {
                // take the pending messages and mark init as done
                if (syncManager.pendingMessages.size() > 0) {
                    // The array is sized to the queue. An empty queue skips this step, so
                    // messagesToProcess stays null and the handling loop below is skipped.
                    messagesToProcess = syncManager.pendingMessages.toArray(
                            new ProtocolMessage[syncManager.pendingMessages.size()]);
                    syncManager.pendingMessages.clear();
                }
                syncManager.initDone = true;
            }

            if (messagesToProcess != null) {
                BbmLog.logDebug("ContactsSyncManager: have " + messagesToProcess.length
                        + " messages to process after init is now done");
                for (final ProtocolMessage message : messagesToProcess) {
                    if (isCancelled()) {
                        BbmLog.logInfo("ContactsSyncManager: cancelled while processing messagesToProcess");
                        return null;
                    }
                    ContactsSyncManager.handleProtocolMessage(syncManager, message);
                }
            }

            {
                // Cleanup runs only after the queued messages are handled: first for users with
                // usersByUri, then for groups with groupsByUri.
                ContactsSyncManager.cleanupStaleContacts(syncManager, 1, syncManager.usersByUri);
                ContactsSyncManager.cleanupStaleContacts(syncManager, 2, syncManager.groupsByUri);
            }

            {
                // timeStart is set before the user loop, so this duration covers syncing, queued
                // messages and cleanup.
                final long duration = System.currentTimeMillis() - timeStart;
                BbmLog.logDebug("ContactsSyncManager: took " + duration + "ms to finish init of " + users.size()
                        + " users and " + groups.size() + " groups");
            }
        } finally {
            synchronized (syncManager.lock) {
                // If initTask now refers to a different task, that reference is left untouched and
                // the mismatch is only logged.
                if (this == syncManager.initTask) {
                    ContactsSyncManager.clearInitTask(syncManager);
                } else {
                    BbmLog.logInfo("ContactsSyncManager: Unexpected mInitWithUsersAndGroups="
                            + syncManager.initTask + " not matching " + this);
                }
            }
        }
        return null;
    }

}
