/*
 * Receives SCO connection changes, records them in the router's device map, resets or re-applies
 * the route, and then reports the new device list to every listener.
 */
package com.brarovia.bbm;

final class BtScoStateHandler implements BtScoListener {

	final AudioRouter router;

	BtScoStateHandler(AudioRouter router)
	{
		this.router = router;
	}

	@Override
	public final void onScoStateChanged(boolean scoConnected) {
  		router.connectedDevices.put(AudioDevice.BTSCO, scoConnected);

  		BbmMediaCallService$Ln.d("BT state?" + scoConnected);

  		//Drop to base device if BT disconnected
  		if (!scoConnected && router.defaultDevice == AudioDevice.BTSCO)
  		{
  			router.setDefaultDevice(AudioDevice.DEFAULT);
  		}
  		else if (scoConnected && router.defaultDevice != AudioDevice.BTSCO && router.scoWanted){
  			// setDefaultDevice posts a route update only when the default actually changes.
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
