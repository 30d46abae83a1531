/*
 * Asks a web routing service for the route between two positions and reports its travel time and
 * shape. The constructor reads the credentials and the enterprise flag from the config's "data"
 * object. onPrepare builds the query URL on the connection, and onConnected parses the JSON reply
 * into mRouteTime and mRouteLine. onComplete then hands the route id and those two values to the
 * progress listener. If parsing finds nothing, the listener receives 0 and null, and a cancel
 * reports 0, 0 and null.
 */
package com.briroto.android.core;

import com.briroto.android.common.Document;
import com.briroto.android.common.Position;
import com.briroto.android.json.Json;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.Helpers;

import java.net.HttpURLConnection;

/*package*/ final class RouteRequest2 extends HttpJob
{
    ///////////////////////////////////////////////////////////////////////////
    // Construction
    ///////////////////////////////////////////////////////////////////////////

    public RouteRequest2(long id, Position start, Position end, Document config, int travelMode, ProgressListener listener )
    {
        // Setup the request
        mRouteId = id;
        mPoint1 = start;
        mPoint2 = end;
        mTravelMode = travelMode;
        mListener = listener;

        // Setup our result params
        mRouteTime = 0L;

        // Setup the query params
        Document dat = config.getObject(Helpers.literal("data"));
        // Only the presence of the "enterprise" key matters, not its value; it selects the
        // endpoint, the mode string and the capitalized reply keys.
        mEnterprise = dat.hasKey(Helpers.literal("enterprise"));
        mAppId = dat.getString(Helpers.literal("app_id"));
        mAppCode = dat.getString(Helpers.literal("app_code"));
    }

    ///////////////////////////////////////////////////////////////////////////
    // Overrides
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public final void onPrepare()
    {
        // Construct the query
        StringBuilder sb = new StringBuilder(256);
        sb.append(mEnterprise ? "http://route.nlp.nokia.com/routing/6.2/calculateroute.json" : "http://route.api.here.com/routing/7.2/calculateroute.json");
        sb.append("?app_id=");
        sb.append(mAppId);
        sb.append("&app_code=");
        sb.append(mAppCode);
        sb.append("&routeattributes=sh");
        // Each waypoint is written as geo! then latitude, comma, longitude, so a start of 52.5,
        // 13.4 yields waypoint0=geo!52.5,13.4.
        sb.append("&waypoint0=geo!");
        sb.append(mPoint1.getLatitude());
        sb.append(',');
        sb.append(mPoint1.getLongitude());
        sb.append("&waypoint1=geo!");
        sb.append(mPoint2.getLatitude());
        sb.append(',');
        sb.append(mPoint2.getLongitude());
        sb.append(mEnterprise ? "&mode=fastestNow;" : "&mode=fastest;");
        // Only travel mode 3 asks for a pedestrian route; 1, 2, 5 and every other value ask for a
        // car route.
        switch (mTravelMode)
        {
            case 1:
            case 2:
            case 5:
            default:
                sb.append("car");
                break;

            case 3:
                sb.append("pedestrian");
                break;
        }
        String url = sb.toString();

        // Connect
        connection.setUrl(url);
    }

    @Override
    public final void onConnected()
    {
        // Perform response parsing on the background thread
        if (isSucceeded())
        {
            // Attempt to parse the result
            String response = connection.getResponseText();
            // An empty body, or one that does not parse, leaves the results at 0 and null.
            if (!Helpers.isEmpty(response))
            {
                final Document doc = Json.parse(response);
                if (doc != null)
                {
                    // Cache some standard strings
                    String responseKey, routeKey, summaryKey, distanceKey, baseTimeKey, trafficTimeKey, shapeKey;
                    // The enterprise reply uses capitalized key names, so each key is picked by
                    // the same flag that chose the endpoint.
                    responseKey = (mEnterprise) ? Helpers.literal("Response") : Helpers.literal("response");
                    routeKey = (mEnterprise) ? Helpers.literal("Route") : Helpers.literal("route");
                    summaryKey = (mEnterprise) ? Helpers.literal("Summary") : Helpers.literal("summary");
                    distanceKey = (mEnterprise) ? Helpers.literal("Distance") : Helpers.literal("distance");
                    baseTimeKey = (mEnterprise) ? Helpers.literal("BaseTime") : Helpers.literal("baseTime");
                    trafficTimeKey = (mEnterprise) ? Helpers.literal("TrafficTime") : Helpers.literal("trafficTime");
                    shapeKey = (mEnterprise) ? Helpers.literal("Shape") : Helpers.literal("shape");

                    // Attempt to extract the response
                    Document response2 = doc.getObject(responseKey);
                    if (response2 != null)
                    {
                        // Attempt to extract the route
                        Document route2 = response2.getObject(routeKey);
                        // An empty route array is treated like a missing one; otherwise only the
                        // first entry is read.
                        if ((route2 != null) && (route2.length() != 0))
                        {
                            // Attempt to extract the summary
                            Document route = route2.getObjectAt(0);
                            Document summary = route.getObject(summaryKey);
                            if (summary != null)
                            {
                                // Extract the values of interest
                                int distance = (int) summary.getLong(distanceKey);
                                // The traffic time is used when that key reads as true, otherwise
                                // the base time; for example, a base time of 420 gives an
                                // mRouteTime of 420000 after the next line multiplies by 1000.
                                long time = (summary.getBoolean(trafficTimeKey)) ? summary.getLong(trafficTimeKey) : summary.getLong(baseTimeKey);
                                mRouteTime = time * 1000L;

                                // Attempt to parse the shape
                                Document shape = route.getObject(shapeKey);
                                if (shape != null)
                                {
                                    // Construct the history
                                    mRouteLine = new TrackHistory(3);
                                    int length = shape.length();
                                    for (int ii=0; ii<length; ++ii)
                                    {
                                        // Split out latitude & longitude
                                        String pairStr = shape.keyAt(ii);
                                        // Each shape entry's key holds a "lat,lon" string, and
                                        // entries that split into fewer than two parts are
                                        // skipped, so "52.5,13.4" becomes one point and "52.5"
                                        // none.
                                        CopyableVector<String> vector = Helpers.split(pairStr, ",");
                                        if (vector.size() >= 2)
                                        {
                                            // Attempt to parse the latitude and longitude
                                            double latitude = Helpers.toDouble(vector.elementAt(0));
                                            double longitude = Helpers.toDouble(vector.elementAt(1));

                                            // Create the location point
                                            LocationPoint lp = new LocationPoint(0L, latitude, longitude, Float.NaN, Float.NaN, Float.NaN, Float.NaN, Float.NaN);
                                            mRouteLine.addPoint(lp);
                                        }
                                    }
                                    // The summary distance, cast to int, is applied after all
                                    // points are added.
                                    mRouteLine.setLimit(distance);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final boolean isRetryable(int status, int received)
    {
        // Accepted only with HTTP OK and a non-empty response
        if ((HttpURLConnection.HTTP_OK == status) && (0 != received))
        {
            return true;
        }
        return false;
    }

    @Override
    public final int getRetryDelay()
    {
        return -1;
    }

    @Override
    public final void onComplete()
    {
        // The base class completes first, then the listener receives the id with whatever time and
        // line parsing produced.
        super.onComplete();

        // Notify the progress listener
        if (null != mListener)
        {
            mListener.onProgress(mRouteId, mRouteTime, mRouteLine);
        }
    }

    @Override
    public final void onCancel()
    {
        super.onCancel();

        // Notify the progress listener
        if (null != mListener)
        {
            // Unlike onComplete, the cancel report carries id 0 instead of mRouteId, so listeners
            // see zeros for the id and time and a null line.
            mListener.onProgress(0L, 0L, null);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private members
    ///////////////////////////////////////////////////////////////////////////

    private long mRouteId;
    private Position mPoint1;
    private Position mPoint2;
    private int mTravelMode;
    private ProgressListener mListener;

    private String mAppId;
    private String mAppCode;
    private boolean mEnterprise;

    private long mRouteTime;
    /**
     * Stays null unless a shape was parsed, just as mRouteTime stays 0 without a summary.
     */
    private LocationHistory mRouteLine;
}
