package com.briroto.android.core;

import com.briroto.android.api.TicketList;
import com.briroto.android.common.Attachable;
import com.briroto.android.common.Copyable;
import com.briroto.android.hal.EnumList;

/**
 * A <code>LocationHistory</code> object is a list of locations.
 */
public interface LocationHistory extends TicketList, Attachable
{
	/**
	 * Stores the history mode.
	 * 
	 * @param mode  the history mode
	 */
	public void setMode(int mode);
	

	/**
	 * Set the list of items.
	 * 
	 * @param items  the list of items
	 */
	public void setItems(EnumList<Copyable> items);


	/**
	 * Add list of items to the history.
	 * 
	 * @param items  the list of items
	 */
	public void addItems(TicketList items, long remoteId);


	/**
	 * Adds the specified location to the list.
	 * 
	 * @param destination  the location
	 */
	public void addLocation(Copyable destination);


	/**
	 * Checks the list against the given limits.
	 * 
	 * @param lower    the lower limit
	 * @param upper    the upper limit
	 * 
	 * @return  the result of the check
	 */
	public boolean containsRange(long lower, long upper);


	/**
	 * Retrieves whether the list contains a location equivalent to
	 * the specified one.
	 * 
	 * @param node      the reference
	 * @param precision the precision level to use in the comparison
	 * 
	 * @return  true if the list contains a location equivalent to
	 *          the specified one
	 */
	public boolean containsLocation(Copyable node, long precision);


	/**
	 * Stores an int maximum. getItems and getPending give direct access, so changes made through
	 * them act on the lists themselves.
	 */
	public void setLimit(int max);
	

	/**
	 * Obtain direct access to the array of items.
	 * 
	 * @return  the array of items
	 */
	public EnumList<Copyable> getItems();


	/**
	 * Obtain direct access to the pending locations.
	 * 
	 * @return  the pending locations
	 */
	public EnumList<Copyable> getPending();


	/**
	 * Clears all locations from the list.
	 */
	public void clear();


	/**
	 * Returns the number of locations held in this list.
	 * 
	 * @return  the number of locations held in this list
	 */
	public int size();
}
