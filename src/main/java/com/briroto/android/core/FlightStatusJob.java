/*
 * Fetches the flight status page, rewrites its single-quoted, loosely keyed text into JSON, and
 * extracts a location, a flight info bundle and a service-active flag. onPrepare sets the URL.
 * onProcessResponse does the rewriting and parsing and keeps the results in fields. onComplete
 * then hands them to the FlightStatusListener: it calls onLocationUpdate before onStatusUpdate, or
 * calls onFailure when the job did not succeed. An empty body turns an HTTP success into a
 * failure.
 */
package com.briroto.android.core;

import com.briroto.android.common.Document;
import com.briroto.android.common.Location;
import com.briroto.android.common.ObjectFactory;
import com.briroto.android.json.Json;
import com.briroto.android.hal.StringUtils;

final class FlightStatusJob extends HttpJob
{
    public FlightStatusJob(FlightStatusListener listener, String endpoint)
    {
        this.listener = listener;
        this.endpoint = endpoint;
        // This stays false unless a parsed document has serviceInfo.service equal to Active.
        serviceActive = false;
    }

    @Override
    public final void onPrepare()
    {
        connection.setUrl(endpoint);
    }

    @Override
    public final void onProcessResponse()
    {
        // The body is read only when the HTTP layer reports success; otherwise nothing is parsed,
        // and onComplete reports failure.
        if (isSucceeded())
        {
            responseBody = connection.getResponseBody();
            if (StringUtils.isEmpty(responseBody))
            {
                // Clearing succeeded here makes onComplete call onFailure instead of reporting an
                // empty status.
                succeeded = false;
            }
            else
            {
                final String singleQuote = "'";
                final String individualKey = "([A-Za-z]+):";

                // First the quotes are removed from quoted keys, e.g. 'lat': becomes lat:, so
                // every key is bare before the value pass and the final key pattern can quote all
                // of them the same way.
                String regFixedData = StringUtils.replaceAll(responseBody, "'([A-Za-z]+)':", "$1:");
                char[] chars = StringUtils.toCharArray(regFixedData);
                int len = chars.length;
                // Walking from the end, the first single quote met is a value's closing quote and
                // sets inString. A single quote that directly follows a colon is the opening quote
                // and ends the value. Example: a:'x:"y' becomes a:'x  y', with the inner colon and
                // double quote blanked.
                boolean inString = false;
                // Walk backwards and blank out characters inside single-quoted values that would break the JSON
                for (int i = len - 1 ; i >= 0; i--)
                {
                    char ch = chars[i];
                    if (inString)
                    {
                        switch (ch)
                        {
                        // A backslash is blanked together with the character after it, so an
                        // escape pair cannot survive into the JSON text.
                        case '\\':
                            chars[i] = ' ';
                            if (i + 1 < len)
                            {
                                chars[i + 1] = ' ';
                            }
                            break;
                        case '"':
                            chars[i] = ' ';
                            break;
                        // Colons inside values are blanked so the key pattern applied afterwards
                        // cannot match a word inside a value, such as a scheme name, and quote it
                        // as a key.
                        case ':':
                            chars[i] = ' ';
                            break;
                        case '\'':
                            // An opening quote must sit directly after the colon; a single quote
                            // anywhere else inside a value is blanked.
                            if ((i > 0) && (':' == chars[i - 1]))
                            {
                                inString = false;
                            }
                            else
                            {
                                chars[i] = ' ';
                            }
                            break;
                        }
                    }
                    else if ('\'' == ch)
                    {
                        inString = true;
                    }
                }

                String correctedData = StringUtils.fromChars(chars);
                // This runs after the walk, so only real keys still have a colon after them, e.g.
                // lat: becomes "lat":.
                correctedData = StringUtils.replaceAll(correctedData, individualKey, "\"$1\":");
                correctedData = correctedData.replace("https//", "https://");
                // Only the value delimiters are single quotes at this point, because inner ones
                // were blanked, so each pair becomes a JSON string.
                correctedData = correctedData.replace(singleQuote,"\"");

                Logger.log (2, "[GogoFlightStatusJob.onProcessResponse] Respose data");
                Logger.logPacket(correctedData);
                if (!StringUtils.isEmpty(correctedData))
                {
                    // When parsing yields null, location, flightInfo and serviceActive keep their
                    // unset values, and the job still counts as succeeded.
                    Document doc = Json.parse(correctedData);
                    if (doc != null)
                    {
                        location = parseLocation(doc);
                        flightInfo = parseFlightInfo(doc);
                        serviceActive = parseServiceInfo(doc);
                    }
                }
            }
        }
    }

    @Override
    public final boolean isRetryable(int statusCode, int errorCode)
    {
        // A retry happens only when the status is 200 and an error code is set; any other status
        // code is not retried.
        return ((200 == statusCode) && (0 != errorCode));
    }

    @Override
    public final int getRetryDelay()
    {
        return -1;
    }

    @Override
    public final void onComplete()
    {
        super.onComplete();

        if (isSucceeded())
        {
            // The location is delivered first and only when one was parsed; the status goes out on
            // every success, even when flightInfo is null.
            if (location != null)
            {
                listener.onLocationUpdate(location);
            }
            listener.onStatusUpdate(responseBody, flightInfo, serviceActive);
        }
        else
        {
            listener.onFailure();
        }
    }

    @Override
    public final void onCancel()
    {
        super.onCancel();
    }

    /**
     * This returns null unless flightInfo has both latitude and longitude and neither parses to
     * NaN. hSpeed fills the value held in accuracy, and altitude the one in verticalAccuracy; each
     * stays NaN when its key is absent, and the remaining fields are NaN.
     */
    private Location parseLocation(Document doc)
    {
        LocationPoint locationPoint = null;
        final String dictionarayItemName = "flightInfo";
        Document flightInfoDict = doc.getObject(StringUtils.intern(dictionarayItemName));
        if (null != flightInfoDict)
        {
            String latitudeItemName = "latitude";
            String longitudeItemName = "longitude";
            String interningLatitudeItemName = StringUtils.intern(latitudeItemName);
            String interningLongitudeItemName = StringUtils.intern(longitudeItemName);
            if (flightInfoDict.hasKey(interningLatitudeItemName) && flightInfoDict.hasKey(interningLongitudeItemName))
            {
                String itemargument = flightInfoDict.getString(interningLatitudeItemName);
                double latitude = StringUtils.parseDouble(itemargument);
                itemargument = flightInfoDict.getString(interningLongitudeItemName);
                double longitude = StringUtils.parseDouble(itemargument);
                if (!Double.isNaN(latitude) && !Double.isNaN(longitude))
                {
                    float accuracy = Float.NaN;

                    itemargument = "hSpeed";
                    String interningItemargument = StringUtils.intern(itemargument);
                    if (flightInfoDict.hasKey(interningItemargument))
                    {
                        itemargument = flightInfoDict.getString(interningItemargument);
                        double speed = StringUtils.parseDouble(itemargument);
                        accuracy = (float)speed;
                    }

                    float verticalAccuracy = Float.NaN;

                    itemargument = "altitude";
                    interningItemargument = StringUtils.intern(itemargument);
                    if (flightInfoDict.hasKey(interningItemargument))
                    {
                        itemargument = flightInfoDict.getString(interningItemargument);
                        double altitude = StringUtils.parseDouble(itemargument);
                        verticalAccuracy = (float)altitude;
                    }
                    // The timestamp is the local clock at parse time, not a time taken from the
                    // response.
                    long timestamp = System.currentTimeMillis();
                    locationPoint = new LocationPoint(timestamp,
                                                    latitude,
                                                    longitude,
                                                    accuracy,
                                                    Float.NaN,
                                                    verticalAccuracy,
                                                    Float.NaN,
                                                    Float.NaN);
                }
            }
        }

        return locationPoint;
    }

    /**
     * This builds a bundle only when flightNumberInfo, tailNumber and destinationAirportCode are
     * all non-empty, and it stores them under the key names the handoff side reads. airlineCode is
     * optional and is added only when non-empty.
     */
    private Document parseFlightInfo(Document doc)
    {
        Document flightInfo = null;
        final String dictionarayItemName = "flightInfo";
        Document flightInfoDict = doc.getObject(StringUtils.intern(dictionarayItemName));
        if (flightInfoDict != null)
        {
            String argument = "flightNumberInfo";
            argument = StringUtils.intern(argument);
            String flightNumber = flightInfoDict.getString(argument);
            argument = "tailNumber";
            argument = StringUtils.intern(argument);
            String tailNumber = flightInfoDict.getString(argument);
            argument = "destinationAirportCode";
            argument = StringUtils.intern(argument);
            String destinationAirport = flightInfoDict.getString(argument);
            if (StringUtils.isEmpty(flightNumber) ||
                StringUtils.isEmpty(tailNumber) ||
                StringUtils.isEmpty(destinationAirport))
            {
                // these are require fields,
                // abort
            }
            else
            {
                flightInfo = ObjectFactory.createBundle(2);
                flightInfo.putString(StringUtils.intern("airline_flight_no"), flightNumber);
                flightInfo.putString(StringUtils.intern("tail_number"), tailNumber);
                flightInfo.putString(StringUtils.intern("destination_airport_code"), destinationAirport);

                argument = "airlineCode";
                argument = StringUtils.intern(argument);
                String value = flightInfoDict.getString(argument);
                if (!StringUtils.isEmpty(value))
                {
                    flightInfo.putString(StringUtils.intern("airline_code"), value);
                }
            }
        }
        return flightInfo;
    }

    /**
     * The service is active only when serviceInfo.service equals Active; a missing serviceInfo
     * object or service value gives false.
     */
    private boolean parseServiceInfo(Document doc)
    {
        boolean isActive = false;
        final String serviceInfoKey = "serviceInfo";
        Document serviceDict = doc.getObject(StringUtils.intern(serviceInfoKey));
        if (serviceDict != null)
        {
            String key = "service";
            key = StringUtils.intern(key);
            String serviceStatus = serviceDict.getString(key);

            String value = "Active";
            value = StringUtils.intern(value);
            isActive = StringUtils.isEqual(serviceStatus, value);
        }
        return isActive;
    }

    private FlightStatusListener listener;
    private Location location;
    private Document flightInfo;
    private String responseBody;
    private boolean serviceActive;
    private String endpoint;
}
