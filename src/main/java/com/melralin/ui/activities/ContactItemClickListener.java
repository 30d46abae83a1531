/*
 * Handles taps on SelectContactActivity's rows and picks one of three outcomes. The coworker
 * sentinel row finishes the activity with a result that asks for a directory search using the
 * current query. In single-selection mode, the tapped contact (or the find-more sentinel) is
 * returned at once as a uri or pin list, with any passthrough bundle. Otherwise a first tap may
 * confirm immediately, and later taps toggle the row, update the selection sets, and refresh the
 * title, the select-all flag, the done item and the adapter.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.melralin.Alaskaki;
import com.melralin.iceberg.ContactKind;
import com.melralin.iceberg.ContactRef;
import com.melralin.util.ProtectionUtils;

import java.util.ArrayList;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * @param selectContactActivity
	 */
	ContactItemClickListener(final SelectContactActivity selectContactActivity) {
		this.activity = selectContactActivity;
	}

	final SelectContactActivity activity;

	@Override
	public final void onItemClick(final AdapterView<?> parent,
	        final View view, final int position, final long id) {
		final ContactRef c = (ContactRef) this.activity.adapter
		        .getItem(position);
		if ((c.kind == ContactKind.USER)
		        && TextUtils.equals(c.user.uri,
		                "select_contact_activity_find_more_cloud_ds_user_uri")) {
			String searchTerm = null;
			// If there is no search view, the result carries an empty search text rather than
			// null.
			if (this.activity.searchView == null) {
				searchTerm = null;
			} else {
				searchTerm = this.activity.searchView.getQuery()
				        .toString();
			}
			final Intent myIntent = new Intent();
			myIntent.putExtra(
			        "com.melralin.result.show.cloud.ds.search", true);
			myIntent.putExtra("com.melralin.result.cloud.ds.search.text",
			        searchTerm == null ? "" : searchTerm); //$NON-NLS-1$
			this.activity.setResult(Activity.RESULT_OK, myIntent);
			this.activity.finish();
		} else if (this.activity.onlyOne) {
			final Intent myIntent = new Intent();
			if ((c.kind == ContactKind.USER)
			        && TextUtils.equals(c.user.uri,
			                "select_contact_activity_find_more_fake_user_uri")) {
				myIntent.putExtra("com.melralin.result.show.invites.tab",
				        true);
			} else if (c.kind == ContactKind.USER) {
				// The set is copied into an ArrayList because putStringArrayListExtra takes one.
				// Entries already in the set are returned along with the tapped one.
				this.activity.selectedUris.add(c.user.uri);
				final ArrayList<String> selected = new ArrayList<String>(
				        this.activity.selectedUris);
				myIntent.putStringArrayListExtra(
				        "com.melralin.selectedcontactsuris", selected);
				if (this.activity.passthroughBundle != null) {
					myIntent.putExtra(
					        "com.melralin.selectcontact.bundle.passthrough",
					        this.activity.passthroughBundle);
				}
			} else {
				this.activity.selectedPins.add(c.getAddress());
				final ArrayList<String> selected = new ArrayList<String>(
				        this.activity.selectedPins);
				myIntent.putStringArrayListExtra(
				        "com.melralin.selectedcontactspins", selected);
				if (this.activity.passthroughBundle != null) {
					myIntent.putExtra(
					        "com.melralin.selectcontact.bundle.passthrough",
					        this.activity.passthroughBundle);
				}
			}
			this.activity.setResult(Activity.RESULT_OK, myIntent);
			this.activity.finish();
		} else {
			// Quick-confirm path. It is taken when nothing is selected yet, the tap did not come
			// from a checkbox, and the activity is not in multiple-only, group-invite or broadcast
			// mode; channel posts always qualify. In that case the tapped contact alone is
			// selected and confirmed.
			if (((this.activity.selectedUris.size() + this.activity.selectedPins
			        .size()) == 0)
			        && !this.activity.checkboxClicked
			        && ((!this.activity.onlyMultiple
			                && !this.activity.isGroupInvite && !this.activity.isForBroadcast)
			                || this.activity.isChannelPost)) {
				// Group invites and local contacts are tracked by address in selectedPins, and
				// other users by uri in selectedUris. The toggle branch below uses the same split.
				if (this.activity.isGroupInvite
				        || (c.kind == ContactKind.LOCAL_CONTACT)) {
					this.activity.selectedPins.add(c.getAddress());
				} else {
					this.activity.selectedUris.add(c.user.uri);
				}
				this.activity.confirmSelection();
			} else {
				// The row's activated state drives the toggle, and the checkbox is then set to
				// match it.
				final boolean isNowActivated = !view.isActivated();
				view.setActivated(isNowActivated);
				final ContactViewHolder h = (ContactViewHolder) view
				        .getTag();
				if (h != null) {
					this.activity.setCheckedSilently(h.checkBox, isNowActivated);
				}

				if (isNowActivated) {
					if (this.activity.isGroupInvite
					        || (c.kind == ContactKind.LOCAL_CONTACT)) {
						this.activity.selectedPins.add(c.getAddress());
					} else {

						this.activity.selectedUris.add(c.user.uri);
					}
				} else {
					if (this.activity.isGroupInvite
					        || (c.kind == ContactKind.LOCAL_CONTACT)) {
						this.activity.selectedPins.remove(c.getAddress());
					} else {
						this.activity.selectedUris.remove(c.user.uri);
					}
				}
				final int numSelected = this.activity.selectedUris.size()
				        + this.activity.selectedPins.size();
				// allProtected starts true only when there are no pins, protection display is on
				// and at least one uri is selected. Each lookup can then turn it false, and the
				// loop breaks on the next pass. For example, with three uris where the second is
				// unprotected, the third is never looked up.
				boolean allProtected = this.activity.selectedPins.size() == 0
				        && this.activity.showIfProtected
				        && this.activity.selectedUris.size() > 0;
				for (final String cUri : this.activity.selectedUris) {
					if (allProtected) {
						allProtected = ProtectionUtils
						        .isProtectionEnabledForUser(Alaskaki
						                .getAdsModel().getContact(cUri));
					} else {
						break;
					}
				}
				this.activity
				        .updateTitle(this.activity.title, allProtected);
				// Select-all stays allowed while fewer items are selected than the source list
				// holds: 3 of 10 gives true, and 10 of 10 gives false.
				this.activity.allowSelectAll = numSelected < this.activity.contactSource
				        .getList().size();
				this.activity.adapter.notifyDataSetChanged();

				// Done counts as enabled when either set is non-empty. Here it only decides that
				// the select-all item shows in broadcast mode when nothing is selected.
				final boolean isDoneEnabled = !((this.activity.selectedUris
				        .isEmpty()) && (this.activity.selectedPins.isEmpty()));
				if ((this.activity.toolbar != null)
				        && (this.activity.toolbar.getMenu() != null)) {
					this.activity.updateDoneItem(this.activity.toolbar
					        .getMenu());
				}

				this.activity.selectAllItem
				        .setVisible(this.activity.isForBroadcast
				                && !isDoneEnabled);
			}
			// The flag is cleared after each multi-select tap, so the true value set by the
			// checkbox listener applies only to the click that listener performed.
			this.activity.checkboxClicked = false;
		}
	}
}
