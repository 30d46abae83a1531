/*
 * Applies the router's chosen device to the AudioManager when posted to the handler. It reads the
 * singleton router and locks on the AudioManager. It does no work unless audio is active or a
 * reset is pending. It sets speakerphone and Bluetooth SCO for the default device, finishes a
 * reset by restoring normal mode and dropping focus, and notifies listeners when the active device
 * has changed.
 */
package com.brarovia.bbm;

import android.content.Context;
import android.media.AudioManager;

final class RouteUpdater implements Runnable {
	
	/**
	 * btScoOn tracks whether startBluetoothSco has been called, so start and stop are issued in
	 * pairs, while setBluetoothScoOn is applied on every call; a NullPointerException is only
	 * logged.
	 */
	private static void setBluetoothSco(AudioManager audio, AudioRouter router, boolean enable)
	{
		try
		{
			if (enable)
			{
				BbmMediaCallService$Ln.i("enabling btsco");
				
				if (!router.btScoOn)
				{
					router.btScoOn = true;
					audio.startBluetoothSco(); 	
				}
				else
				{
					BbmMediaCallService$Ln.i("btsco already on");
				}
				
				audio.setBluetoothScoOn(true);
	
			}
			else
			{
				BbmMediaCallService$Ln.i("disabling btsco");
				audio.setBluetoothScoOn(false);
				if (router.btScoOn)
				{
					audio.stopBluetoothSco();
					router.btScoOn = false;
				}
				else
				{
					BbmMediaCallService$Ln.i("btsco already off");
				}
	
			}
		}
		catch (NullPointerException e)
		{
			BbmMediaCallService$Ln.e("BT failed to set to " + enable);
		}

	}

	@Override
	public synchronized void run() {
		// A null context never creates the router, so this relies on it already existing.
		AudioRouter router = AudioRouter.getInstance(null);
		AudioManager audio = (AudioManager)router.context.getSystemService(Context.AUDIO_SERVICE);

		//Adjust the routing only if the audio was active, or a route reset was pending
		synchronized (audio)
		{
			if (!router.audioActive && !router.routeResetPending)
			{
				BbmMediaCallService$Ln.i("Updating audio route to " + router.defaultDevice + " ignored, as audio isn't active");
			}
			else
			{
				BbmMediaCallService$Ln.i("Updating audio route to " + router.defaultDevice + " audio active:" + router.audioActive);

				switch (router.defaultDevice)
				{
				case BTSCO:
					// SCO stays on only while audio is active.
					setBluetoothSco(audio, router, router.audioActive);
					audio.setSpeakerphoneOn(false);
					break;
				case DEFAULT:
					setBluetoothSco(audio, router, false);
					audio.setSpeakerphoneOn(false);
					break;
				case HEADSET:
					setBluetoothSco(audio, router, false);
					audio.setSpeakerphoneOn(false);
					break;
				case SPEAKER:
					audio.setSpeakerphoneOn(true);

					setBluetoothSco(audio, router, false);

					break;
				}

				if (router.routeResetPending)
				{
					// The flag is cleared before leaving call mode and abandoning focus, so the
					// reset runs once.
					router.routeResetPending = false;
					router.setAudioMode(false);
					router.setAudioFocus(false);
				}

				// lastActiveDevice is static and shared with AudioRouter, which resets it to
				// DEFAULT when audio stops.
				if (AudioRouter.lastActiveDevice != router.getActiveDevice())
				{
					BbmMediaCallService$Ln.i("Active device has now changed to " + router.getActiveDevice());

					if (router.listeners.size() > 0)
					{
						for (AudioDeviceListener listener : router.listeners)
						{
							listener.onActiveDeviceChanged(router.getActiveDevice());
						}
					}

					AudioRouter.lastActiveDevice = router.getActiveDevice();
				}
			}
		}

	}

}
