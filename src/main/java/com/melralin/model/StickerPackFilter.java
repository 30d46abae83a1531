/*
 * Tests StickerPack items against an optional internalStickerPackId and exposes that criterion as
 * an attribute map. The criterion is a public field that callers set directly.
 */
package com.melralin.model;

import java.util.HashMap;
import java.util.Map;

import com.google.common.base.Optional;
import com.melralin.chatlist.list.ListItem;
import com.melralin.d.a.listing.Criteria;
import com.melralin.d.a.listing.FilterResult;
import com.melralin.util.ObjectUtils;

public final class StickerPackFilter extends Criteria {

	/**
	 * Absent means no restriction on internalStickerPackId; set it with Optional.of to require an
	 * exact match.
	 */
	public Optional<String> internalStickerPackId = Optional.absent();


	@Override
	public final int matchElement(ListItem item, String cookie) {
		final StickerPack stickerPack = (StickerPack) item;

		// For list-attribute filters the cookie must agree first; otherwise COOKIE_MISMATCH is
		// returned without comparing the id.
		if (isListAttribute() && !ObjectUtils.objectsEqual(this.cookie, cookie)) {
			return FilterResult.COOKIE_MISMATCH;
		}

		boolean matching = true;

		if (matching && internalStickerPackId.isPresent()) {
			matching = ObjectUtils.objectsEqual(internalStickerPackId.get(), stickerPack.internalStickerPackId);
		}

		return matching ? FilterResult.MATCH : FilterResult.NO_MATCH;
	}

	@Override
	public final int hashCode()
	{
		// The cookie contributes only when isListAttribute() is true, the same condition under
		// which equals compares it.
		int result = (!isListAttribute() ? 0 : cookie.hashCode()) + 31;
		result = result * 31 + (!internalStickerPackId.isPresent() ? 0 : internalStickerPackId.hashCode());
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
			final StickerPackFilter other = (StickerPackFilter) obj;
			if (isListAttribute() && !cookie.equals(other.cookie)) {
				return false;
			}
			if (!internalStickerPackId.equals(other.internalStickerPackId)) {
				return false;
			}
			return true;
		}
	}

	@Override
	public final Map<String, Object> getAttributes() {
		// The key name matches the one StickerPack.fromJson reads; the map is empty when no id is
		// set.
		final Map<String,Object> attributes = new HashMap<String,Object>();
		if (internalStickerPackId.isPresent()) {
			attributes.put("internalStickerPackId", internalStickerPackId.get());
		}
		return attributes;
	}
}
