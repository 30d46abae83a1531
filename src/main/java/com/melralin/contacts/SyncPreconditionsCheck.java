/*
 * Decides when the initial sync can start. checkDone returns false while something is not ready.
 * It returns true once init has been handed off, or when a required list is null, or when unit
 * tests are running. The readiness checks are: the push-registration-filtered user list is loaded,
 * the group list is loaded, and the avatar directory is non-empty. After these pass, it attaches
 * the manager's state listener to the session and presence connection, marks init started, and
 * scans users and groups. If the scan succeeds, copies go to initWithUsersAndGroups.
 */
package com.melralin.contacts;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.group.Group;
import com.melralin.model.Contact2;
import com.melralin.model.ObjectStore;
import com.melralin.model.PushRegistrationFilter;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class SyncPreconditionsCheck extends ConditionMonitor {
    final ContactsSyncManager syncManager;

    SyncPreconditionsCheck(final ContactsSyncManager syncManager) {
        this.syncManager = syncManager;
    }

    @Override
    protected boolean checkDone() throws ObservableException {
        final long timeStart = System.currentTimeMillis();

        // During unit tests this returns true at once, so no listeners are added and no init
        // begins.
        if (Alaskaki.unitTestsRunning) {
            BbmLog.logInfo("ContactsSyncManager: Skipping due to unit tests running");
            return true;
        }

        final ObservableListValue<Contact2> usersValue;
        final ObjectStore model = (ObjectStore) Alaskaki.getAdsModel();
        usersValue = model.getUsers(new PushRegistrationFilter());
        // A null list returns true, which ends the check without starting init. A pending list
        // returns false so the check can run again.
        if (usersValue == null) {
            BbmLog.logWarning("Null users list, stopping");
            return true;
        }
        if (usersValue.isPending()) {
            BbmLog.logDebug("ContactsSyncManager: user list is pending");
            return false;
        }

        final ObservableListValue<Group> groupsValue = Alaskaki.getPresenceModel().getGroups();
        if (groupsValue == null) {
            BbmLog.logWarning("Null groups list, stopping");
            return true;
        }
        if (groupsValue.isPending()) {
            BbmLog.logDebug("ContactsSyncManager: group list is pending");
            return false;
        }

        // The directory is written to the manager before it is validated, so a null or empty value
        // is stored there as well while this check waits.
        syncManager.cacheDir = syncManager.staleListener.get2();
        if (syncManager.cacheDir == null || syncManager.cacheDir.length() == 0) {
            BbmLog.logDebug("ContactsSyncManager: Waiting for mAvatarBaseDirectory=" + syncManager.cacheDir);
            return false;
        }
        
        // These registrations happen before the user and group scans, and those scans can still
        // return false, so a later pass reaches these calls again.
        Alaskaki.getAdsModel().manager.session.addListener(syncManager.stateListener);
        Alaskaki.getPresenceModel().connection.addListener(syncManager.stateListener);
        BbmLog.logDebug("ContactsSyncManager: added message consumer");

        // Marking init started and clearing initDone happen under the same lock that InitSyncTask
        // holds when it drains pendingMessages and sets initDone back to true.
        synchronized (syncManager.lock) {
            ContactsSyncManager.markInitStarted(syncManager);
            syncManager.initDone = false;
        }
        {
            final List<Contact2> usersCopy = new ArrayList<Contact2>(usersValue.get2().size());
            final List<Group> groupsCopy = new ArrayList<Group>(groupsValue.get2().size());
            final List<Contact2> usersUnprocessed = usersValue.get2();
            BbmLog.logDebug("ContactsSyncManager: about to process "
                    + usersUnprocessed.size() + " users in list");
            int totalUserCount = 0;
            int usersAreContactCount = 0;
            int usersExistCount = 0;
            final Iterator<Contact2> userIt = usersUnprocessed.iterator();
            while (userIt.hasNext()) {
                final Contact2 user = userIt.next();
                totalUserCount++;
                // A single MAYBE user aborts the whole pass and discards any copies already made.
                // For example, given [YES contact, MAYBE], the first user is copied, then false is
                // returned, and the next pass starts over.
                if (user.status == TriState.MAYBE) {
                    BbmLog.logDebug("ContactsSyncManager: stop processing user"
                            + " exists=" + user.status
                            + " for " + user);
                    return false;
                }
                // Only users that are YES and also contacts are copied. YES non-contacts are
                // counted but not copied, and any other status is skipped. For example, given [YES
                // contact, YES non-contact, NO], the counts are total 3, exist 2, contact 1, and
                // one copy is made.
                if (user.status == TriState.YES) {
                    usersExistCount++;
                    if (user.isContact) {
                        usersAreContactCount++;
                        // A new Contact2 built from the list entry is handed on instead of the
                        // live list element.
                        usersCopy.add(new Contact2(user));
                    }
                } else {
                    BbmLog.logDebug("ContactsSyncManager: skipping processing user"
                            + " exists=" + user.status
                            + " for " + user);
                }
            }
            {
                final long duration = System.currentTimeMillis() - timeStart;
                BbmLog.logDebug("ContactsSyncManager: took so far " + duration + " totalUserCount="
                        + totalUserCount + " usersExistCount=" + usersExistCount
                        + " usersAreContactCount=" + usersAreContactCount
                        + " total users=" + usersUnprocessed.size());
            }

            final List<Group> groupsUnprocessed = groupsValue.get2();
            BbmLog.logDebug("ContactsSyncManager: about to process "
                    + groupsUnprocessed.size() + " groups in list");
            int totalGroupsCount = 0;
            int groupsExistCount = 0;
            final Iterator<Group> groupIt = groupsUnprocessed.iterator();
            while (groupIt.hasNext()) {
                final Group group = groupIt.next();
                totalGroupsCount++;
                // Groups are handled more strictly than users: any status other than YES,
                // including NO, aborts the pass. Every group that passes is copied.
                if (group.status != TriState.YES) {
                    BbmLog.logDebug("ContactsSyncManager: stop processing group"
                            + " exists=" + group.status
                            + " for " + group);
                    return false;
                }
                groupsExistCount++;
                groupsCopy.add((Group) group.copy());
            }

            {
                final long duration = System.currentTimeMillis() - timeStart;
                BbmLog.logDebug("ContactsSyncManager: runUntilTrue: took so far " + duration
                        + " totalGroupsCount="
                        + totalGroupsCount + " groupsExistCount=" + groupsExistCount);
            }

            // Only the copied lists are passed on. Returning true afterwards ends this check.
            ContactsSyncManager.initWithUsersAndGroups(syncManager, usersCopy, groupsCopy);

            {
                final long duration = System.currentTimeMillis() - timeStart;
                BbmLog.logDebug("ContactsSyncManager: runUntilTrue: done took=" + duration
                        + " totalUserCount="
                        + totalUserCount + " usersExistCount=" + usersExistCount
                        + " usersAreContactCount=" + usersAreContactCount
                        + " totalGroupsCount="
                        + totalGroupsCount + " groupsExistCount=" + groupsExistCount);
            }
            return true;
        }
    }

}
