/*
 * Click handler for the custom_pin guidelines link. It builds an explicit intent for
 * GenericTextActivity from the application context, with no extras, and starts it through the
 * fragment reached via the load listener.
 */
package com.melralin.ui.appdetails;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.ui.activities.GenericTextActivity;

final class GenericTextClickListener implements View.OnClickListener {
    final AppDetailsLoadListener detailsListener;

    GenericTextClickListener(AppDetailsLoadListener detailsListener) {
        this.detailsListener = detailsListener;
    }

    @Override
    public void onClick(View v) {
        Context context = Alaskaki.getInstance().getApplicationContext();
        Intent intent = new Intent(context, GenericTextActivity.class);
    	detailsListener.fragment.startActivity(intent);
    }
}
