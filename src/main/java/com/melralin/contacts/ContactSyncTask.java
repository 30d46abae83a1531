/*
 * Runs ContactsSyncManager.processElements for one message's JSON array on an AsyncTask worker
 * thread, passing along the element type and the fullSync flag.
 */
package com.melralin.contacts;

import android.os.AsyncTask;

import com.melralin.messages.ProtocolMessage;

import org.json.JSONArray;

final class ContactSyncTask extends AsyncTask<Void, Void, Void> {
    final ContactsSyncManager syncManager;

    final ProtocolMessage message;
    final JSONArray jsonArray;
    final String type;
    final boolean forceSync;
    final boolean fullSync;

    ContactSyncTask(
            final ContactsSyncManager syncManager,
            final ProtocolMessage message,
            final JSONArray jsonArray,
            final String type,
            final boolean forceSync,
            final boolean fullSync) {
        this.syncManager = syncManager;
        this.message = message;
        this.jsonArray = jsonArray;
        this.type = type;
        this.forceSync = forceSync;
        this.fullSync = fullSync;
    }

    @Override
    protected Void doInBackground(final Void... params) {
        // All of the work is delegated to processElements. No result is returned, and no
        // onPostExecute step is defined here.
        ContactsSyncManager.processElements(syncManager, message, jsonArray, type, fullSync);
        return null;
    }
}
