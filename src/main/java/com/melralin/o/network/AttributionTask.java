/*
 * Builds an attribution URL from a StoreContent's attribution template and requests it on the
 * AsyncTask worker thread. The query is built from paired type and name lists, and each parameter
 * is filled with a device or ad value chosen by its type. The URL is then fetched with a plain
 * GET, and the body is kept only on HTTP 200. onPostExecute logs a non-null body and clears
 * AttributionManager's static task reference. Handled failures are logged and leave the result
 * null, while any other Throwable is rethrown after cleanup.
 */
package com.melralin.o.network;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.model.Contact2;
import com.melralin.o.model.StoreContent;
import com.melralin.util.IoUtils;
import com.melralin.util.NetworkUtil;
import com.melralin.util.TriState;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;

final class AttributionTask extends AsyncTask<Void, Void, byte[]> {
    private String userAgent;
    private Context context;
    private StoreContent content;

    public AttributionTask(Context context, StoreContent storeContent, String userAgent) {
        this.context = context;
        this.content = storeContent;
        this.userAgent = userAgent;
    }

    private byte[] performRequest() {
        byte[] response;
        URL url;
        // types and names are parallel lists: types.get(i) chooses how the value is filled and
        // names.get(i) is the query key, so names must hold at least as many entries as types.
        ArrayList<String> paramKeys = this.content.attribution.types;
        ArrayList<String> paramValues = this.content.attribution.names;
        Uri.Builder builder = Uri.parse(this.content.attribution.url).buildUpon();
        // Read once up front, because both DEVICE_ID and ANDROID_ID send this same value.
        String secureAndroidId = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
        int i = 0;
        while (i < paramKeys.size()) {
            String key = paramKeys.get(i);
            String value = paramValues.get(i);
            switch (key) {
                case "IP_ADDRESS":
                    builder.appendQueryParameter(value, NetworkUtil.getMobileIp());
                    break;
                case "REGID":
                    Contact2 prefs = Alaskaki.getAdsModel().getPreferences();
                    // The registration id is sent only when the ads preference status is YES; any
                    // other status sends an empty value. Prefixing with "" turns the id into text
                    // whatever its field type.
                    builder.appendQueryParameter(value, prefs.status == TriState.YES ? "" + prefs.regId : "");
                    break;
                case "GOOGLE_ADVERTISING_ID":
                    AdvertisingIdClient.Info info;
                    // Each failure type is logged, the unexpected ones at error level, and is then
                    // treated the same as a missing id.
                    try {
                        info = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
                    } catch (IOException e) {
                        BbmLog.logWarning(e, "AdvertisingId could not be retrieved", new Object[0]);
                        info = null;
                    } catch (GooglePlayServicesRepairableException e) {
                        BbmLog.logWarning(e, "AdvertisingId could not be retrieved", new Object[0]);
                        info = null;
                    } catch (GooglePlayServicesNotAvailableException e) {
                        BbmLog.logWarning(e, "AdvertisingId could not be retrieved", new Object[0]);
                        info = null;
                    } catch (Exception e) {
                        BbmLog.logError(e, "AdvertisingId could not be retrieved", new Object[0]);
                        info = null;
                    }
                    if (info != null) {
                        String id = info.getId();
                        // When limit-ad-tracking is on, or no info was obtained, the key is still
                        // appended but with an empty value.
                        if (!info.isLimitAdTrackingEnabled()) {
                            builder.appendQueryParameter(value, id);
                            break;
                        }
                        builder.appendQueryParameter(value, "");
                        break;
                    }
                    builder.appendQueryParameter(value, "");
                    break;
                case "DEVICE_ID":
                    builder.appendQueryParameter(value, secureAndroidId);
                    break;
                case "ANDROID_ID":
                    builder.appendQueryParameter(value, secureAndroidId);
                    break;
                case "DEVICE_USER_AGENT":
                    builder.appendQueryParameter(value, this.userAgent);
                    break;
                // Unknown types still add their key with an empty value, so the URL carries
                // exactly one parameter per entry in types.
                default:
                    builder.appendQueryParameter(value, "");
                    break;
            }
            i++;
        }
        try {
            String uri = builder.build().toString();
            BbmLog.logInfo("attributionUrl :: " + uri);
            url = new URL(uri);
            response = null;
            InputStream stream = null;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) url.openConnection();
                // Only the connect timeout is set, at 60000 ms, which is one minute; reads use the
                // connection's default timeout.
                connection.setConnectTimeout(60000);
                connection.connect();
                int responseCode = connection.getResponseCode();
                BbmLog.logLifecycle("Response code :: " + responseCode, AttributionManager.class);
                // Any status other than 200 leaves response null, and onPostExecute then ignores
                // it.
                if (responseCode == 200) {
                    stream = new BufferedInputStream(connection.getInputStream());
                    // The Content-Length header, which is -1 when absent, is passed to
                    // IoUtils.readBytes as the expected size.
                    response = IoUtils.readBytes(stream, connection.getContentLength());
                }
                // The same disconnect-then-close sequence follows the success path and each catch
                // below, so every path releases the connection and any opened stream.
                if (connection != null) {
                    connection.disconnect();
                }
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException closeException) {
                        BbmLog.logError("Attribution request - unable to close stream", new Object[0]);
                    }
                }
            } catch (SocketTimeoutException e) {
                BbmLog.logError(e);
                if (connection != null) {
                    connection.disconnect();
                }
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException closeException) {
                        BbmLog.logError("Attribution request - unable to close stream", new Object[0]);
                    }
                }
            } catch (IOException e) {
                BbmLog.logError(e, "Attribution request IOE", new Object[0]);
                if (connection != null) {
                    connection.disconnect();
                }
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException closeException) {
                        BbmLog.logError("Attribution request - unable to close stream", new Object[0]);
                    }
                }
            } catch (OutOfMemoryError e) {
                // An out-of-memory error while buffering the body is counted and logged, and
                // response is left null instead of the error propagating.
                Alaskaki.getEventTracker().countOutOfMemory();
                BbmLog.logError(e, "Attribution request OOM", new Object[0]);
                if (connection != null) {
                    connection.disconnect();
                }
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException closeException) {
                        BbmLog.logError("Attribution request - unable to close stream", new Object[0]);
                    }
                }
            } catch (Throwable e) {
                // Any other Throwable is cleaned up the same way and then rethrown, which fails
                // the background task.
                if (connection != null) {
                    connection.disconnect();
                }
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException closeException) {
                        BbmLog.logError("Attribution request - unable to close stream", new Object[0]);
                    }
                }
                throw e;
            }
        } catch (MalformedURLException e) {
            // A malformed attribution URL means no request is made, and null is returned.
            BbmLog.logError(e);
            return null;
        }
        return response;
    }

    @Override
    protected final void onPostExecute(byte[] response) {
        byte[] result = response;
        // Only a non-null body is logged, and only then is AttributionManager.currentTask cleared;
        // a null result leaves the static reference set.
        if (result != null) {
            InputStream responseStream = null;
            try {
                responseStream = new ByteArrayInputStream(result);
                BbmLog.logLifecycle("Response Message :: " + IoUtils.readString(responseStream), AttributionManager.class);
                AttributionManager.currentTask = null;
            } finally {
                IoUtils.closeQuietly((Closeable) responseStream);
            }
        }
    }

    @Override
    protected final byte[] doInBackground(Void... params) {
        return performRequest();
    }
}
