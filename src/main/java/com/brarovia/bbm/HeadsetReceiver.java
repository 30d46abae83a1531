package com.brarovia.bbm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

final class HeadsetReceiver extends BroadcastReceiver {
	final AudioRouter router;
	
	HeadsetReceiver(AudioRouter router)
	{
		this.router = router;
	}
	
	@Override
	  public final void onReceive(Context context, Intent intent) {
	    String action = intent.getAction();

	    if (action.equals(Intent.ACTION_HEADSET_PLUG))
	    {
		    // The state extra is 1 when plugged and 0 when unplugged; a missing extra becomes -1
		    // and counts as unplugged.
		    int state = intent.getIntExtra("state", -1);
		    boolean hasState = (state == 1);
		    
		    //If we have a state change
	    	if (router.connectedDevices.get(AudioDevice.HEADSET) != hasState)
	    	{
			    router.connectedDevices.put(AudioDevice.HEADSET, state == 1);	  
			    	    	
	      		//If disconnected while forcing headset, set to base
	      		if (!hasState && router.defaultDevice == AudioDevice.HEADSET )
	      		{
	      			router.setDefaultDevice(AudioDevice.DEFAULT);
	      		}
	      		//Same as above, but opposite state & headset is present
	      		else if (hasState && router.defaultDevice != AudioDevice.HEADSET && router.scoWanted)
	      		{
	      			router.setDefaultDevice(AudioDevice.DEFAULT);
	      		}
	      		//Else, we'll just re-trigger route update
	      		else{
	      			AudioRouter.handler.post(AudioRouter.routeUpdater);
	      		}
	      		
	    		if (router.listeners.size() > 0)
	    		{
	    			for (AudioDeviceListener listener : router.listeners)
	    			{
	    				listener.onDeviceStateChange(router.getConnectedDevices());
	    			}
	    		}	
	    	}    			      
	    }
	    else if (action.equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
	    {
	    	BbmMediaCallService$Ln.i("Headset likely is removed");

	    	//we currently have a headset connected
	    	if (router.connectedDevices.get(AudioDevice.HEADSET))
	    	{
			    router.connectedDevices.put(AudioDevice.HEADSET, false);	  
			    	    	
	      		//If disconnected while forcing headset, set to base
	      		if (router.defaultDevice == AudioDevice.HEADSET )
	      		{
	      			router.setDefaultDevice(AudioDevice.DEFAULT);
	      		}
	      		//Else, we'll just re-trigger route update
	      		else{
	      			AudioRouter.handler.post(AudioRouter.routeUpdater);
	      		}
	      		
	    		if (router.listeners.size() > 0)
	    		{
	    			for (AudioDeviceListener listener : router.listeners)
	    			{
	    				listener.onDeviceStateChange(router.getConnectedDevices());
	    			}
	    		}	
	    	}
	    }

	 }  
}
