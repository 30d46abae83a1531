package com.melralin.d.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableValue;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ProtocolConnection;
import com.melralin.model.DrawableHolder;
import com.melralin.model.RequestAvatarRequest;
import com.melralin.model.UserDataModel;
import com.melralin.util.MutableValue;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.MapMaker;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

/**
 * Manages avatars that have been loaded for display. Avatars are cached
 * in a LRU cache for reuse.
 */
public final class AvatarManager implements Listener
{
	public final Context context;
	private final ProtocolConnection streamManager;
	/**
	 * A map of pending avatar requests, by stream id.
	 */
	private final Map<String, StreamHandler> pendingStreams = new HashMap<String, StreamHandler>();
	/**
	 * Maximum number of avatars kept in {@link #recentAvatars}.
	 */
	public static int lruLimit = 0;
	/**
	 * Map holding the requested avatars, by cache key.
	 */
	public final Map<String, MutableValue<DrawableHolder>> avatarCache = new MapMaker()
			.weakValues().concurrencyLevel(1).makeMap();

	final UserDataModel settings;
	public final Cache<String, byte[]> diskCache;
	public final LinkedList<MutableValue<DrawableHolder>> recentAvatars = new LinkedList<MutableValue<DrawableHolder>>();
	// Variables used for throttling avatar requests
	private final Runnable processQueueTask = new ResumeRunnable(this);
	/**
	 * Tasks posted here run on the thread that constructed the manager, so that thread needs a
	 * Looper.
	 */
	private final Handler handler = new Handler(Looper.myLooper());
	private static int cacheSize = 0;
	/**
	 * True while a reset of loadingCount is posted and has not yet run.
	 */
	boolean processScheduled = false;
	/**
	 * loadAvatar reads the disk cache only while loadingCount is below this; at 0 every new avatar
	 * goes to AvatarLoadTask.
	 */
	public static int maxConcurrentLoads = 0;
	/**
	 * Counts disk-cache hits served since the last reset; UnpauseRunnable sets it back to zero.
	 */
	public int loadingCount = 0;
	private final Runnable resetTask = new UnpauseRunnable(this);
	/**
	 * A queue of avatar cache keys to be requested from the protocol; the most recently added key is taken first.
	 */
	public final LinkedList<String> pendingQueue = new LinkedList<String>();
	/**
	 * Pauses or resumes the avatar requests as the model's computed flag changes.
	 */
	ObservableMonitor requestQueue;
	/**
	 * Starts true, so processQueue does nothing until resumeRequests clears it.
	 */
	boolean paused = true;
	public BitmapDrawable placeholderBitmapDrawable;
	public Drawable placeholderDrawable;
	/**
	 * True while a stream request or a posted continuation is outstanding, which keeps
	 * processQueue to one request at a time.
	 */
	boolean streamPending;
	private Drawable defaultAvatarDrawable;
	private Drawable defaultChannelDrawable;

	public AvatarManager(final ProtocolConnection protocol,
			final Context context, final UserDataModel settings)
	{
		// Limit the cache to cacheSize entries
		final CacheBuilder<Object, Object> builder = CacheBuilder.newBuilder();
		// cacheSize is copied here, so changing it later does not reach this builder.
		final long maximumSize = cacheSize;
		builder.maximumSize(maximumSize);

        diskCache = builder.build();
        requestQueue = new PauseCheckTask(this);
        this.streamManager = protocol;
        this.context = context;
        this.settings = settings;
        this.requestQueue.start();
        this.streamManager.addListener(this);
    }

	public Drawable getDefaultChannelDrawable()
	{
		if (this.defaultChannelDrawable == null)
		{
			this.defaultChannelDrawable = this.context.getResources()
					.getDrawable(R.drawable.default_channel);
		}

		return this.defaultChannelDrawable;
	}

	public Drawable getDefaultAvatarDrawable()
	{
		if (this.defaultAvatarDrawable == null)
		{
			this.defaultAvatarDrawable = this.context.getResources()
					.getDrawable(R.drawable.default_avatar);
		}

		return this.defaultAvatarDrawable;
	}

	/**
	 * Attempt to load an avatar.
	 *
	 * @param userUri
	 *            url of the user's avatar
	 * @param mirror
	 *            whether the loaded avatar data is cached and the avatar
	 *            kept among the recently used avatars
	 * @param placeholder
	 *            the placeholder drawable
	 * @return an {@link ObservableValue} with either the loaded avatar,
	 *         or the placholder if loading is in progress
	 */
	public ObservableValue<DrawableHolder> loadAvatar(final String userUri,
			final boolean mirror, final Drawable placeholder)
	{
		// The placeholder holder is put in avatarCache before any load starts, so later calls with
		// the same key get the same value and start no second load.
		MutableValue<DrawableHolder> observableAvatar = this.avatarCache
				.get(userUri);

		if (observableAvatar == null)
		{
			observableAvatar = new MutableValue<DrawableHolder>(
					new DrawableHolder(placeholder));
			this.avatarCache.put(userUri, observableAvatar);

			boolean cached = false;

			// With maxConcurrentLoads at 4, the fifth new key in one message-loop pass skips the
			// disk cache and goes to AvatarLoadTask until the posted reset runs.
			if (this.loadingCount < maxConcurrentLoads)
			{
				final byte[] avatarData = this.diskCache.getIfPresent(userUri);

				if (avatarData != null)
				{
					this.loadingCount++;
					cached = true;
					observableAvatar.setValue(new DrawableHolder(this.context
							.getResources(), avatarData, (byte) 0));
					this.scheduleProcessing();
				}
			}

			if (!cached)
			{
				// mirror is passed as the task's recent flag, which decides whether the loaded
				// bytes are written to diskCache.
				new AvatarLoadTask(this, this.context, observableAvatar, mirror,
						userUri).execute(userUri);
			}

			// Only the lruLimit newest entries are kept; with a limit of 3, a fourth add drops the
			// oldest.
			if (mirror && lruLimit > 0)
			{
				// add to recently accessed avatars LRU cache
				this.recentAvatars.addLast(observableAvatar);
				while (this.recentAvatars.size() > lruLimit)
				{
					this.recentAvatars.removeFirst();
				}
			}
		}

		return observableAvatar;
	}

	public ObservableValue<DrawableHolder> loadAvatar(final String userUri)
	{
		return this.loadAvatar(userUri, true,
				this.getDefaultAvatarDrawable());
	}

	/**
	 * Returns a LetterAvatar observable value for a given character.
	 * This method is memoized, such that for a given character, the drawable should be
	 * always the same.
	 *
	 * @param firstNameAlphabet the letter to draw on the avatar.
	 * @return an {@link ObservableValue} holding the letter avatar.
	 */
	public ObservableValue<DrawableHolder> createLetterAvatar(final char firstNameAlphabet)
	{
		Context myContext = Alaskaki.getInstance();
		String myString = String.valueOf(firstNameAlphabet);
		int backgroundColor = myContext.getResources().getColor(R.color.phone_contact_avatar_color_default);
		// The key is the colour int followed by the letter, so 255 and 'A' give "255A", and a
		// different colour makes a separate entry.
		String key = backgroundColor + myString;

		MutableValue<DrawableHolder> observableAvatar = this.avatarCache.get(key);

		if (observableAvatar == null)
		{
			observableAvatar = new MutableValue<DrawableHolder>(new DrawableHolder(this.getDefaultAvatarDrawable()));
			this.avatarCache.put(key, observableAvatar);
			// Draw the letter centered on a square filled with the background color
			int dimension = myContext.getResources().getDimensionPixelSize(R.dimen.avatar_size);
			Paint paint = new Paint();
			paint.setColor(backgroundColor);
			paint.setAntiAlias(true);
			Bitmap b = Bitmap.createBitmap(dimension, dimension, Bitmap.Config.ARGB_4444);

			Canvas c = new Canvas(b);
			c.drawPaint(paint);

			TextPaint textPaint = new TextPaint();
			textPaint.setColor(Color.WHITE);
			textPaint.setTextAlign(Paint.Align.CENTER);
			textPaint.setAntiAlias(true);

			// Text size is 60% of the side, so a 100 px avatar uses 60.
			int myDimension = (int) (0.6 * dimension);
			textPaint.setTextSize(myDimension);
			// Offset from the centre to the baseline that centres the glyph box vertically; with
			// ascent -48 and descent 12 it is (12 + 48) / 2 - 12 = 18.
			float anotherValue = (textPaint.descent() - textPaint.ascent()) / 2 - textPaint.descent();
			RectF rect = new RectF(0, 0, (float) dimension, (float) dimension);
			float xPos = rect.centerX();
			float yPos = rect.centerY() + anotherValue;
			c.drawText(myString, xPos, yPos, textPaint);
			BitmapDrawable d = new BitmapDrawable(myContext.getResources(), b);

			// The bitmap is drawn synchronously, so the default-avatar placeholder is replaced
			// before this method returns.
			observableAvatar.setValue(new DrawableHolder(d, (byte) 0));

			// Letter avatars enter recentAvatars whenever lruLimit is positive; there is no mirror
			// flag here.
			if (lruLimit > 0)
			{
				// add to recently accessed avatars LRU cache
				this.recentAvatars.addLast(observableAvatar);
				while (this.recentAvatars.size() > lruLimit)
				{
					this.recentAvatars.removeFirst();
				}
			}
		}

		return observableAvatar;
	}

	/**
	 * Schedules a reset of the throttling counter of cached avatar loads.
	 */
	public void scheduleProcessing()
	{
		// At most one reset is posted at a time; further calls before it runs do nothing.
		if (!this.processScheduled)
		{
			this.processScheduled = true;
			this.handler.post(this.resetTask);
		}
	}

	/**
	 * Unless paused, takes keys from the end of the queue and requests each avatar from the protocol, one stream at a time.
	 */
	public void processQueue()
	{
		if (!this.paused)
		{
			while (!this.streamPending && !this.pendingQueue.isEmpty())
			{
				// lastq is the cache key
				final String lastq = this.pendingQueue.removeLast();
				final MutableValue<DrawableHolder> avatar = this.avatarCache
						.get(lastq);

				// Keys no longer in avatarCache are dropped without any request.
				if (avatar != null)
				{
					// Set before the disk lookup, so a disk hit also holds the queue until
					// processQueueTask runs. This yields to the message loop between hits.
					this.streamPending = true;
					final byte[] diskData = this.diskCache
							.getIfPresent(lastq);

					if (diskData == null)
					{
						// Keys must contain '#', and the user uri is the part before the first
						// one, so "u#1" gives "u". Without a '#', substring throws.
						final String useruri = lastq.substring(0, lastq.indexOf('#'));

						final String streamId = ":" + UUID.randomUUID();

						BbmLog.logDebug("Adding avatar for user %s in pending streams queue with stream id %s", useruri, streamId);

						// The handler is registered under the stream id before the request is
						// sent, so an immediate reply can find it.
						this.pendingStreams.put(streamId,
								new AvatarStreamHandler(this.context, avatar,
										lastq, this));

						final RequestAvatarRequest request = new RequestAvatarRequest(
								useruri).setStreamId(streamId);

						this.streamManager.send(request.buildEnvelope());
					}
					else
					{
						avatar.setValue(new DrawableHolder(this.context
								.getResources(), diskData));
						this.handler.post(this.processQueueTask);
					}
				}
			}
		}
	}

	@Override
	public void onMessage(final ProtocolMessage message)
	{
		final String key = message.key;
		if (key.equals("streamError") || message.isRaw())
		{
			// The stream id arrives in the message text.
			final String streamId = message.text;

			BbmLog.logDebug("Received avatar stream message for stream id %s", streamId);

			final StreamHandler streamHandler = this.pendingStreams.get(streamId);

			if (streamHandler != null)
			{
				BbmLog.logDebug("Found matching avatar BbmdsStream for stream id %s", streamId);
				streamHandler.onStreamMessage(message);
				// Removed after dispatch, so each stream handler receives exactly one terminal
				// message here.
				this.pendingStreams.remove(streamId);
			}

			// Runs even when no handler matched, which clears streamPending and lets the next
			// queued key proceed.
			this.resetAndProcess();
		}
	}

	@Override
	public void onDisconnected()
	{
		// Dropped streams leave their avatars at whatever value they hold now.
		this.pendingStreams.clear();
		this.resetAndProcess();
	}

	private void resetAndProcess()
	{
		// streamPending is cleared first, otherwise processQueue would not start the next request.
		this.streamPending = false;
		this.processQueue();
	}

	public void storeAvatar(final String key, final byte[] data)
	{
		this.diskCache.put(key, data);
	}

	public void resumeRequests()
	{
		BbmLog.logDebug("Resuming avatar request queue");
		this.paused = false;
		this.resetAndProcess();
	}
}
