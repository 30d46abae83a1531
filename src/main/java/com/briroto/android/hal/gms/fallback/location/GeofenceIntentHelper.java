/*
 * Implements GeofenceResult over a received Intent by calling the static native helpers that
 * LocationClientWrapper.init resolved, passing null as the target. When a call throws, including
 * when a helper was never resolved, fixed values are returned instead: hasError reports true,
 * getTransition returns 0 and getGeofences returns null.
 */
package com.briroto.android.hal.gms.fallback.location;

import android.content.Intent;

import com.briroto.android.hal.gms.location.GeofenceResult;
import com.briroto.android.hal.gms.location.GeofenceWrapper;

import java.util.List;
import java.util.Vector;

public final class GeofenceIntentHelper implements GeofenceResult {
		
	private Intent intent = null;
	
	public GeofenceIntentHelper(Intent intent) {
		this.intent = intent;
	}
	
	@Override
	public boolean hasError() {
		try {
			return (Boolean)LocationClientWrapper.hasErrorMethod.invoke(null,  new Object[]{intent});
		} catch(Throwable e) {
		}
		
		return true;
	}

	@Override
	public int getTransition() {
		try {
			return (Integer)LocationClientWrapper.getGeofenceTransitionMethod.invoke(null,  new Object[]{intent});
		} catch(Throwable e) {
		}
		
		return 0;
	}
	

	@Override
	public List<GeofenceWrapper> getGeofences() {
		try {
			List<Object> nativeGeofences = (List<Object>) LocationClientWrapper.getTriggeringGeofencesMethod.invoke(null,  new Object[]{intent});
			// Each native geofence is wrapped in a GeofenceWrapper in the original order; an empty
			// native list yields an empty Vector rather than null.
			Vector<GeofenceWrapper> geofences = new Vector<GeofenceWrapper>(nativeGeofences.size());			
			for(Object geofence: nativeGeofences) {
				geofences.addElement(new GeofenceWrapper(geofence));
			}
			
			return geofences;
			
		} catch(Throwable e) {
		}
		
		return null;
	}
	
}
