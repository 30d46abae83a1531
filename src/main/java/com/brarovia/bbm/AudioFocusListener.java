package com.brarovia.bbm;

import android.media.AudioManager;

/**
 * Audio focus changes during a call are only logged; the route stays as chosen.
 */
final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

	@Override
	public final void onAudioFocusChange(int focusChange) {
		BbmMediaCallService$Ln.i("Audio focus changed: " + focusChange);
	}
}
