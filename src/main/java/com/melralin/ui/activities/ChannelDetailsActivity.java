/*
 * Shows a channel's details by placing a ChannelDetailsFragment for the channel URI into a
 * container, under a toolbar bound to the same channel. The barcode menu item starts a capture
 * with request code 1001, and a RESULT_OK answer returns through onActivityResult to InviteHelper.
 * onResume and onPause start and stop the toolbar refresh and ChannelDetailsRefreshTask together.
 * exitActivity stops the fragment's observers when the activity is leaving.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.channels.ChannelBaseActivity;
import com.melralin.bali.ui.channels.ChannelsMainToolbar;
import com.melralin.invite.InviteHelper;
import com.melralin.ui.appdetails.ChannelDetailsFragment;

/**
 * This activity displays the general look of the channel for this user
 *
 */
public class ChannelDetailsActivity extends ChannelBaseActivity {

    private ChannelDetailsFragment previewFragment;

    private final ObservableMonitor lifecycleListener = new ChannelDetailsRefreshTask(this);

    ChannelsMainToolbar toolbar;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result, whatever its request code, is passed to the barcode handler.
        if (resultCode == Activity.RESULT_OK) {
            InviteHelper.getInstance(getApplicationContext()).handleBarcodeResult(data, this);
        }
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_channel_details);
        toolbar = (ChannelsMainToolbar) findViewById(R.id.channels_main_toolbar);

        setupToolbar(toolbar, "");
        toolbar.bindChannel(this, getChannelUri());
        toolbar.setHeaderClickListener(null);

        android.support.v4.app.FragmentTransaction xact = getSupportFragmentManager().beginTransaction();
        previewFragment = new ChannelDetailsFragment();
        // channelUri is set before the transaction commits, so the fragment has it when it is
        // created.
        previewFragment.channelUri = getChannelUri();
        xact.replace(R.id.channel_preview_fragment_container, previewFragment);
        xact.commit();


    }

    /**
     * Stops the fragment's channel and contact observers and makes its view unclickable; this
     * needs previewFragment from onCreate and a fragment view that already exists.
     */
    @Override
    protected final void exitActivity() throws ObservableException {
        super.exitActivity();
        ChannelDetailsFragment fragment = this.previewFragment;
        fragment.channelObserver.stop();
        fragment.contactObserver.stop();
        fragment.getView().setClickable(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        toolbar.startRefresh();

        lifecycleListener.start();
    }

    @Override
    public void onPause() {
        if (lifecycleListener != null)
            lifecycleListener.stop();

        toolbar.stopRefresh();

        super.onPause();
    }

    /**
     * Leaving is always allowed.
     */
    @Override
    protected final boolean canLeave() throws ObservableException {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.channels_details_menu_items, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        if (menu != null) {
            // Each prepare pass registers a new ChannelDetailsMenuVisibility watch on this menu.
            ConditionMonitor.watch(new ChannelDetailsMenuVisibility(this, menu));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = false;
        switch (item.getItemId()) {
            // Request code 1001 tags the barcode capture started for this channel.
            case R.id.button_channel_barcode:
                InviteHelper.startBarcodeCapture(this, 1001, getChannelUri());
                retVal = true;
                break;
            default:
                // Any other item is logged as unexpected and passed to the superclass.
                BbmLog.logError("Unexpected other menu selected");
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }


}
