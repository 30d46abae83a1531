/*
 * Dialog button handler that deletes one system message by id: it builds a single-element JSON
 * list holding the id and registers a list-remove request for the systemMessage type with the ads
 * model's object store.
 */
package com.melralin.ui.appdetails;

import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.google.common.collect.Lists;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class SystemMessageDialogClickListener implements DialogInterface.OnClickListener {
    final ChatsFragment fragment;
    final String messageId;

    SystemMessageDialogClickListener( ChatsFragment fragment, String messageId ) {
        this.fragment = fragment;
        this.messageId = messageId;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which ) {
        // delete the system message
        try {
            // The delete runs for any button, since which is not checked.
            JSONObject json = new JSONObject().put( "id", messageId );
            ArrayList jsonList = Lists.newArrayList( new JSONObject[] { json } );
            ((ObjectStore) Alaskaki.getAdsModel()).register( MessageFactory.requestListRemove( jsonList, "systemMessage" ) );
        } catch ( JSONException e ) {
            // On a JSONException the error is logged and no remove request is registered.
            BbmLog.logError( e, getClass() );
        }
    }

}
