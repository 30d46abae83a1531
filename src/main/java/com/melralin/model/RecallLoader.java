/*
 * Computes the user's entitlement for the RECALL feature, looked up by the feature's string form.
 */
package com.melralin.model;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class RecallLoader extends Computed {

	RecallLoader(UserDataModel userdatamodel) {
		super();
		owner = userdatamodel;
	}

	@Override
	protected final Object compute()
		throws ObservableException
	{
        return owner.getFeatureEntitlement(AppFeature.RECALL.toString());
	}

	final UserDataModel owner;
}
