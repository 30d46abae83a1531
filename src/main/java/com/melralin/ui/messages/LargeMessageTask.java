package com.melralin.ui.messages;

import android.content.Context;
import android.os.AsyncTask;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.util.TransferFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writes a text too long for one message into a file in the transfer directory. The listener then
 * gets the text's first large_message_populate_text characters, which go in the message itself,
 * and the file's path; it is not called when the file can't be written.
 */
public final class LargeMessageTask extends AsyncTask<Void, Void, String> {
    private final Context context;
    private final String text;
    private final ConversationListener listener;

    public LargeMessageTask(Context context, String text, ConversationListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.text = text;
        this.listener = listener;
    }

    @Override
    protected final String doInBackground(Void... params) {
        File file = new File(TransferFileUtils.getTransferDirectory(context),
                "LargeMessage_" + System.currentTimeMillis() + ".txt");
        try {
            Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            try {
                writer.write(text);
            } finally {
                writer.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            BbmLog.logError(e, "LargeMessageTask: cannot write the large message file");
            return null;
        }
    }

    @Override
    protected final void onPostExecute(String path) {
        if (path != null && listener != null) {
            int length = Math.min(text.length(), context.getResources().getInteger(R.integer.large_message_populate_text));
            listener.onTextLoaded(text.substring(0, length), path);
        }
    }
}
