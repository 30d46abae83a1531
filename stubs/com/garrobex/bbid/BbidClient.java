// Stands in for com.garrobex.bbid.BbidClient, the client of the BBID identity lookup service
// (not served by any registry). The service is not reachable from this build: every lookup
// fails with an IOException that says so, and callers treat that as "retry later".
package com.garrobex.bbid;

import java.io.IOException;
import java.util.List;

public class BbidClient {
    protected final String environment;
    protected final String userId;

    public BbidClient(String environment, String userId) {
        this.environment = environment;
        this.userId = userId;
    }

    /**
     * Asks the service which accounts belong to the given email addresses; the answer is the
     * service's raw JSON.
     */
    public String requestEnhancement(List<String> emails) throws IOException {
        throw new IOException("BBID lookup service is not available in this build (" + emails.size() + " addresses not looked up)");
    }
}
