/*
 * Shows the policies in effect as a list with a "turned off" section and a "turned on" section,
 * each under its own header row. updatePolicy records each policy state in policyMap and marks the
 * list dirty. rebuildSections then turns the map into the sections row list, filtered by
 * filterMode and sorted by the comparator, and notifies the adapter. Debug or master builds get
 * mode 2 and a category spinner, other builds get mode 3 and a plain title. The observer task runs
 * only between onResume and onPause.
 */
package com.melralin.ui.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.bali.ui.toolbar.SpinnerToolbar;
import com.melralin.util.ProtectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Displays a list of protection policies that are in effect.
 */
public class ProtectedPolicyActivity extends ChildActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_protected_policies);
        ListView listView = (ListView) findViewById(R.id.policy_listView);
        // Debug or master builds count as testers. They get mode 2, which lists every locked
        // policy, plus the spinner. Other builds get mode 3, which lists only the
        // protection-related types.
        boolean isTester = ProtectionUtils.isDebugOrMasterBuild();
        mode = isTester ? 2 : 3;
        // filterMode is what rebuildSections reads. It starts equal to mode and is not tied to
        // mode afterwards.
        filterMode = mode;
        toolbar = (SpinnerToolbar) findViewById(R.id.counts_toolbar);
        setupToolbarFull(toolbar, getResourceString(R.string.title_applied_policies), true, false);
        spinner = toolbar.getSpinner();
        if (isTester) {
            final ArrayList<String> options = new ArrayList<String>();
            options.add(getResourceString(R.string.policy_category_applied));
            options.add(getResourceString(R.string.update_all));
            // The spinner offers two labels, and a SpinnerSelectionListener bound to this activity
            // handles the choice.
            final ArrayAdapter<String> spinnerAdapter = new SpinnerLabelAdapter(this, this, options);
            final SpinnerSelectionListener spinnerSelectionListener = new SpinnerSelectionListener(this);
            spinnerAdapter.setDropDownViewResource(R.layout.nav_spinner_dropdown_item);
            spinner.setAdapter(spinnerAdapter);
            this.spinner.setOnItemSelectedListener(spinnerSelectionListener);
        } else {
            this.toolbar.setTitle(getResourceString(R.string.title_applied_policies));
            // Outside tester builds the spinner is removed from the layout, so the filter stays at
            // mode 3.
            this.spinner.setVisibility(View.GONE);
        }
        // Sets the same title that setupToolbarFull was given, so both branches end with the
        // applied-policies title.
        updateTitle();
        // rebuildSections calls adapter.notifyDataSetChanged, so it must not run before the
        // adapter is created here.
        this.adapter = new PolicyListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    String getResourceString(final int idResource) {
        return this.getResources().getString(idResource);
    }

    final void updateTitle() {
        this.toolbar.setTitle(this.getResourceString(R.string.title_applied_policies));
    }

    /**
     * Field initializers run before onCreate, so this 2 is only a default until onCreate assigns 2
     * or 3.
     */
    int mode = 2;

    /**
     * Copies mode's initial value at construction time. Later changes to mode do not reach it.
     */
    int filterMode = mode;

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final boolean wasHandled = super.onCreateOptionsMenu(menu);
        return wasHandled;
    }

    private SpinnerToolbar toolbar;
    private Spinner spinner;


    PolicyListAdapter adapter;
    /**
     * Holds one entitlement per policy type. updatePolicy changes an existing entry's enabled flag
     * in place instead of replacing the entry.
     */
    HashMap<PolicyType, PolicyEntitlement> policyMap = new HashMap<PolicyType, PolicyEntitlement>();
    /**
     * Header and entitlement rows in display order. rebuildSections clears and refills the list in
     * place.
     */
    ArrayList<PolicyListItem> sections = new ArrayList<PolicyListItem>();
    /**
     * Set by updatePolicy and cleared at the end of every rebuildSections call.
     */
    boolean dirty = false;


    @Override
    protected void onResume() {
        super.onResume();
        // The observer runs only while the screen is in the foreground. It is stopped again in
        // onPause before super.onPause.
        observer.start();
    }

    @Override
    protected void onPause() {
        this.observer.stop();
        super.onPause();
    }

    /**
     * Stores the state of a policy and returns whether it was new or changed.
     */
    boolean updatePolicy(final PolicyType type, final boolean enabled) {
        boolean changed;
        // Example: the first call for a type adds an entry and returns true. A repeat call with
        // the same flag returns false. A call with the other flag flips the stored flag and
        // returns true.
        if (!policyMap.containsKey(type)) {
            policyMap.put(type, new PolicyEntitlement(this, type, enabled));
            changed = true;
        } else if (policyMap.get(type).enabled != enabled) {
            policyMap.get(type).enabled = enabled;
            changed = true;
        } else {
            changed = false;
        }
        // dirty is set on every call, including the unchanged case, so the next rebuildSections
        // rebuilds even when this call returned false.
        dirty |= true;
        return changed;
    }

    /**
     * Rebuilds the sectioned list from the policy map according to the current filter mode,
     * if anything was marked as changed.
     */
    void rebuildSections() {
        // When nothing was recorded since the last rebuild, the rows stay as they are and the
        // adapter is not notified.
        if (dirty) {
            ArrayList<PolicyEntitlement> inactive = new ArrayList<PolicyEntitlement>();
            ArrayList<PolicyEntitlement> active = new ArrayList<PolicyEntitlement>();
            for (PolicyEntitlement entitlement : policyMap.values()) {
                switch (filterMode) {
                    // Mode 1 lists every policy. Restricted ones go to the turned-off section and
                    // the rest go to the turned-on section.
                    case 1:
                        {
                            if (!entitlement.isRestricted()) {
                                active.add(entitlement);
                                continue;
                            }
                            inactive.add(entitlement);
                            continue;
                        }
                    // Mode 2 lists only locked policies. Unlocked ones are skipped.
                    case 2:
                        if (entitlement.isLocked()) {
                            if (!entitlement.isRestricted()) {
                                active.add(entitlement);
                                continue;
                            }
                            inactive.add(entitlement);
                        }
                        continue;
                    // Mode 3 lists a policy only when it is locked and its type is one of the six
                    // protection types below.
                    case 3:
                        if (entitlement.isLocked()) {
                            // only the protection related policy types are listed in this mode
                            boolean isProtectedType;
                            switch (entitlement.type) {
                                case PROTECTED:
                                case PROTECTED_PLUS:
                                case CLOUD_DS:
                                case ARCHIVING:
                                case SECURE_CALL:
                                case TEAM_CHAT:
                                    isProtectedType = true;
                                    break;
                                default:
                                    isProtectedType = false;
                                    break;
                            }
                            if (isProtectedType) {
                                if (!entitlement.isRestricted()) {
                                    active.add(entitlement);
                                    continue;
                                }
                                inactive.add(entitlement);
                            }
                        }
                        continue;
                    // Any other mode leaves both lists empty, so sections ends up cleared with no
                    // rows.
                    default:
                        continue;
                }
            }
            // Both sections use the same comparator, so rows within a section follow its order.
            Collections.sort(inactive, comparator);
            Collections.sort(active, comparator);
            // The row list is rebuilt from scratch, with turned-off rows placed before turned-on
            // rows.
            sections.clear();
            // A header is added only for a non-empty section. Example: two restricted policies and
            // one unrestricted one give five rows: the TURNED_OFF header, two rows, the TURNED_ON
            // header and one row.
            if (inactive.size() > 0) {
                sections.add(new PolicyListItem(this, PolicyRowKind.TURNED_OFF));
                for (PolicyEntitlement entitlement : inactive) {
                    sections.add(new PolicyListItem(this, entitlement));
                }
            }
            if (active.size() > 0) {
                sections.add(new PolicyListItem(this, PolicyRowKind.TURNED_ON));
                for (PolicyEntitlement entitlement : active) {
                    sections.add(new PolicyListItem(this, entitlement));
                }
            }
            // Notifies only after both sections are fully built, so the adapter never sees a
            // half-filled list.
            adapter.notifyDataSetChanged();
        }
        // Cleared on both paths, so a rebuild happens only after another updatePolicy call.
        dirty = false;
    }

    private AdapterView.OnItemClickListener itemClickListener = new PolicyItemClickListener(this);

    Comparator<PolicyEntitlement> comparator = new ProtectedPolicyComparator(this);
    private final ObservableMonitor observer = new PolicyRefreshTask(this);


}
