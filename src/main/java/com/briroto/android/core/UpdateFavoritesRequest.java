/*
 * Serializes a favorites document as the body of a request to the favorites update endpoint,
 * optionally with a version query, and reads the reply through an UpdateFavoritesResponse. After
 * parsing, isActive caches the notes with the server version on an ok result. On a
 * version_mismatch failure it schedules a FavoritesRequest to fetch the latest set. reset swaps in
 * a fresh response for another attempt.
 */
package com.briroto.android.core;

import com.briroto.android.common.Document;
import com.briroto.android.json.Json;

final class UpdateFavoritesRequest extends RequestBase
{
	public UpdateFavoritesRequest(BrirotoSession briroto, Document notes, String version, long time)
	{
		// Store the notes and version.
		this.briroto = briroto;
		notes_ = notes;
		version_ = version;
		time_ = time;

		// Allocate the response payload.
		response20 = new UpdateFavoritesResponse();
		response = response20;
	}

	@Override
	/*layer*/ public final int compareTo(SyncTarget target)
	{
		// Yields 2 when the other target is also a favorites update, else 0.
		return (!(target instanceof UpdateFavoritesRequest)) ? 0 : 2;
	}

	@Override
	/*virtual*/ public final boolean appendTo(StringBuilder sb)
	{
		boolean appended = false;

		// Append the endpoint.
		sb.append("users/self/favorites/update");

		// Append the version, if any.
		if (version_ != null)
		{
			sb.append("?version=");
			sb.append(version_);

			appended = true;
		}

		// True only when a version was added, e.g. version 7 gives
		// users/self/favorites/update?version=7.
		return appended;
	}

	@Override
	/*virtual*/ public final String getBody()
	{
		return Json.serialize(notes_, 1024);
	}

	@Override
	/*layer*/ public final boolean isActive()
	{
		boolean success = true;
		if (response20.result.equals("ok"))
		{
			// Cache it.
			((UserCallback) briroto.getCallback()).addLocation(notes_, response20.serverVersion, time_);
		}
		else if (response20.result.equals("failure"))
		{
			success = false;

			if (response20.error.equals("version_mismatch"))
			{
				// Get the most recent set.
				briroto.getState().setTracking(new FavoritesRequest(briroto), true);
			}
		}

		return (success);
	}

	@Override
	/*layer*/ public final void reset()
	{
		response20 = new UpdateFavoritesResponse();
		response = response20;
	}

	private BrirotoSession briroto;
	private UpdateFavoritesResponse response20;
	private Document notes_;
	private String version_;
	private long time_;
}
