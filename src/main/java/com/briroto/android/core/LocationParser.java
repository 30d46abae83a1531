/*
 * Handler that reads location samples as arrays of up to eight numbers and appends one
 * LocationPoint per sample to the route of the parent's eta. Values are delta-encoded per column:
 * m_offsets keeps a running sum, so each stored value is the previous value plus the new one.
 * Closing a depth-4 array emits a point, and closing the array at the end depth pops the handler.
 */
package com.briroto.android.core;

import com.briroto.android.json.JsonEventAdapter;
import com.briroto.android.json.JsonParserBase;
import com.briroto.android.json.JsonValueReader;

final class LocationParser extends JsonEventAdapter {
    public LocationParser(JsonParserBase callback, int endDepth, TicketParser parent) {
        m_callback = callback;
        m_endDepth = endDepth;
        m_parent = parent;
        m_values = new long[8];
        m_offsets = new long[8];
        // Points are appended straight into the parent ticket's route object.
        m_output = (LocationHistory) m_parent.eta.getRoute();
        m_index = 0;

        // init offsets
        for (int i = 0; i < 8; i++) {
            m_offsets[i] = 0;
        }
    }

    @Override
    public final boolean startArray(int depth) {
        // Every array start resets the column index, so each sample fills columns from 0.
        m_index = 0;
        return true;
    }

    @Override
    public final boolean endArray(int depth) {
        if (4 == depth) {
            // fill the rest of the entry with the missing-value marker
            while (m_index < 8) {
                m_values[m_index] = 268435455L;
                ++m_index;
            }

            // add location entry to track
            m_output.add(
                    new LocationPoint(
                        m_values[0],
                        (double) m_values[1] / 1e6,
                        (double) m_values[2] / 1e6,
                        (268435455L == m_values[3]) ? Float.NaN : m_values[3] / 100.0F,
                        (268435455L == m_values[4]) ? Float.NaN : m_values[4],
                        (268435455L == m_values[5]) ? Float.NaN : m_values[5],
                        (268435455L == m_values[6]) ? Float.NaN : m_values[6],
                        (268435455L == m_values[7]) ? Float.NaN : m_values[7]
                    )
            );

        } else if (m_endDepth == depth) {
            // when we reach the end of the response, we remove this handler
            m_callback.popHandler();
        }

        return true;
    }

    @Override
    public final boolean value(int depth, JsonValueReader reader) {
        // values of type 5 are stored as missing
        if (5 == reader.type) {
            // A missing value also resets its column's running sum to 0, so the next value in that
            // column is read as absolute.
            m_values[m_index] = 268435455L;
            m_offsets[m_index] = 0;
        } else {
            // this handles inlined compression data
            m_offsets[m_index] += reader.getLongValue();
            m_values[m_index] = m_offsets[m_index];
        }

        // increment index
        ++m_index;

        return true;
    }

    private JsonParserBase m_callback;
    private int m_endDepth;
    private long[] m_values;
    private long[] m_offsets;
    private int m_index;
    private TicketParser m_parent;
    private LocationHistory m_output;
}
