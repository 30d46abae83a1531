/*
 * End-chat callback that keeps the selected items and forwards them with the user's choices to
 * ChatsFragment.endChats.
 */
package com.melralin.ui.appdetails;

import com.melralin.util.chat.EndChatCallback;

import java.util.ArrayList;

final class ResultCallback implements EndChatCallback {

    final ChatsFragment fragment;
    final ArrayList items;


    ResultCallback( ChatsFragment fragment, ArrayList items ) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void onEndChat( boolean enteredPin, boolean deleteConfirm, boolean isPrivateChat ) {
        // The argument order differs from the callback's: deleteConfirm is passed before
        // enteredPin.
        ChatsFragment.endChats( fragment, items, deleteConfirm, enteredPin, isPrivateChat );
    }

}
