/*
 * Computes the current group state from Alaskaki for OpenInBbmActivity; the stored activity
 * reference is not read by compute.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class OpenInBbmTask extends Computed
{
	final OpenInBbmActivity activity;

    OpenInBbmTask(OpenInBbmActivity activity)
    {
        this.activity = activity;
    }

	@Override
	protected final Object compute() throws ObservableException
	{
	    return Alaskaki.getGroupState();
	}
}
