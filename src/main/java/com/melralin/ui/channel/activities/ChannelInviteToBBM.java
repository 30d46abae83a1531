/*
 * Screen that shows a contact's name and a display-wide square avatar for a channel invite, with a
 * menu item that opens a chat with that contact. onCreate reads imageUri, userName and userUri
 * from the intent extras and builds a ChannelInviteRefresher. The refresher runs between onResume
 * and onPause and updates the avatar, the progress bar and protectedChatEnabled through the
 * package-private fields. When that flag changes, the refresher calls invalidateOptionsMenu, so
 * onPrepareOptionsMenu shows or hides the reset item.
 */
package com.melralin.ui.channel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.activities.ConversationActivity;
import com.melralin.util.image.ImageUtil;
import com.google.common.util.concurrent.ListenableFuture;

public class ChannelInviteToBBM extends ChildActivity
{
    ObservingImageView avatarView;

    String imageUri;
    private String userName;

    String userUri;
    private ObservableMonitor refresher;

    private InlineImageTextView userNameView;

    ProgressBar progressBar;
    boolean protectedChatEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_invite_to_bbm);

        // initialize variables
        Toolbar toolbar = (Toolbar)findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, "");

        // The launching intent must carry extras, because getExtras is dereferenced directly; a
        // missing key leaves its field null.
        Bundle extras = getIntent().getExtras();
        imageUri = extras.getString("imageUri");
        userName = extras.getString("userName");
        userUri = extras.getString("userUri");

        avatarView = (ObservingImageView)findViewById(R.id.channel_invite_to_bbm_user_avatar);
        avatarView.setLimitedLengthAnimation(false);
        avatarView.setOnClickListener(new AvatarClickListener(this));

        progressBar = (ProgressBar)findViewById(R.id.channel_invite_to_bbm_progress_bar);
        progressBar.setVisibility(View.VISIBLE);

        refresher = new ChannelInviteRefresher(this);

        userNameView = (InlineImageTextView)findViewById(R.id.channel_invite_to_bbm_user_name);
        userNameView.setText(userName);

        // set the size of the avatar
        int size = ImageUtil.getDisplaySize(this).x;
        // The avatar is made square at the display's pixel width, so a 1080-pixel-wide display
        // gives a 1080 by 1080 view; requestLayout applies the new params.
        avatarView.getLayoutParams().width = size;
        avatarView.getLayoutParams().height = size;

        avatarView.requestLayout();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_invite_channel, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        MenuItem resetPChatMenu = menu.findItem(R.id.reset_protected_chat);
        // The reset item follows protectedChatEnabled, which the refresher sets to true when the
        // contact is the current user.
        resetPChatMenu.setVisible(protectedChatEnabled);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = false;

        switch (item.getItemId())
        {
            // The invite item is marked handled and nothing else happens.
            case R.id.channel_invite:
                handled = true;
                break;

            case R.id.channel_openchat:
                {
                    // get() blocks the calling thread until the resolved name is available.
                    ListenableFuture<String> priUri = MessageTextHelper.fetchResolvedName(userUri);
                    Intent intent = new Intent(this, ConversationActivity.class);
                    try
                    {
                        intent.putExtra("conversation_uri", priUri.get());
                    }
                    catch (Exception e)
                    {
                        // If resolving fails, the error is logged and the conversation still
                        // opens, just without a conversation_uri extra.
                        BbmLog.logError(e);
                    }
                    startActivity(intent);
                }
                handled = true;
                break;
        }

        // Items that match neither case return false without reaching the superclass handler.
        return handled;
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // The refresher runs only while the screen is resumed, so this stop must stay paired with
        // the start in onResume.
        refresher.stop();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        refresher.start();
    }
}
