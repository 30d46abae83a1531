/*
 * Handler pushed by DestinationParser for the "destination" object. It keeps the name, lat and lng
 * values at type 1 in fields. When that object closes, it adds a PlaceInfo built from them to the
 * parent's destination controller and pops itself.
 */
package com.briroto.android.core;

import com.briroto.android.json.JsonParserBase;
import com.briroto.android.json.JsonValueReader;

final class PlaceParser extends ApiResult
{
    //==============================================================================================
    // Constructor
    //==============================================================================================

    public PlaceParser(JsonParserBase listener, DestinationParser parent)
    {
        this.listener = listener;

        _parent = parent;
    }

    //==============================================================================================
    // ApiResult
    //==============================================================================================

    @Override
    public boolean value(int type, JsonValueReader reader)
    {
        switch (type)
        {
            case 1:
                // Other keys are ignored; a missing lat or lng stays 0.0 and a missing name stays
                // null, since each parser instance starts with default field values.
                if (key.equals("name"))
                    name = reader.readStringCopy(true);
                else if (key.equals("lat"))
                    lat = reader.getDoubleValue();
                else if (key.equals("lng"))
                    lng = reader.getDoubleValue();
                break;
        }
        return true;
    }

    @Override
    public boolean endObject(int type)
    {
        switch (type)
        {
            case 1:
                // The place reaches the controller through the parent's public destination field
                // rather than through a reference held here.
                _parent.destination.addPlace(new PlaceInfo(lat, lng, name));
                listener.popHandler();
                break;
        }
        return true;
    }

    //==============================================================================================
    // Attributes
    //==============================================================================================

    /*package*/ String         name;
    /*package*/ double         lat;
    /*package*/ double         lng;
    /*package*/ DestinationParser  _parent;
}
