package com.melralin.ui;

import android.view.View;
import android.view.ViewGroup;

import com.melralin.BbmLog;
import com.melralin.async.ObservableException;

/**
 * Grid header adapter to manage all section headers
 */
final class GridHeaderAdapter extends ObservingBaseAdapter {

	    final StickyGridAdapter owner;

        GridHeaderAdapter(StickyGridAdapter owner) {
        	this.owner = owner;
        }
        
        /**
         * Number of section headers = number of sections one for each section
         * @return number of section headers i.e. number of sections in the grid view
         */
        @Override
        public final int getCount() {
                // One header per section, so the count always equals the owner's section count.
                return owner.sections.size();
        }
        
        /**
         * This value is the section header value one for each section
         * @param position to get section header in the grid view for
         */
        @Override
        public final Object getItem(int position) {
            Object value = null;
            // Out-of-range positions give null instead of throwing, so callers must accept a null
            // header value.
            if (position < 0 || position >= owner.sections.size()) {
                return value;
            }
            try {
                // Each section is a ListAndValue pair; the header is the pair's value, not its
                // item list, and a null entry gives null.
                ListAndValue item = (ListAndValue) owner.sections.get(position);
                if (item != null) {

                    value = item.value;
                }
            } catch (IndexOutOfBoundsException e) {
                // This should never happen. It easily could be caught at the
                // wrong place, so log it here, but try on with null objects.
                BbmLog.logError(e, "Ignoring a bad position in the grid headers: " + position
                                + " having current size : " + owner.sections.size());
            }
            return value;
        }
        

        /** 
         * The id is the position
         */
        @Override
        public final long getItemId(int position) {
            // Ids are positions, so inserting or removing a section shifts every later id.
            return position;
        }
        
        /**
         * Ids are positions, so they are not stable
         */
        @Override
        public final boolean hasStableIds() {
            return false;
        }
        
        /**
         * Called for every section view in the current grid so it is for every section title which is same 
         * as the section header
         * 
         */
        @Override
        protected final View newView(int position, View convertView, ViewGroup parent) {
	        // Every header starts from the owner's loading view; bindView then fills in the
	        // section value.
	        return owner.getLoadingView();
        }

        /**
         * Bind the section header information for the view
         * 
         */
        @Override
		protected final void bindView(View view, Object object) throws ObservableException {
	        // Any ObservableException goes to the caller.
	        owner.bindHeaderView(view, object);
        }
        
};
