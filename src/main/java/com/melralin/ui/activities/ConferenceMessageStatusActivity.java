/*
 * Shows the status details returned for one message of a conversation as a RecyclerView list.
 * onCreate reads the message id and conversation uri from the intent and finishes if either is
 * missing. Each resume registers the stop broadcast receiver and a connection listener, then sends
 * a GetMessageStatusRequest tagged with a cookie. onMessage accepts only getMessageStatusResult
 * replies that carry that cookie and rebuilds statusDetails from them, and onPause removes the
 * receiver and listener again.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.model.GetMessageStatusRequest;
import com.melralin.model.ObjectStore;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.chats.SelectableRecyclerAdapter;
import com.melralin.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConferenceMessageStatusActivity extends Activity
    implements Listener
{

    /**
     * Null until the first matching reply with at least one entry. Each such reply replaces it
     * with a new list.
     */
    ArrayList<ConferenceMessage> statusDetails;
    private SelectableRecyclerAdapter<ConferenceMessage> statusAdapter;
    private String cookie;
    private BroadcastReceiver stopReceiver;
    long messageId;
    String conversationUri;

    public ConferenceMessageStatusActivity()
    {
        stopReceiver = new ConferenceStatusReceiver(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_message_status_activity);

        Intent intent = getIntent();
        // -1 is the missing-id value tested just below.
        messageId = intent.getLongExtra("com.melralin.ui.healthcare.MESSAGE_ID", -1L);
        conversationUri = intent.getStringExtra("com.melralin.ui.healthcare.CONVERSATION_URI");
        if(messageId == -1L || StringUtils.isBlank(conversationUri))
        {
            BbmLog.logError("Missing message id or conversation uri. Cannot display message status", new Object[0]);
            // Finishing inside onCreate skips onStart and onResume, so no status request is sent
            // for an invalid message.
            finish();
        } else
        {
            ConditionMonitor.watch(new ConferenceMessageUpdater(this));
            RecyclerView statusView = (RecyclerView)findViewById(R.id.conference_message_status_list);
            statusAdapter = new ConferenceMessageAdapter(this, this, statusView);
            statusView.setLayoutManager(new LinearLayoutManager(this));
            statusView.setAdapter(statusAdapter);
            GestureDetector gestureDetector = new GestureDetector(this, new TapGestureListener(this));
            GestureTouchListener gestureTouchListener = new GestureTouchListener(this, gestureDetector);
            statusView.addOnItemTouchListener(gestureTouchListener);
            View activityRoot = findViewById(R.id.conference_message_status_root);
            // Clicks on the parent, outside the root view, go to ConferenceCloseClickListener.
            if(activityRoot != null && activityRoot.getParent() != null)
                ((View)activityRoot.getParent()).setOnClickListener(new ConferenceCloseClickListener(this));
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The receiver and listener are registered here and removed in onPause, so replies and the
        // stop broadcast are handled only while the screen is in the foreground.
        registerReceiver(stopReceiver, new IntentFilter("com.melralin.ui.healthcare.STOP_CONFERENCE_MESSAGE_STATUS"));
        Alaskaki.getAdsModel().connection.addListener(this);
        // The cookie ties the reply to this message. For example, message id 42 gives
        // "com.melralin.ui.healthcare.cookie42". Status is requested again on each resume.
        cookie = (new StringBuilder("com.melralin.ui.healthcare.cookie")).append(messageId).toString();
        ((ObjectStore)Alaskaki.getAdsModel()).register(
            (new GetMessageStatusRequest(MessageTextHelper.buildConversationUri(conversationUri), messageId)).setCookie(cookie));
    }

    @Override
    public void onPause()
    {
        super.onPause();
        unregisterReceiver(stopReceiver);
        Alaskaki.getAdsModel().connection.removeListener(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Alaskaki.getAdsModel().connection.removeListener(this);
    }

    @Override
    public final void onMessage(ProtocolMessage message)
    {
        // Other message keys are ignored, and a reply with a different cookie belongs to another
        // request.
        if(message.key.equals("getMessageStatusResult"))
            try
            {
                String messageCookie = message.body.getString("cookie");
                if(cookie.equals(messageCookie))
                {
                    JSONArray statusArray = message.body.getJSONArray("statusDetails");
                    // An empty array leaves any earlier list and the adapter unchanged.
                    if(statusArray.length() > 0)
                    {
                        statusDetails = new ArrayList<>(statusArray.length());
                        for(int i = 0; i < statusArray.length(); i++)
                        {
                            JSONObject statusObject = statusArray.getJSONObject(i);
                            statusDetails.add(new ConferenceMessage(statusObject));
                        }

                        statusAdapter.notifyDataSetChanged();
                    }
                }
            }
            catch(JSONException ex)
            {
                // If parsing fails partway through the array, statusDetails keeps the entries read
                // so far and the adapter is not notified.
                BbmLog.logError(ex);
                BbmLog.logError((new StringBuilder("Unable to parse incoming protocol message:\n")).append(message.toString()).toString(), new Object[0]);
            }
    }

    /**
     * A disconnect needs no action here.
     */
    @Override
    public final void onDisconnected()
    {
    }
}
