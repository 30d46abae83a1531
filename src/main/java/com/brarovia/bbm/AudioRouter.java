package com.brarovia.bbm;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

/**
 * A singleton that tracks connected devices and the chosen default device, while actual routing
 * changes are deferred to routeUpdater on handler.
 */
public final class AudioRouter {
	private static AudioRouter instance = null;
	
	//Handler used to post all audio route updates
	static final Handler handler = new Handler();
	  
	  // last active audio device
	static AudioDevice lastActiveDevice = AudioDevice.DEFAULT;
	
	//Listening to audio focus changes; so we react if focus is lost/gained
	private static AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener();
	
	//Applies the current audio route; posted to the handler
	static Runnable routeUpdater = new RouteUpdater();
	
	final Context context;
	ArrayList<AudioDeviceListener> listeners;
	
	//true if the audio is actively being used; aka we're in a call
	boolean audioActive;
	private int audioMode;
	AudioDevice defaultDevice;
	
	/** Set when a call ends, so the audio is reset back to default on the next route update.
	 */
	boolean routeResetPending;
	boolean btScoOn;
	
	//When set, a newly connected device resets the default device
  	boolean scoWanted;

	private HeadsetReceiver headsetReceiver;
	private BluetoothScoManager headsetManager;
	EnumMap<AudioDevice, Boolean> connectedDevices;

	  private AudioRouter(Context ctxt) {
	    context = ctxt;
	    listeners = new ArrayList<AudioDeviceListener>();
	    connectedDevices = new EnumMap<AudioDevice, Boolean>(AudioDevice.class);
	    audioMode = AudioManager.MODE_NORMAL;
	    
	    //By default the device should be the non-bluetooth device
	    connectedDevices.put(AudioDevice.DEFAULT, true);
	        
	    connectedDevices.put(AudioDevice.SPEAKER, true);
	    connectedDevices.put(AudioDevice.BTSCO, false);
	    connectedDevices.put(AudioDevice.HEADSET, false);
	
	    defaultDevice = AudioDevice.DEFAULT;
	    
	    //The headset receiver will be used to detect headset state
	    IntentFilter intentFilter = new IntentFilter();
	    intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
	    intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY); //Case where headset is unplugged
	
	    headsetReceiver = new HeadsetReceiver(this);
	    context.registerReceiver(headsetReceiver, intentFilter);
	
	    headsetManager = new BluetoothScoManager(context, new BtScoStateHandler(AudioRouter.this));
	  }

	/**
	 * Get the instance of the AudioRouter, or create it if not yet defined
	 * @param ctxt the context used typically by the first caller. If instance is null, this cannot be null.
	 * @return instance of AudioRouter singleton
	 */
	public static synchronized AudioRouter getInstance(Context ctxt) {
	    // Returns null when no instance exists and ctxt is null; RouteUpdater calls this with
	    // null, so an instance must already exist.
	    if ((instance == null) && (ctxt != null)) {
	    	instance = new AudioRouter(ctxt);
	    }

	    return instance;
	}

	/**
  	 * Gets a list of devices connected to the device.
  	 * @return list of currently connected devices.
  	 */
  	public synchronized ArrayList<AudioDevice> getConnectedDevices() {
  		ArrayList<AudioDevice> devices = new ArrayList<AudioDevice>();

  		for (Map.Entry<AudioDevice, Boolean> e : connectedDevices.entrySet())
  		{
  			// All four devices are put in the constructor, so unboxing never meets a missing
  			// value.
  			if (e.getValue())
  			{
  				BbmMediaCallService$Ln.d("Device " + e.getKey() + " is connected");
  				devices.add(e.getKey());
  			}
  		}

  		return devices;
  	}

  	/**
  	 * Update the default internal audio device used for the audio channel
  	 * @param newRoute the device to route the audio to; it is reset to the default device when audio stops
  	 * @return false if the device isn't connected, true otherwise
  	 */
  	public synchronized boolean setDefaultDevice(AudioDevice newRoute) {
  		// Choosing the current device again returns true without posting an update.
  		if (defaultDevice != newRoute)
  		{
  			// An unconnected device is refused and defaultDevice is left unchanged.
  			if (!getConnectedDevices().contains(newRoute)) {
  				return false;
  			}
  			BbmMediaCallService$Ln.i("Setting default device " + newRoute);
  			defaultDevice = newRoute;
  	        handler.post(routeUpdater);
  		}
  		return true;

  	}
  	
  	/**
  	 * Rather than immediately fiddling with the audio settings, let's do it at the next available moment
  	 */
  	public synchronized void setAudioActive(boolean active)
  	{
  		// Repeating the current value does nothing.
  		if (audioActive != active)
  		{
  			BbmMediaCallService$Ln.i("Setting audio activity to " + active);
  			audioActive = active;

  			// Stopping audio forces DEFAULT and flags a reset, so the next route update still runs
  			// while audio is inactive and then restores mode and focus.
  			if (!active)
  			{
  				routeResetPending = true;
  				defaultDevice = AudioDevice.DEFAULT;
  				lastActiveDevice = AudioDevice.DEFAULT;
  			}

  			handler.post(routeUpdater);
  		}

  	}

  	public synchronized void setAudioMode(boolean usingCall)
  	{
	  	//Adjust our mode if we must
	  	audioMode = usingCall ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL;
	  	AudioManager audio = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
	
		if (audio.getMode() != audioMode)
		{
			audio.setMode(audioMode);
		}
  	}

  	public synchronized void setAudioFocus(boolean gainFocus)
  	{
  		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
  		if (gainFocus)
  		{
  			// Transient focus on the voice call stream; a refusal is only logged.
  			if (audio.requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
  			{
  				BbmMediaCallService$Ln.e("Audio focus was not gained");
  			}
  		}
  		else
  		{
  			audio.abandonAudioFocus(focusListener);
  		}

  	}

   	/**
  	 * Grabs the current active device.
  	 */
  	public synchronized AudioDevice getActiveDevice()
  	{
  		AudioManager audio = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
  		AudioDevice result = AudioDevice.DEFAULT;
  		// An enabled speakerphone outranks defaultDevice.
  		if (audio.isSpeakerphoneOn())
  		{
  			result = AudioDevice.SPEAKER;
  			BbmMediaCallService$Ln.d("speaker is on");
  		}
  		else
  		{
  			// With DEFAULT chosen, a connected headset wins; a chosen device that is no longer
  			// connected falls back to DEFAULT.
  			if (defaultDevice == AudioDevice.DEFAULT)
  			{
  				//Use headset if we can, else default is base device
  				if (getConnectedDevices().contains(AudioDevice.HEADSET))
  	  			{
  					result = AudioDevice.HEADSET;
  					BbmMediaCallService$Ln.d("Headset is on");
  	  			}
  			}
  			else
  			{
  				//We'll return the current default device 
  				if (getConnectedDevices().contains(defaultDevice))
  				{
  					result = defaultDevice;
  				}
  			}
  		}

  		BbmMediaCallService$Ln.d("Active audio device:" + result);
  		return result;
  	}

  	public synchronized void addListener(AudioDeviceListener listener)
  	{
  		// Duplicates are ignored, so each listener is notified once per event.
  		if (!listeners.contains(listener))
  		{
  			listeners.add(listener);
  		}
  	}

  	public synchronized void removeListener(AudioDeviceListener listener)
  	{
  		if (listeners.contains(listener))
  		{
  			listeners.remove(listener);
  		}
  	}
}
