/*
 * Long-pressing an incoming avatar puts a quote of that sender's name at the start of the window's
 * message input, then moves the cursor to the end.
 */
package com.melralin.ui.messages;

import android.view.View;

import com.melralin.R;
import com.melralin.ui.SendEditText;

final class QuoteOnLongClickListener implements View.OnLongClickListener {
    final IncomingMessageViewHolder owner;
    QuoteOnLongClickListener(final IncomingMessageViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(final View view) {
        final View inputView = view.getRootView().findViewById(R.id.message_input_text);
        boolean handled = false;
        // If the input view is missing or is not a SendEditText, the text is not touched and false
        // leaves the long press unconsumed.
        if (inputView instanceof SendEditText) {
            final SendEditText input = (SendEditText)inputView;
            final String oldText = input.getText().toString();

            final String quoteName = view.getContext().getString(R.string.quote_at_user_name, owner.avatar.getUserName());
            // The prefix check stops repeated long presses from adding the same quote twice.
            if (!oldText.startsWith(quoteName)) {
                input.setText(quoteName + " " + oldText); // put the quote at the beginning
            }

            input.setSelection(input.getText().length());
            handled = true;
        }
        return handled;
    }
}
