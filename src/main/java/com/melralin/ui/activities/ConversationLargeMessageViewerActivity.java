/*
 * Displays the full text of a large message read from a file path passed in the intent, with menu
 * actions to copy the text or forward the file. onCreate takes the path. onResume starts a
 * LargeMessageReadTask, which reports to LargeMessageTextListener, while messageText is still
 * blank, and otherwise shows the stored text. Copy depends on messageText and forward on
 * messageFilePath, and each logs an error and does nothing when its value is empty.
 */
package com.melralin.ui.activities;

import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.ui.messages.LargeMessageReadTask;
import com.melralin.ui.share.SingleEntryShareActivity;
import com.melralin.util.CommonUtils;
import com.melralin.util.StringUtils;

public class ConversationLargeMessageViewerActivity extends ChildActivity
{

    private String messageFilePath;
    String messageText;
    TextView messageView;

    public ConversationLargeMessageViewerActivity()
    {
        messageFilePath = "";
        messageText = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_large_message_viewer);
        Toolbar mainToolbar = (Toolbar)findViewById(R.id.main_toolbar);
        setupToolbar(mainToolbar, getResources().getString(R.string.message));
        // A missing or blank extra leaves the path empty, and forward then refuses to act.
        if(getIntent().getExtras() != null && !StringUtils.isBlank(getIntent().getExtras().getString("ConversationLargeMessageViewerActivity.extra.largeMessageUri")))
        {
            messageFilePath = getIntent().getExtras().getString("ConversationLargeMessageViewerActivity.extra.largeMessageUri");
            getIntent().getExtras().remove("ConversationLargeMessageViewerActivity.extra.largeMessageUri");
        } else
        {
            messageFilePath = "";
        }
        messageView = (TextView)findViewById(R.id.large_message_textview);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The file is read only while the text is blank, so a resume after the text has loaded
        // reuses it. loadFullMessage is set before execute because execute starts the task.
        if(StringUtils.isBlank(messageText))
        {
            LargeMessageReadTask loadTask = new LargeMessageReadTask(messageFilePath, this, new LargeMessageTextListener(this));
            loadTask.loadFullMessage = true;
            loadTask.execute(new Void[0]);
        } else
        {
            messageView.setText(messageText);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.largemessage_view_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
        case R.id.large_message_copy:
            // Copying is refused until the text has loaded.
            if(TextUtils.isEmpty(messageText))
            {
                BbmLog.logError("ConversationLargeMessageViewerActivity: message text is empty, cannot copy text", new Object[0]);
            } else
            {
                ClipData clipData = ClipData.newPlainText("simple text", messageText);
                CommonUtils.setClipboardData(this, clipData);
                CommonUtils.showToast(this, getString(R.string.message_copied));
            }
            // Returning true marks the item as handled, whether the action ran or was refused.
            return true;

        case R.id.large_message_forward:
            if(TextUtils.isEmpty(messageFilePath))
                BbmLog.logError("ConversationLargeMessageViewerActivity: mMessageFilePath is empty, cannot forward text", new Object[0]);
            else
                startActivity((new Intent(this, SingleEntryShareActivity.class)).putExtra("forwardLargeMessageToConversation", messageFilePath));
            // Forwarding passes the file path, not the text, so it works before the text has
            // loaded.
            return true;
        }
        // Items not handled above go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
