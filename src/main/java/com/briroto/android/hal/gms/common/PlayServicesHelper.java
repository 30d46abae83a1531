package com.briroto.android.hal.gms.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.briroto.android.hal.gms.fallback.common.ConnectionCallbacksHelper;
import com.briroto.android.hal.gms.fallback.location.ActivityRecognitionClientWrapper;
import com.briroto.android.hal.gms.fallback.location.GeofenceIntentHelper;
import com.briroto.android.hal.gms.fallback.location.LocationClientWrapper;
import com.briroto.android.hal.gms.location.ActivityRecognitionWrapper;
import com.briroto.android.hal.gms.location.ActivityService;
import com.briroto.android.hal.gms.location.DetectedActivityWrapper;
import com.briroto.android.hal.gms.location.GeofenceResult;
import com.briroto.android.hal.gms.location.GeofenceWrapper;
import com.briroto.android.hal.gms.location.LocationRequestWrapper;
import com.briroto.android.hal.gms.location.LocationService;
import com.briroto.android.hal.gms.primary.common.PrimaryModuleLoader;
import com.briroto.android.hal.gms.primary.location.PrimaryActivityClient;
import com.briroto.android.hal.gms.primary.location.PrimaryGeofenceResult;
import com.briroto.android.hal.gms.primary.location.PrimaryLocationClient;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Loads the services library by reflection and picks one backend: the primary module if it loads,
 * otherwise the fallback. Until initialize() succeeds, every query returns false, null or an error
 * code.
 */
public final class PlayServicesHelper {

    private static Class<?> gmsUtilClass = null;

    private static Method availabilityMethod = null;
    
    /**
     * Stays 0 until initialize() reads the library's version constant. A value of 0 fails the
     * package check.
     */
    public static int playServicesVersion = 0;
    
    /**
     * At most one of these is true, because the fallback is only tried when the primary module
     * fails.
     */
    private static boolean hasPrimaryModule = false;
    private static boolean hasFallbackModule = false;
	
    /**
     * Checks if Play Services is available for the specified context and returns its availability state
     * @param  context  The Context
     * @return true if service is available for the specified context, or false otherwise.
     *
     */
    public static boolean isAvailable(Context context) {        
        // 0 is the success code
        return getAvailabilityCode(context) == 0;       
    }
	
    /**
     * Check if  activity recognition is supported
     * @return true if activity recognition is available
     */    
    public static boolean isActivityRecognitionAvailable() {
    	// The primary module takes precedence over the fallback in every query below.
    	if(hasPrimaryModule) {
			return PrimaryActivityClient.supportsActivityRecognition();
		}
    	
    	if(hasFallbackModule) {
    		return ActivityRecognitionClientWrapper.supportsActivityRecognition();		
    	}
    	
    	return false;
    } 
    
    /**
     * Check if  Geofencing is supported
     * @return true if Geofencing IS available
     */
    public static boolean isGeofencingAvailable() {
    	if (hasPrimaryModule) {
    		return PrimaryLocationClient.supportsGeofencing();
    	}
    	
    	if (hasFallbackModule) {
    		return LocationClientWrapper.supportsGeofencing();
    	}
    	
    	return false;
    }     
    
    /**
     * Check if  Location Updates are supported
     * @return true GPS location updates are supported.
     */
    public static boolean isLocationUpdatesAvailable() {
    	if (hasPrimaryModule) {
    		return PrimaryLocationClient.supportsLocationUpdates();
    	}
    		
    	if (hasFallbackModule) {
    		return LocationClientWrapper.supportsLocationUpdates();
    	}
    	
    	return false;
    }   
        
    /**
     * Check is the Play Services package is valid
     * @return true is the Play Services package is valid.
     */    
    public static boolean isPlayServicesPackageValid(Context context) {
    	boolean valid = false;

    	// Any failure, including a missing package, leaves the result false.
    	try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
				"com.google.android.gms", 0);
			// Both the installed package and the library constant must be at least 4000000. For
			// example, 4030500 installed with a library constant of 3265130 fails.
			if (packageInfo != null 
				&& packageInfo.versionCode >= 4000000
				&& playServicesVersion >= 4000000) {
				valid = true;
			}
		} catch (Throwable e) {

		}
    	
    	return valid;
    }
    
    /**
     * Get Google play service availability
     * @param  context  The context
     * @return Operation result status
     */    
    public static int getAvailabilityCode(Context context) {
        // Returns 1, a non-success code, when initialize() has not found the class or the call
        // throws.
        try {
            if (gmsUtilClass != null) {
                // The method is static, so the receiver is null. The boxed result is unboxed to
                // int.
                return (Integer) availabilityMethod.invoke(null, context);
            }
        } catch (Throwable err)	 {				
		}

        return 1;
    }    
        
    /**
     * Initializes the service. To be called before using the service.
     * @return True on success, false on failure.
     */    
    public static boolean initialize() {
        try {
            // Once the class is found, later calls return the backend state here and skip module
            // loading.
            if (gmsUtilClass != null) {
                return hasPrimaryModule || hasFallbackModule;
            }

            // If this lookup throws, gmsUtilClass stays null, so a later call retries from the
            // start.
            gmsUtilClass = Class.forName("com.google.android.gms.common.GooglePlayServicesUtil");
            availabilityMethod = gmsUtilClass.getMethod("isGooglePlayServicesAvailable", Context.class);
            if (gmsUtilClass != null) {
                // These run before the module init, because the fallback's lookups read
                // LocationRequestWrapper.requestClass.
                DetectedActivityWrapper.loadMethods();
                ActivityRecognitionWrapper.loadMethods();
                LocationRequestWrapper.loadMethods();
                GeofenceWrapper.loadMethods();
				// The fallback is attempted only when the primary module fails.
				hasPrimaryModule = PrimaryModuleLoader.init(); 
				if (!hasPrimaryModule) {
					hasFallbackModule = ConnectionCallbacksHelper.init();
				}
            }

            // Read last, so any earlier failure leaves playServicesVersion at 0. getInt ignores
            // its argument for a static field.
            Field field = gmsUtilClass.getDeclaredField("GOOGLE_PLAY_SERVICES_VERSION_CODE");
            playServicesVersion = field.getInt(gmsUtilClass);
        } catch (Throwable e) {
        }

        // True only if a backend loaded; a failed version read does not change this.
        return hasPrimaryModule || hasFallbackModule;
    }    

    /**
     * Create a new instance of {@link ActivityService}.
     * @param  context                  The context
     * @param  connectionListener       The callback for the connection events
     * @param  connectionFailedListener The collback for the connection failed event
     * @return An instance of {@link ActivityService}, or null on failure.
     */    
    public static ActivityService createActivityRecognitionClient(Context context,
    		ConnectionListener connectionListener, ConnectionFailureListener connectionFailedListener) {
        
		// Returns null when neither backend loaded, so callers must check.
		if(hasPrimaryModule) {
			return new PrimaryActivityClient(context, connectionListener, connectionFailedListener);
		}
		
		if(hasFallbackModule) {
			return new ActivityRecognitionClientWrapper(context, connectionListener, connectionFailedListener);
		}

		return null;
    } 

    /**
     * Create a new instance of {@link LocationService}.
     * @param  context                  The context
     * @param  connectionListener       The callback for the connection events
     * @param  connectionFailedListener The collback for the connection failed event
     * @return An instance of {@link LocationService}, or null on failure.
     */
    public static LocationService createLocationClient(Context context,
    		ConnectionListener connectionListener, ConnectionFailureListener connectionFailedListener) {
        
        // Returns null when neither backend loaded, so callers must check.
        if (hasPrimaryModule) {
        	return new PrimaryLocationClient(context, connectionListener, connectionFailedListener);
        } 
        
        if (hasFallbackModule) {
            return new LocationClientWrapper(context, connectionListener, connectionFailedListener);
        }

        return null;
    }
    
    /***
     * Create GeofenceResult from the incoming intent
     * @param  intent  The incoming intent
     * @return An instance of {@link GeofenceResult} that is result of this intent, or null on failure.
     */
    public static GeofenceResult parseGeofenceIntent(Intent intent) {

        // Returns null when neither backend loaded.
        if (hasPrimaryModule) {
            return new PrimaryGeofenceResult(intent);
        }

        if (hasFallbackModule) {
            return  new GeofenceIntentHelper(intent);
        }

        return null;
    }
}
