// Stands in for com.briroto.android.core.AppendDataRequest, a class of the location-sharing SDK that the first commit
// lacks: posts a data document to one ticket ("tickets/<id>/append_data", the document as JSON body) and reads the
// simple result. TicketRefreshRequest reads dataResponse after the base handling.
package com.briroto.android.core;

import com.briroto.android.common.Document;
import com.briroto.android.json.Json;

class AppendDataRequest extends RequestBase {
    protected BrirotoSession session;
    protected String ticketId;
    protected Document data;
    protected SimpleResponse dataResponse;

    public AppendDataRequest(BrirotoSession session, String ticketId, Document data) {
        this.session = session;
        this.ticketId = ticketId;
        this.data = data;
        reset();
    }

    @Override
    public boolean appendTo(StringBuilder sb) {
        sb.append("tickets/");
        sb.append(ticketId);
        sb.append("/append_data");
        return false;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getKey() {
        return (null == data) ? null : Json.serialize(data, 1024);
    }

    @Override
    public boolean isActive() {
        return dataResponse.result.equals("ok");
    }

    @Override
    public void reset() {
        dataResponse = new SimpleResponse();
        response = dataResponse;
    }
}
