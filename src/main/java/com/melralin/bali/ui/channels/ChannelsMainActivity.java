/*
 * Hosts the channels screen. On first creation it adds a ChannelsMainFragment under the tag
 * "bbm_channels_main_frag"; on recreation it finds that fragment again by tag. A
 * ChannelsMainRefreshTask runs between onResume and onPause and reads mainFragment to update the
 * notifications tab badge. The options menu offers search through ChannelsSearchListener, channel
 * creation, joining by barcode and profile editing. Create and join come back through
 * onActivityResult with request codes 101 and 1000, and a successful create can switch the pager
 * to the My Channels tab.
 */
package com.melralin.bali.ui.channels;

import android.app.Activity;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.invite.InviteHelper;
import com.melralin.ui.activities.ChannelOwnerProfileActivity;
import com.melralin.ui.activities.NewChannelActivity;
import com.melralin.ui.dateofbirth.DateOfBirthDialog;
import com.melralin.util.ChannelUtils;

public final class ChannelsMainActivity extends ChildActivity {
    /**
     * Created once in the constructor with a reference to this activity, then started and stopped
     * by the resume and pause callbacks.
     */
    private final ObservableMonitor refreshTask;
    /**
     * Package-private so ChannelsMainRefreshTask can read it. It is null before onCreate, and
     * after recreation it is null if the tag lookup finds no fragment.
     */
    ChannelsMainFragment mainFragment;
    /**
     * Defaults to true, and is saved and restored under "mShowLocationService".
     */
    private boolean showLocationService;
    
    public ChannelsMainActivity() {
        super();
        this.showLocationService = true;
        
        this.refreshTask = new ChannelsMainRefreshTask(this);
    }
    
    
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_channels_main);
        setupToolbar((Toolbar)this.findViewById(R.id.main_toolbar), this.getResources().getString(R.string.channels, Boolean.valueOf(true)));
        // On recreation the fragment manager restores the fragment by itself, so the reference is
        // looked up again rather than adding a second copy.
        if (savedInstanceState != null) {
            this.showLocationService = savedInstanceState.getBoolean("mShowLocationService", true);
            this.mainFragment = (ChannelsMainFragment)this.getSupportFragmentManager().findFragmentByTag("bbm_channels_main_frag");
        } else {
            final FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            this.mainFragment = new ChannelsMainFragment();
            // The tag given here must match the findFragmentByTag lookup in the recreation branch,
            // or mainFragment comes back null.
            fragmentTransaction.replace(R.id.channel_main_content_frame, this.mainFragment, "bbm_channels_main_frag");
            fragmentTransaction.commit();
        }
    }
    
    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mShowLocationService", this.showLocationService);
    }
    
    @Override
    protected final void onStart() {
        super.onStart();
    }
    
    @Override
    protected final void onResume() {
        super.onResume();
        // Refresh runs only while the activity is in the foreground; onPause stops it again.
        this.refreshTask.start();
    }
    
    @Override
    protected final void onPause() {
        super.onPause();
        this.refreshTask.stop();
    }
    
    @Override
    protected final void onStop() {
        super.onStop();
    }
    
    @Override
    protected final void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.channels_main_menu_items, menu);
        final MenuItem searchItem = menu.findItem(R.id.menu_search_channel);
        if (searchItem != null) {
            // Caps the search field at the full display width in pixels, so the expanded view can
            // span the screen.
            final SearchView searchView = (SearchView)MenuItemCompat.getActionView(searchItem);
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            searchView.setMaxWidth(displayMetrics.widthPixels);
            searchView.setQueryHint(this.getString(R.string.channels_search));
            searchView.setOnQueryTextListener(new ChannelsSearchListener(this));
        }
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_create_channel: {
                BbmLog.logGesture("createButton Clicked", ChannelsMainActivity.class);
                
                // When ChannelUtils.isStatusDisabled() is true, a date-of-birth dialog comes
                // first, and NewChannelDialogListener starts NewChannelActivity after it
                // completes. Both paths use request code 101, so onActivityResult treats them
                // alike.
                if (ChannelUtils.isStatusDisabled()) {
                    final DateOfBirthDialog dateOfBirthDialog = new DateOfBirthDialog(this, false);
                    dateOfBirthDialog.callback = new NewChannelDialogListener(this, dateOfBirthDialog);
                    dateOfBirthDialog.show();
                    return true;
                }
                this.startActivityForResult(new Intent(this, NewChannelActivity.class), 101);
                return true;
            }
            case R.id.menu_join_channel: {
                // Request code 1000 must match the case in onActivityResult that hands the barcode
                // result to InviteHelper.
                InviteHelper.startBarcodeCapture(this, 1000, Alaskaki.getAdsModel().getCurrentUserUri());
                return true;
            }
            case R.id.menu_edit_channel_profile: {
                this.startActivity(new Intent(this, ChannelOwnerProfileActivity.class));
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }
    
    @Override
    protected final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Results that are cancelled or fail are ignored for every
        // request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        
        // The default label is listed first, but Java matches case labels regardless of their
        // order, so 1000 and 101 still reach their branches.
        switch (requestCode) {
            default: {
                break;
            }
            
            case 1000:
                InviteHelper.getInstance(this.getApplicationContext()).handleBarcodeResult(data, this);
                break;
            
            case 101:
                // Tab index 1 is a logical index that the fragment maps through the adapter's
                // reverseIndex; 1 is the My Channels page.
                if (data != null && data.getBooleanExtra("open_my_channels", false)) {
                    this.selectTab(1);
                    break;
                }
                break;
        }
    }
    
    public final void selectTab(final int position) {
        // Does nothing until the fragment reference exists.
        if (this.mainFragment != null) {
            this.mainFragment.selectTab(position);
        }
    }
}
