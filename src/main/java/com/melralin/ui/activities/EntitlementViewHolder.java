/*
 * Caches the label and info icon views of one entitlement row, kept as the row view's tag.
 */
package com.melralin.ui.activities;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for entitlement rows
 */
public final class EntitlementViewHolder
{
   final PolicyListAdapter adapter;

   public EntitlementViewHolder(final PolicyListAdapter pla) { adapter = pla; }

   ImageView infoView;
   TextView entitlementView;
}
