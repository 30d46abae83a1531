/*
 * Loads a large message's text off the main thread: doInBackground reads and may shorten the
 * file's text, and onPostExecute passes a non-null result to the listener on the main thread.
 */
package com.melralin.ui.messages;

import android.content.Context;
import android.os.AsyncTask;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.util.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Reads a large message's text from its file. Unless loadFullMessage is set, only its first
 * large_message_populate_text characters are handed on. The listener gets the text and the path.
 */
public final class LargeMessageReadTask extends AsyncTask<Void, Void, String> {
    private final String path;
    private final Context context;
    private final ConversationListener listener;
    /**
     * Read in doInBackground, so set it before execute.
     */
    public boolean loadFullMessage;

    public LargeMessageReadTask(String path, Context context, ConversationListener listener) {
        this.path = path;
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected final String doInBackground(Void... params) {
        // A null path or a read failure returns null, and then the listener is not called.
        if (path == null) {
            return null;
        }
        try {
            String text = FileUtils.readFileText(new File(path));
            // Math.min keeps the end in range: a text shorter than the limit is kept whole instead
            // of throwing.
            if (!loadFullMessage) {
                text = text.substring(0, Math.min(text.length(),
                        context.getResources().getInteger(R.integer.large_message_populate_text)));
            }
            return text;
        } catch (IOException e) {
            BbmLog.logError(e, "LargeMessageReadTask: cannot read " + path);
            return null;
        }
    }

    @Override
    protected final void onPostExecute(String text) {
        if (text != null && listener != null) {
            listener.onTextLoaded(text, path);
        }
    }
}
