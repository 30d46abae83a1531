// Stands in for Play services LocationServices. The fused provider is served here by
// the device's own android.location.LocationManager, so its client connects without Play services.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzf;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocationServices {
    static final Api.zzc<Client> CLIENT_KEY = new Api.zzc<>();
    private static final Api.zza<Client, Api.ApiOptions.NoOptions> CLIENT_BUILDER =
            new Api.zza<Client, Api.ApiOptions.NoOptions>() {
                @Override
                public Client zza(Context context, Looper looper, zzf settings, Api.ApiOptions.NoOptions options,
                        GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                        GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
                    return new Client(context, looper, connectionCallbacks);
                }
            };

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API", CLIENT_BUILDER, CLIENT_KEY);
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }

    /** The fused location client, over the device's LocationManager. */
    static final class Client implements Api.zzb {
        final Context context;
        final Handler handler;
        private final GoogleApiClient.ConnectionCallbacks callbacks;
        final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();
        private boolean connected;

        Client(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks callbacks) {
            this.context = context;
            this.handler = new Handler(looper);
            this.callbacks = callbacks;
        }

        @Override
        public void connect() {
            connected = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callbacks.onConnected(null);
                }
            });
        }

        @Override
        public void disconnect() {
            connected = false;
            LocationManager manager = manager();
            for (android.location.LocationListener listener : listeners.values()) {
                manager.removeUpdates(listener);
            }
            listeners.clear();
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        LocationManager manager() {
            return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
    }

    /** The fused provider calls; each needs the client connected. */
    public static final class FusedLocationProviderApi {
        FusedLocationProviderApi() {
        }

        private static Client client(GoogleApiClient apiClient) {
            return apiClient.zza(CLIENT_KEY);
        }

        /** The newest last known fix of the enabled providers, or null. */
        public final Location getLastLocation(GoogleApiClient apiClient) {
            // Play services gives the fused provider's last fix; this stub instead picks the
            // newest, by getTime, of the enabled providers' last known fixes.
            LocationManager manager = client(apiClient).manager();
            Location best = null;
            List<String> providers = manager.getProviders(true);
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return best;
        }

        /** Whether a provider is enabled; null while the client is not connected. */
        public final LocationAvailability getLocationAvailability(GoogleApiClient apiClient) {
            if (!apiClient.isConnected()) {
                return null;
            }
            return new LocationAvailability(!client(apiClient).manager().getProviders(true).isEmpty());
        }

        public final void requestLocationUpdates(GoogleApiClient apiClient, LocationRequest request,
                final LocationListener listener) {
            Client client = client(apiClient);
            LocationManager manager = client.manager();
            // Unlike Play services, which fuses sources, this stub picks one provider from the
            // priority: high accuracy gives GPS, no power gives passive, and low power or balanced
            // gives network. A provider the device lacks falls back to passive.
            String provider = request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                    ? LocationManager.GPS_PROVIDER
                    : request.priority == LocationRequest.PRIORITY_NO_POWER
                            ? LocationManager.PASSIVE_PROVIDER : LocationManager.NETWORK_PROVIDER;
            if (!manager.getAllProviders().contains(provider)) {
                provider = LocationManager.PASSIVE_PROVIDER;
            }
            android.location.LocationListener relay = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            android.location.LocationListener previous = client.listeners.put(listener, relay);
            if (previous != null) {
                manager.removeUpdates(previous);
            }
            // fastestInterval is ignored here. Updates arrive on the looper the client was built
            // with, where Play services uses the calling thread's looper.
            manager.requestLocationUpdates(provider, request.interval, request.smallestDisplacement, relay,
                    client.handler.getLooper());
        }
    }
}
