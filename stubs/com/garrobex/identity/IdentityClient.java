// Stands in for com.garrobex.identity.IdentityClient, the identity library's client for the
// signed-in user (not served by any registry). It adds the app context to BbidClient; lookups
// fail the same way, as the identity service is not reachable from this build.
package com.garrobex.identity;

import android.content.Context;

import com.garrobex.bbid.BbidClient;

public class IdentityClient extends BbidClient {
    protected final Context context;

    public IdentityClient(Context context, String environment, String userId) {
        super(environment, userId);
        this.context = context;
    }
}
