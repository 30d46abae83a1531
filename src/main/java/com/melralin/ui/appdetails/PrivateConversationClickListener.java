/*
 * Click handler for the private-chat row that opens PrivateConversationActivity for the current
 * private conversation, passing its URI as the conversation_uri extra; it does nothing when the
 * URI is null or empty.
 */
package com.melralin.ui.appdetails;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.ui.activities.PrivateConversationActivity;

final class PrivateConversationClickListener implements View.OnClickListener {
    final ChatsFragment fragment;

    PrivateConversationClickListener( ChatsFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    // clicked on the 'Private Chat' view. Launch the PrivateConversationActivity
    public final void onClick( View v ) {
        final String conversationUri = Alaskaki.getAdsModel().imageLoader.currentConversation.getValue();
        if ( !TextUtils.isEmpty( conversationUri )) {
            // launch the private chat for viewing
            final Intent privateChat = new Intent( fragment.context, PrivateConversationActivity.class );
            // NEW_TASK lets startActivity succeed even when fragment.context is not an activity,
            // which Android requires for starts from outside an activity.
            privateChat.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            privateChat.putExtra( "conversation_uri", conversationUri );
            fragment.context.startActivity( privateChat );
        }
    }
}
