/*
 * Handles a verified voice request to send a text message to a user or group chat. The thread that
 * calls a(Intent, boolean, Bundle) posts a VoiceMessageTask to the main thread, then blocks on
 * doneLock for up to 20 seconds and returns success. signalDone ends that wait. sendMessage picks
 * user or group name resolution from the recipient uri's scheme and hands the resulting future to
 * ResolveConversationTask or SendGroupMessageTask. For any other scheme, sendMessage calls
 * signalDone itself.
 */
package com.melralin.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.melralin.BbmLog;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.GroupHelper;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

/**
 * Service that receives voice commands
 */

public final class VoiceCommandService extends com.google.android.a.a.b.b_2 {

    /**
     * Guards done, which each command clears before posting its task and signalDone sets once.
     */
    private final Object doneLock = new Object();

    /**
     * Reset to false together with done before each command's task is posted; a(Intent, boolean,
     * Bundle) returns whatever it holds after the wait.
     */
    boolean success;

    private boolean done;

    boolean handled;

    public VoiceCommandService() {
        super();
        BbmLog.logDebug("VoiceCommand: VoiceCommand service created");
    }

    @Override
    public final boolean a() {
        return super.a();
    }

    @Override
    public final boolean a(final Intent intent, final boolean is_verified, final Bundle bundle) {
        BbmLog.logDebug("VoiceCommand: intent=" + intent + " isVerified=" + is_verified
                + " bundle=" + bundle);
        // An unverified request is refused before its extras are read.
        if (!is_verified) {
            BbmLog.logWarning("Ignoring intent=" + intent + " bundle=" + bundle);
            return false;
        }

        if (intent != null) {
            final Bundle extras = intent.getExtras();
            if ("com.google.android.voicesearch.SEND_MESSAGE_TO_CONTACTS".equals(intent.getAction())) {
                if (extras != null) {
                    final String contactsDbUri = extras.getString("com.google.android.voicesearch.extra.RECIPIENT_CONTACT_URI");
                    final String friendlyJid = extras.getString("com.google.android.voicesearch.extra.RECIPIENT_CONTACT_CHAT_ID");
                    final String textToSend = extras.getString(Intent.EXTRA_TEXT);

                    // The chat id and text are required. contactsDbUri may be null; it is only
                    // passed on and logged.
                    if (!TextUtils.isEmpty(friendlyJid) && !TextUtils.isEmpty(textToSend)) {
                        final VoiceMessageTask task = new VoiceMessageTask(this, contactsDbUri, friendlyJid, textToSend);

                        BbmLog.logDebug("VoiceCommand: about to pass to UI thread for userUri=" + friendlyJid
                                + " contactsDbUri=" + contactsDbUri);
                        // Both flags are reset under the lock before posting, so a done left true
                        // by an earlier command cannot let this one skip its wait.
                        synchronized (doneLock) {
                            done = false;
                            success = false;
                        }
                        // The task runs on the main thread while this thread blocks below.
                        new Handler(Looper.getMainLooper()).post(task);

                        // wait for UI thread to finish
                        final long start = System.currentTimeMillis();

                        // don't attempt to wait if we have already finished
                        if (!done) {
                            BbmLog.logDebug("VoiceCommand: about block service thread waiting for finish");
                            try {
                                // done is first read without the lock only as a shortcut. The read
                                // inside the lock is the one that counts, since signalDone could
                                // run between the two reads.
                                synchronized (doneLock) {
                                    // need to check again after acquiring lock
                                    if (!done) {
                                        // Waits at most 20 seconds, and a notify from signalDone
                                        // ends the wait early. On timeout the method goes on and
                                        // returns success as it stands.
                                        doneLock.wait(20000);
                                    } else {
                                        BbmLog.logDebug("VoiceCommand: finished before started wait");
                                    }
                                }
                                BbmLog.logDebug("VoiceCommand: done waiting, mDone=" + done + " mSuccess=" + success);
                            } catch (final InterruptedException e) {
                                BbmLog.logWarning(e);
                            }
                        } else {
                            BbmLog.logDebug("VoiceCommand: don't need to block thread. mSuccess=" + success);
                        }

                        final long taken = System.currentTimeMillis() - start;
                        BbmLog.logDebug("VoiceCommand: Done waiting for UI thread, took " + taken
                                + " ms for userUri=" + friendlyJid + " contactsDbUri=" + contactsDbUri
                                + " mSuccess=" + success);
                    } else {
                        BbmLog.logDebug("VoiceCommand: Ignoring intent missing mandatory extras userUri=" + friendlyJid
                                + " contactsDbUri=" + contactsDbUri);
                    }
                } else {
                    BbmLog.logDebug("VoiceCommand: Ignoring intent with null extras");
                }
            } else {
                BbmLog.logDebug("VoiceCommand: Ignoring intent with action=" + intent.getAction());
            }
        } else {
            BbmLog.logWarning("VoiceCommand: NULL intent for voice command");
        }
        return success;
    }

    /**
     * Sets done once per command and wakes the waiting thread, and later calls change nothing. Holding
     * doneLock makes the flag visible to the waiter.
     */
    final void signalDone() {
        synchronized (doneLock) {
            if (!done) {
                done = true;
                doneLock.notify();
            }
        }
    }

    // Opens the user or group chat for the uri, then sends the text once the chat is available
    static void sendMessage(VoiceCommandService service, String contactsDbUri, String userUri, String text) {
        // The uri scheme picks the path. A user uri resolves its chat name through
        // MessageTextHelper, a group uri through GroupHelper, and the listener task carries on the
        // send once the future completes.
        if (userUri.startsWith("bbmpim://")) {
            ListenableFuture<String> chatFuture = MessageTextHelper.fetchResolvedName(userUri);
            BbmLog.logDebug("VoiceCommand: requested to start chat userUri=" + userUri);
            // With directExecutor the listener runs on the thread that completes the future, or at
            // once on this thread if the future is already complete.
            chatFuture.addListener(new ResolveConversationTask(service, chatFuture, userUri, text), MoreExecutors.directExecutor());
            BbmLog.logDebug("VoiceCommand: sendUserMessage: done for userUri=" + userUri);
        } else if (userUri.startsWith("bbgpim://group/")) {
            ListenableFuture<String> chatFuture = GroupHelper.resolveGroupNameAsync(userUri);
            chatFuture.addListener(new SendGroupMessageTask(service, chatFuture, userUri, text), MoreExecutors.directExecutor());
            BbmLog.logDebug("VoiceCommand: sendGroupMessage: done");
        } else {
            BbmLog.logWarning("VoiceCommand: Ignoring unexpected userUri=" + userUri + " for contactsDbUri=" + contactsDbUri);
            // For an unknown scheme nothing is sent, and done is signalled here so the waiting
            // thread is released before its 20-second timeout.
            service.signalDone();
        }
    }
}
