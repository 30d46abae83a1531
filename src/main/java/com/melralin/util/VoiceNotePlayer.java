/*
 * A media player for voice notes that mirrors its state into three observable values: status text,
 * a playing flag and the progress position. Progress is driven by at most one background polling
 * task at a time. Completion and stop both return those values to their idle state. Static helpers
 * read a voice file's length in milliseconds, first from its metadata and then by preparing a
 * throwaway player, and log the transfer's details when the file cannot be opened.
 */
package com.melralin.util;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.melralin.BbmLog;
import com.melralin.model.FileTransfer;

import java.io.Closeable;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

public final class VoiceNotePlayer extends MediaPlayer implements MediaPlayer.OnCompletionListener
{
	public final ObservableValue<String> statusMessage;
	public final ObservableValue<Boolean> playing;
	public final ObservableValue<Integer> progress;
	private AsyncTask<Void, Integer, Void> progressTask;

	public VoiceNotePlayer()
	{
		this.statusMessage = new ObservableValue<String>("");
		this.playing = new ObservableValue<Boolean>(false);
		this.progress = new ObservableValue<Integer>(0);
		// Registers itself as the completion listener so the end of playback resets the observable
		// state.
		this.setOnCompletionListener((MediaPlayer.OnCompletionListener)this);
	}

	@Override
	public final void stop()
	{
		// State is reset before the platform stop, so observers see playback end even when stop
		// throws IllegalStateException from a state where stopping is not allowed.
		this.resetState();
		try
		{
			super.stop();
		}
		catch (IllegalStateException ex)
		{
			BbmLog.logError("Error playing voice note stop: " + ex.toString(), new Object[0]);
		}
	}

	public final void onCompletion(final MediaPlayer mediaPlayer)
	{
		BbmLog.logInfo("progresstime : " + this.getCurrentPosition());
		this.resetState();
	}

	public final void cancelProgressTask()
	{
		if (this.progressTask != null)
		{
			this.progressTask.cancel(true);
			this.progressTask = null;
		}
	}

	public final void startProgressTask(final int duration)
	{
		// Cancelling first keeps one progress task per player; duration is the end position the
		// task snaps to near the end.
		this.cancelProgressTask();
		(this.progressTask = new ProgressUpdateTask(this, duration)).execute(new Void[0]);
	}

	public final void resetState()
	{
		this.playing.setValue(false);
		this.statusMessage.setValue("");
		this.cancelProgressTask();
		this.progress.setValue(0);
	}

	public static int getDuration(final FileTransfer fileTransfer)
	{
		MediaMetadataRetriever mediaMetadataRetriever = null;
		FileInputStream fileInputStream = null;
		int duration = 0;
		try
		{
			mediaMetadataRetriever = new MediaMetadataRetriever();
			fileInputStream = new FileInputStream(fileTransfer.path);
			mediaMetadataRetriever.setDataSource(fileInputStream.getFD());
			// 9 is MediaMetadataRetriever.METADATA_KEY_DURATION
			final String metadata = mediaMetadataRetriever.extractMetadata(9);
			// The metadata duration is a millisecond string; an empty or unparseable value leaves
			// 0, which sends the code to the player fallback.
			if (!TextUtils.isEmpty((CharSequence)metadata))
			{
				try
				{
					duration = Integer.parseInt(metadata);
				}
				catch (NumberFormatException ex)
				{
					BbmLog.logWarning((Throwable)ex, "Unable to parse duration from voice note", new Object[0]);
					duration = 0;
				}
			}
			if (duration == 0)
			{
				BbmLog.logWarning("Unable to read duration of voice file");
				duration = getDurationFromPlayer(fileTransfer);
			}
		}
		catch (IllegalArgumentException ex)
		{
			BbmLog.logError(ex, "Unable to open file", new Object[0]);
			logFileError(fileTransfer);
			duration = getDurationFromPlayer(fileTransfer);
		}
		catch (RuntimeException ex)
		{
			BbmLog.logError(ex, "Unable to open file using new method - use backup way", new Object[0]);
			duration = getDurationFromPlayer(fileTransfer);
		}
		catch (IOException ex)
		{
			BbmLog.logError(ex, "Unable to find the file", new Object[0]);
		}
		finally
		{
			// The retriever and the stream are released on every path, including after a fallback
			// result.
			if (mediaMetadataRetriever != null)
			{
				try
				{
					mediaMetadataRetriever.release();
				}
				catch (IOException ex)
				{
					BbmLog.logError(ex, "Unable to release the retriever", new Object[0]);
				}
			}
			IoUtils.closeQuietly((Closeable)fileInputStream);
		}
		return duration;
	}

	private static int getDurationFromPlayer(final FileTransfer fileTransfer) throws IllegalArgumentException
	{
		FileInputStream fileInputStream = null;
		MediaPlayer mediaPlayer = null;
		try
		{
			fileInputStream = new FileInputStream(fileTransfer.path);
			final FileDescriptor fd = fileInputStream.getFD();
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(fd);
			// prepare runs synchronously, so the duration is known right after it; the player is
			// stopped and released before returning.
			mediaPlayer.prepare();
			final int duration = mediaPlayer.getDuration();
			mediaPlayer.stop();
			mediaPlayer.release();
			return duration;
		}
		catch (Exception ex)
		{
			BbmLog.logError(ex, "Unable to open file", new Object[0]);
			if (mediaPlayer != null)
			{
				mediaPlayer.release();
			}
			logFileError(fileTransfer);
			return 0;
		}
		finally
		{
			IoUtils.closeQuietly((Closeable)fileInputStream);
		}
	}

	public static void logFileError(final FileTransfer fileTransfer)
	{
		// A null transfer logs nothing.
		if (fileTransfer != null)
		{
			final StringBuilder sb = new StringBuilder();
			BbmLog.logInfo(sb.append("Unable to open file:  contentType=").append(fileTransfer.contentType).append(" path=").append(fileTransfer.path).append(" abortReason=").append(fileTransfer.abortReason).append(" currentSize=").append(fileTransfer.currentSize).append(" totalSize=").append(fileTransfer.totalSize).append(" exists=").append(fileTransfer.consent).append(" incoming=").append(fileTransfer.incoming).append(" status=").append(fileTransfer.status).toString());
		}
	}
}
