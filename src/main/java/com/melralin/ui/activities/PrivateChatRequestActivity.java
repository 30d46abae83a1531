/*
 * Shows a private chat request, incoming or outgoing, for the conversation named in the intent.
 * onCreate and onNewIntent read the conversation URI and direction from the extras. onStart uses
 * the direction to show accept and ignore actions for an incoming request, or only a dismiss
 * action for an outgoing one, and then looks up the name and avatar views. A monitor runs between
 * onResume and onPause, and pressing back registers a stop-conversation message with the Remove
 * action.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.WatchedActivity;
import com.melralin.model.ConversationStopAction;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.ui.AvatarView;

public class PrivateChatRequestActivity extends WatchedActivity {

    TextView displayNameView;

    AvatarView avatarView;

    /**
     * Replaced by onNewIntent, so pressing back sends the stop for the most recently delivered
     * conversation.
     */
    String conversationUri;

    private boolean isIncoming;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_private_chat_request);

        this.conversationUri = getIntent().getStringExtra("extra_conversation_uri");
        // A missing extra counts as outgoing, because the default is false.
        this.isIncoming = getIntent().getBooleanExtra("extra_is_incoming", false);

        setTitle(getString(R.string.private_chat_request_incoming_subtitle));
    }

    @Override
    protected void onStart() {
        super.onStart();
        final TextView privateChatTypeText = (TextView) findViewById(R.id.incomingCallTypeText);
        if (this.isIncoming) {
            final View acceptButton = findViewById(R.id.acceptCallButton);
            acceptButton.setVisibility(View.VISIBLE);
            final View ignoreButton = findViewById(R.id.ignoreCallButton);

            acceptButton.setOnClickListener(new PrivateChatRequestClickListener(this));
            ignoreButton.setOnClickListener(new RejectRequestClickListener(this));

            privateChatTypeText.setText(R.string.private_chat_request_incoming_subtitle);
        } else {
            // For outgoing requests the ignore button is reused as the dismiss action, with a
            // different listener.
            findViewById(R.id.acceptCallButton).setVisibility(View.GONE);
            findViewById(R.id.ignoreCallButton).setOnClickListener(new DismissRequestClickListener(this));

            privateChatTypeText.setText(R.string.private_chat_request_outgoing_subtitle);
        }
        this.displayNameView = (TextView) findViewById(R.id.incomingCallDisplayName);
        this.avatarView = (AvatarView) findViewById(R.id.incomingCallerAvatar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.callStateListener.start();
    }

    @Override
    protected void onPause() {
        this.callStateListener.stop();
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.conversationUri = intent.getStringExtra("extra_conversation_uri");
        this.isIncoming = intent.getBooleanExtra("extra_is_incoming", false);
    }

    @Override
    public void onBackPressed() {
        // The stop message is registered after the superclass handles back and uses the current
        // conversationUri, which is null if no URI extra was given.
        super.onBackPressed();
        ((ObjectStore) Alaskaki.getAdsModel()).register(
                MessageFactory.stopConversation(ConversationStopAction.Remove, conversationUri));
    }

    private ObservableMonitor callStateListener = new PrivateChatRequestLoadTask(this);
}
