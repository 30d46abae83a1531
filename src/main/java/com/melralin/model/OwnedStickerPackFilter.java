/*
 * Tests OwnedStickerPack items against optional criteria on externalId, isOwner and hidden, and
 * reports those criteria as an attribute map. A criterion left absent imposes nothing, so a filter
 * with none set matches every item whose cookie check passes. equals and hashCode include the
 * inherited cookie only when isListAttribute() is true, which keeps the two consistent.
 */
package com.melralin.model;

import java.util.HashMap;
import java.util.Map;

import com.google.common.base.Optional;
import com.melralin.chatlist.list.ListItem;
import com.melralin.d.a.listing.Criteria;
import com.melralin.d.a.listing.FilterResult;
import com.melralin.util.ObjectUtils;

public final class OwnedStickerPackFilter extends Criteria {

	private Optional<String> externalId = Optional.absent();
	Optional<Boolean> isOwner = Optional.absent();
	private Optional<Boolean> hidden = Optional.absent();


	@Override
	public final int matchElement(ListItem item, String cookie) {
		// The cast throws ClassCastException if an item of another type is passed.
		final OwnedStickerPack ownedStickerPack = (OwnedStickerPack) item;

		// The cookie check runs before any field test, so a mismatch is reported as
		// COOKIE_MISMATCH rather than NO_MATCH.
		if (isListAttribute() && !ObjectUtils.objectsEqual(this.cookie, cookie)) {
			return FilterResult.COOKIE_MISMATCH;
		}

		boolean matching = true;

		// The matching guard stops testing once one criterion fails: isOwner=true against a pack
		// whose isOwner is false yields NO_MATCH without consulting hidden.
		if (matching && externalId.isPresent()) {
			matching = ObjectUtils.objectsEqual(externalId.get(), ownedStickerPack.externalId);
		}
		if (matching && isOwner.isPresent()) {
			matching = ObjectUtils.objectsEqual(isOwner.get(), ownedStickerPack.isOwner);
		}
		if (matching && hidden.isPresent()) {
			matching = ObjectUtils.objectsEqual(hidden.get(), Boolean.valueOf(ownedStickerPack.hidden));
		}

		return matching ? FilterResult.MATCH : FilterResult.NO_MATCH;
	}

	@Override
	public final int hashCode()
	{
		int result = (!isListAttribute() ? 0 : cookie.hashCode()) + 31;
		result = result * 31 + (!externalId.isPresent() ? 0 : externalId.hashCode());
		result = result * 31 + (!isOwner.isPresent() ? 0 : isOwner.hashCode());
		result = result * 31 + (!hidden.isPresent() ? 0 : hidden.hashCode());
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
			final OwnedStickerPackFilter other = (OwnedStickerPackFilter) obj;
			if (isListAttribute() && !cookie.equals(other.cookie)) {
				return false;
			}
			if (!externalId.equals(other.externalId)) {
				return false;
			}
			if (!isOwner.equals(other.isOwner)) {
				return false;
			}
			if (!hidden.equals(other.hidden)) {
				return false;
			}
			return true;
		}
	}

	@Override
	public final Map<String, Object> getAttributes() {
		// A new map on each call holds only the present criteria, under the same key names
		// OwnedStickerPack.fromJson reads; with none set it is empty.
		final Map<String,Object> attributes = new HashMap<String,Object>();
		if (externalId.isPresent()) {
			attributes.put("externalId", externalId.get());
		}
		if (isOwner.isPresent()) {
			attributes.put("isOwner", isOwner.get());
		}
		if (hidden.isPresent()) {
			attributes.put("hidden", hidden.get());
		}
		return attributes;
	}
}
