/*
 * Tests Sticker items against an optional internalStickerId and reports that criterion as an
 * attribute map. With no id set, every sticker that passes the cookie check matches.
 */
package com.melralin.model;

import java.util.HashMap;
import java.util.Map;

import com.google.common.base.Optional;
import com.melralin.chatlist.list.ListItem;
import com.melralin.d.a.listing.Criteria;
import com.melralin.d.a.listing.FilterResult;
import com.melralin.util.ObjectUtils;

public final class StickerFilter extends Criteria {

	private Optional<String> internalStickerId = Optional.absent();

	/**
	 * Fluent setter that returns this for chaining. Optional.of rejects null with
	 * NullPointerException, so a null id cannot be stored.
	 */
	public final StickerFilter setInternalStickerId(String value) {
		this.internalStickerId = Optional.of(value);
		return this;
	}

	@Override
	public final int matchElement(ListItem item, String cookie) {
		final Sticker sticker = (Sticker) item;

		// A cookie mismatch on a list-attribute filter returns COOKIE_MISMATCH before the id is
		// checked.
		if (isListAttribute() && !ObjectUtils.objectsEqual(this.cookie, cookie)) {
			return FilterResult.COOKIE_MISMATCH;
		}

		boolean matching = true;

		if (matching && internalStickerId.isPresent()) {
			matching = ObjectUtils.objectsEqual(internalStickerId.get(), sticker.internalStickerId);
		}

		return matching ? FilterResult.MATCH : FilterResult.NO_MATCH;
	}

	@Override
	public final int hashCode()
	{
		// The cookie enters the hash only when isListAttribute() is true, mirroring equals.
		int result = (!isListAttribute() ? 0 : cookie.hashCode()) + 31;
		result = result * 31 + (!internalStickerId.isPresent() ? 0 : internalStickerId.hashCode());
		return result;
	}
	@Override
	public final boolean equals(Object obj)
	{
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return false;
		} else if (getClass() != obj.getClass()) {
			return false;
		} else {
			final StickerFilter other = (StickerFilter) obj;
			if (isListAttribute() && !cookie.equals(other.cookie)) {
				return false;
			}
			if (!internalStickerId.equals(other.internalStickerId)) {
				return false;
			}
			return true;
		}
	}

	@Override
	public final Map<String, Object> getAttributes() {
		// A fresh map is built on each call; it is empty when no id was set.
		final Map<String,Object> attributes = new HashMap<String,Object>();
		if (internalStickerId.isPresent()) {
			attributes.put("internalStickerId", internalStickerId.get());
		}
		return attributes;
	}
}
