package com.melralin.ads;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.FilteredList;

import java.util.List;

/**
 * Keeps only ads whose isOpened flag is false, so opened ads drop out of the list.
 */
public final class UnpinnedAdFilter extends FilteredList<Ad> {

	final AdsModel model;

	/**
	 * @param source
	 *            Observerable value
	 */
	public UnpinnedAdFilter(AdsModel model, ObservableValue<List<Ad>> source) {
		super(source);
		this.model = model;
	}

	@Override
	protected boolean test(Ad value) throws ObservableException {
		// accepts ads that have not been opened
		return !value.isOpened;
	}

}
