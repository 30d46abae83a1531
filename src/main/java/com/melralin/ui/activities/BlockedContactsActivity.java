/*
 * Shows one of two blocked-item lists in a single container, chosen with a segmented control at
 * the top of the screen. onCreate wires the control back to this activity and shows segment 0.
 * Every later selection goes through onSegmentSelected, which rebuilds the content with
 * showFragment and then invalidates the options menu. The two fragment fields hold whichever
 * fragment is currently displayed, and showFragment clears both before building the next one.
 */
package com.melralin.ui.activities;

import android.support.v4.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.model.UserDataModel;
import com.melralin.ui.SegmentSelectListener;
import com.melralin.ui.SegmentedControl;
import com.melralin.ui.appdetails.BlockedInvitesFragment;
import com.melralin.ui.appdetails.BlockedItemsFragment;
import com.melralin.ui.appdetails.BlockedUpdatesFragment;

/**
 * Activity to hold blocked contact data
 */
public class BlockedContactsActivity extends ChildActivity implements SegmentSelectListener {
    /* ADS Model */
    protected UserDataModel component = null;

    /**
     * Fragment for segment 0 while it is displayed, null otherwise; blockedPinsFragment plays the
     * same role for segment 1.
     */
    private BlockedInvitesFragment blockedContactsFragment = null;
    private BlockedUpdatesFragment blockedPinsFragment = null;

    final Handler handler = new Handler();

    public BlockedContactsActivity() {
        super(SettingsCategoriesActivity.class);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        component = Alaskaki.getAdsModel();
        this.setContentView(R.layout.activity_blocked_contacts);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        String title = getResources().getString(R.string.settings_activity_blocked_contacts);
        setupToolbar(toolbar, title);
        final SegmentedControl blockedContactsSelector = (SegmentedControl) findViewById(R.id.blocked_contacts_selector);
        blockedContactsSelector.setOnOptionSelectedListener(this);
        // Nothing is read from savedInstanceState, so segment 0 is shown on every creation,
        // recreation included.
        showFragment(0);
    }

    @Override
    public final void onSegmentSelected(int segment) {
        showFragment(segment);
        // invalidate call to show/hide the correct menu items
        invalidateOptionsMenu();

    }

    /**
     * Both fields are set to null before the switch, so the null checks inside it always pass and
     * each call builds a new fragment, even when the same segment is picked again. For a type
     * other than 0 or 1, theFragment stays null and is passed to replace unchanged.
     */
    private void showFragment(int type) {
        BlockedItemsFragment theFragment = null;
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Take the current fragment out of the transaction and hide its view before
        // the selected one is put into the container.
        if (blockedPinsFragment != null) {
            transaction.remove(blockedPinsFragment);
            if (blockedPinsFragment.getView() != null) {
                blockedPinsFragment.getView().setVisibility(View.GONE);
            }
            blockedPinsFragment = null;
        }

        if (blockedContactsFragment != null) {
            transaction.remove(blockedContactsFragment);
            if (blockedContactsFragment.getView() != null) {
                blockedContactsFragment.getView().setVisibility(View.GONE);
            }
            blockedContactsFragment = null;
        }

        switch (type) {
            case 0:
                if (blockedContactsFragment == null) {
                    blockedContactsFragment = new BlockedInvitesFragment();
                }
                theFragment = blockedContactsFragment;
                break;

            case 1:
                if (blockedPinsFragment == null) {
                    blockedPinsFragment = new BlockedUpdatesFragment();
                }
                theFragment = blockedPinsFragment;
                break;
        }

        // replace swaps out anything still in the container, and commit only schedules the
        // transaction, so the new fragment's view is attached later on the main thread rather than
        // during this call.
        transaction.replace(R.id.blocked_contacts_fragment_container, theFragment);
        transaction.commit();
    }
}
