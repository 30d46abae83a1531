/*
 * Receives the position and length of inserted, removed or changed ranges, or a signal that
 * everything changed.
 */
package com.melralin.d.a.listing;

public interface ChangeListener {
	public abstract void onInserted(int position, int length);
	
	public abstract void onRemoved(int position, int length);
	
	public abstract void onChanged(int position, int length);
	
	public abstract void onAllChanged();
}
