/*
 * Switches the channel contact details into edit mode. On click it hides the given view and the
 * read-only phone, email and website sections with their dividers, then shows the matching edit
 * labels and fields.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.R;

final class ShowEditFieldsClickListener implements View.OnClickListener {
    final ChannelDetailsFragment fragment;
    final View hideView;

    ShowEditFieldsClickListener(ChannelDetailsFragment ChannelDetailsFragment, View view) {
        fragment = ChannelDetailsFragment;
        hideView = view;
    }

    public final void onClick(View view) {
        hideView.setVisibility(View.GONE);

        // The views are swapped one way only; nothing here switches them back.
        fragment.rootView.findViewById(R.id.phone_section).setVisibility(View.GONE);
        fragment.rootView.findViewById(R.id.phone_divider).setVisibility(View.GONE);
        fragment.rootView.findViewById(R.id.email_section).setVisibility(View.GONE);
        fragment.rootView.findViewById(R.id.email_divider).setVisibility(View.GONE);
        fragment.rootView.findViewById(R.id.website_section).setVisibility(View.GONE);
        fragment.rootView.findViewById(R.id.website_divider).setVisibility(View.GONE);

        fragment.rootView.findViewById(R.id.phone_edit_label).setVisibility(View.VISIBLE);
        // ChannelDetailsSaver skips hidden fields, so making these edit texts visible is what lets
        // phone, email and website changes be sent.
        fragment.rootView.findViewById(R.id.phone_edit_text).setVisibility(View.VISIBLE);
        fragment.rootView.findViewById(R.id.email_edit_label).setVisibility(View.VISIBLE);
        fragment.rootView.findViewById(R.id.email_edit_text).setVisibility(View.VISIBLE);
        fragment.rootView.findViewById(R.id.website_edit_label).setVisibility(View.VISIBLE);
        fragment.rootView.findViewById(R.id.website_edit_text).setVisibility(View.VISIBLE);
    }
}
