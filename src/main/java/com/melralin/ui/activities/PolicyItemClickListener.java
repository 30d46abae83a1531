/*
 * Handles a tap on a protected-policy list item. For an item that is not set, it reads the
 * entitlement's help URL, and its else branch opens that URL in the in-app browser when the URL is
 * not blank.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.melralin.R;
import com.melralin.util.StringUtils;

final class PolicyItemClickListener implements AdapterView.OnItemClickListener {
    final ProtectedPolicyActivity activity;

    PolicyItemClickListener(ProtectedPolicyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the parent's adapter, so that adapter must hold PolicyListItem
        // objects or the cast throws ClassCastException.
        final PolicyListItem item = (PolicyListItem) parent.getAdapter()
                .getItem(position);

        // Items that are already set do nothing on tap.
        if (!item.isSet()) {
            final String url = item.entitlement.getHelpUrl();
            if (!StringUtils.isBlank(null)) {
                new android.support.v7.app.AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog).setMessage(null)
                        .setPositiveButton(R.string.button_ok, null).create()
                        .show();
            }
            else if (!StringUtils.isBlank(url) ) {
                BrowserActivity.openUrl(url, activity);
            }
        }

    }
}
