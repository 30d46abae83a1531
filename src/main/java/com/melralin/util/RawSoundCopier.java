/*
 * Installs the app's bundled notification, call and recording sounds as files in the external
 * ringtones folder, as a Runnable. A preference flag records that the copy has been done. On a run
 * where the flag is already set, the sounds are passed to CommonUtils.installSoundFile with copy
 * false. When the flag is stored as false, a stale tone file and its media entry are removed
 * first, and then everything is copied again.
 */
package com.melralin.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;

import java.io.File;

final class RawSoundCopier implements Runnable
{
	final Context context;

	RawSoundCopier(final Context applicationContext)
	{
		this.context = applicationContext;
	}

	@Override
	public final void run()
	{
		final String dir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_RINGTONES;
		// The result of mkdir is ignored, so a folder that already exists does not stop the run.
		new File(dir).mkdir();
		final Resources resources = this.context.getResources();
		final String bbmTone = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_RINGTONES + File.separator + "bbm_tone.wav";
		final File file = new File(bbmTone);
		// The flag is read with a default of true here, so a first run with no stored flag removes
		// nothing; only a stored false triggers removal.
		removeAudioFile(this.context, Alaskaki.getPreferences().getBoolean("raw_files_already_copied", true), bbmTone, file);
		// Read with a default of false, so a first run gives copy true and a stored true gives
		// copy false.
		final boolean copy = !Alaskaki.getPreferences().getBoolean("raw_files_already_copied", false);
		CommonUtils.installSoundFile(this.context, R.raw.bbm_notification, Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_RINGTONES + File.separator + "bbm_tone.wav", resources.getString(R.string.pref_sound_notification_bbm), false, true, copy);
		CommonUtils.installSoundFile(this.context, R.raw.bbm_incoming_call, Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_RINGTONES + File.separator + "bbm_incoming_call.wav", "BBM Voice", true, false, copy);
		CommonUtils.installSoundFile(this.context, R.raw.bbm_outgoing_call, Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_RINGTONES + File.separator + "bbm_outgoing_call.wav", "BBM Voice 1", true, false, copy);
		CommonUtils.installSoundFile(this.context, R.raw.bbm_end_call, Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_RINGTONES + File.separator + "bbm_end_call.wav", "BBM Voice 2", false, false, copy);
		CommonUtils.installSoundFile(this.context, R.raw.voice_recording_start, Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_RINGTONES + File.separator + "voice_recording_start.wav", "BBM 1", false, false, copy);
		CommonUtils.installSoundFile(this.context, R.raw.voice_recording_stop, Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_RINGTONES + File.separator + "voice_recording_stop.wav", "BBM 2", false, false, copy);
		CommonUtils.installSoundFile(this.context, R.raw.high_priority, Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_RINGTONES + File.separator + "high_priority.wav", resources.getString(R.string.pref_sound_notification_bbm_priority), false, true, copy);
		if (copy)
		{
			// Storing the flag after all seven installs makes later runs pass copy false.
			Alaskaki.getPreferences().edit().putBoolean("raw_files_already_copied", true).apply();
		}
		// Clears the shared pending task reference once the work is done.
		CommonUtils.pendingScanTask = null;
	}

	private static void removeAudioFile(final Context context, final boolean alreadyCopied, final String filePath, final File file)
	{
		if (alreadyCopied)
		{
			BbmLog.logDebug("Setting SharedPreferences to true.");
		}
		else
		{
			// Removes the media database row whose _data column equals the path, then the file
			// itself. Each step's exceptions are only logged, so a failed row deletion still lets
			// the file be deleted.
			if (filePath != null && !filePath.isEmpty())
			{
				try
				{
					final Uri contentUriForPath = MediaStore.Audio.Media.getContentUriForPath(filePath);
					context.getContentResolver().delete(contentUriForPath, "_data=\"" + filePath + "\"", null);
				}
				catch (Exception ex)
				{
					BbmLog.logDebug("Registration removal failed.", ex);
				}
			}
			if (file.exists())
			{
				try
				{
					if (file.delete())
					{
						BbmLog.logDebug("File deleted successfully.");
					}
				}
				catch (Exception ex)
				{
					BbmLog.logDebug("File Deletion exception: ", ex);
				}
			}
		}
	}
}
