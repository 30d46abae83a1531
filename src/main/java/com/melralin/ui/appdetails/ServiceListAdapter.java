package com.melralin.ui.appdetails;

import android.content.SharedPreferences;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.o.model.ItemImage;
import com.melralin.ui.StableIdListAdapter;

/**
 * Rows are keyed by item id, so entries that share an id also share one stable id.
 */
final class ServiceListAdapter extends StableIdListAdapter {

    ServiceListAdapter(ServicesFragment servicesFragment, ObservableValue observablevalue) {
        super(observablevalue);
        this.owner = servicesFragment;
    }

    @Override
    public final Object getKey(Object obj) {
        // Every list element must be an ItemImage with a non-null item, or this cast or call
        // throws.
        return ((ItemImage) obj).item.getItemId();
    }

    @Override
    public final void bindView(View view, Object obj) throws ObservableException {
        
        // Get the data object for this row
        ItemImage service = (ItemImage) obj;

        // Retrieve the view to display this row
        ServiceItemView serviceView = (ServiceItemView) view;

        // Get shared preferences object for getting and setting certain ordinary attributes
        SharedPreferences preferences = Alaskaki.getPreferences();
        
        // Create a gesture detector for click handling
        GestureDetector gestureDetector = new GestureDetector(owner.context, new ServiceTapListener(this, service, preferences, serviceView));
        
        // Add a touch listener which routes to the gesture detector
        serviceView.setOnTouchListener(new ServiceTouchListener(serviceView, gestureDetector));
        
        // Populate the view.
        serviceView.bind(service, preferences);
    }

    @Override
    public final View newView(int position, View convertView, ViewGroup viewgroup) {
        return new ServiceItemView(this, owner.context);
    }

    final ServicesFragment owner;
}
