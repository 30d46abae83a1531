/*
 * Shows the custom-PIN terms-and-conditions string rendered from HTML, under a toolbar titled with
 * the subscription learn-more string.
 */
package com.melralin.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.bali.ui.main.base.WatchedActivity;

public final class GenericTextActivity extends WatchedActivity {
    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_guidlines);

        // Setup link.
        ((TextView) findViewById(R.id.app_clickable_link)).setText(Html.fromHtml(getString(R.string.custom_pin_terms_conditions)));

        // View setup.
        final Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        // The toolbar is set up after setContentView so that findViewById can locate main_toolbar.
        setupToolbar(toolbar, getResources().getString(R.string.subscription_generic_learn_more));

    }
}
