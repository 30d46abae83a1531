// Stands in for voice-action verification client activity: it passes the voice-action
// intent it was started with to the verification service that a() names, and finishes.
package com.google.android.a.a.b;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class a_2 extends Activity {
    public abstract Class<? extends b_2> a();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent service = new Intent(this, a());
        service.putExtra(b_2.EXTRA_INTENT, getIntent());
        startService(service);
        finish();
    }
}
