/*
 * Loads an avatar through ImageLoadTask and, after handing the result to the base class, also
 * writes the image bytes into the manager's cache under the cache key.
 */
package com.melralin.d.avatar;

import android.content.Context;

import com.melralin.model.DrawableHolder;
import com.melralin.util.ImageLoadTask;
import com.melralin.util.MutableValue;

final class AvatarLoadTask extends ImageLoadTask
{
	final AvatarManager manager;
	final boolean recent;
	final String cacheKey;

	AvatarLoadTask(final AvatarManager manager, final Context context,
			final MutableValue<DrawableHolder> target,
			final boolean recent, final String cacheKey)
	{
		super(context, target);
		this.manager = manager;
		this.recent = recent;
		this.cacheKey = cacheKey;
	}

	@Override
	public void onPostExecute(final DrawableHolder result)
	{
		this.deliverResult(result);
	}

	@Override
	public void deliverResult(final DrawableHolder avatar)
	{
		super.deliverResult(avatar);
		// Caching happens only for a non-null result of a task started with recent set.
		if (this.recent && avatar != null)
		{
			this.manager.storeAvatar(this.cacheKey, avatar.toBytes());
		}
	}

}
