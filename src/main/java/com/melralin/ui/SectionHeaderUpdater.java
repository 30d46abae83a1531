/*
 * Monitor that re-binds one section header whenever it evaluates, passing the header view, its
 * section key and that section's items to the adapter's bindHeader. SectionedListAdapter keeps one
 * per header view and stops the old one when the view is reused.
 */
package com.melralin.ui;

import com.melralin.async.ObservableMonitor;

import java.util.List;

final class SectionHeaderUpdater extends ObservableMonitor
{
    final SectionedListAdapter adapter;
    final ListHeaderView headerView;
    final List items;
    final int sectionKey;
    SectionHeaderUpdater(final SectionedListAdapter adapter, final ListHeaderView headerView, final int sectionKey, final List items) {
        this.adapter = adapter;
        this.headerView = headerView;
        this.sectionKey = sectionKey;
        this.items = items;
    }
    
    @Override
    public final void evaluate() {
        this.adapter.bindHeader(this.headerView, this.sectionKey, this.items);
    }
}
