/*
 * Receives the bytes of one requested avatar stream. It stores them in the AvatarManager cache
 * under the cache key, then sets the target to a DrawableHolder built from them.
 */
package com.melralin.d.avatar;

import android.content.Context;
import android.content.res.Resources;

import com.melralin.BbmLog;
import com.melralin.model.DrawableHolder;
import com.melralin.util.MutableValue;

public final class AvatarStreamHandler extends StreamHandler
{
	private final MutableValue<DrawableHolder> target;
	private final String cacheKey;
	private final Resources resources;
	private final AvatarManager manager;

	public AvatarStreamHandler(final Context context,
			final MutableValue<DrawableHolder> target,
			final String cacheKey, final AvatarManager manager)
	{
		this.target = target;
		this.resources = context.getResources();
		this.cacheKey = cacheKey;
		this.manager = manager;
	}

	@Override
	protected void onData(final byte[] data)
	{
		// A null or empty payload is logged and dropped, so neither the cache nor the target
		// changes.
		if (data == null || data.length == 0)
		{
			BbmLog.logError("Stream error : null or empty stream received");
			return;
		}

		// Store in cache
		this.manager.storeAvatar(this.cacheKey, data);

		// Set the loaded avatar
		this.target
				.setValue(new DrawableHolder(this.resources, data));
	}
}
