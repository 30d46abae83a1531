/*
 * Keeps the channel URI for activities that show a single channel. In onCreate it takes the URI
 * from the launching intent's "bbm_channel_uri" extra and falls back to the same key in saved
 * state, and onSaveInstanceState writes it back under that key so the URI survives recreation.
 * canLeave and exitActivity override ChildActivity hooks and consult the ads model and the layout
 * for that channel.
 */
package com.melralin.bali.ui.channels;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.util.TriState;

public abstract class ChannelBaseActivity extends ChildActivity {
    private String channelUri;
    
    public ChannelBaseActivity() {
        super();
    }
    
    public ChannelBaseActivity(final Class<? extends Activity> clazz) {
        super(clazz);
    }
    
    public String getChannelUri() {
        return this.channelUri;
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        String stringExtra;
        if (this.getIntent() != null) {
            stringExtra = this.getIntent().getStringExtra("bbm_channel_uri");
        }
        else {
            stringExtra = null;
        }
        // The intent extra wins. Saved state is read only when the extra is null or empty, and
        // only when a saved bundle exists.
        if (TextUtils.isEmpty(stringExtra) && bundle != null) {
            stringExtra = bundle.getString("bbm_channel_uri");
        }
        this.channelUri = stringExtra;
    }
    
    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("bbm_channel_uri", this.channelUri);
    }
    
    @Override
    protected boolean canLeave() throws ObservableException {
        // Only a definite NO gives false. YES or any other TriState value gives true.
        return Alaskaki.getAdsModel().channelExists(this.channelUri) != TriState.NO;
    }
    
    @Override
    protected void exitActivity() throws ObservableException {
        // Shows the channel_removed view, and only if it is not already visible.
        final View viewById = this.findViewById(R.id.channel_removed);
        if (viewById != null) {
            // Nothing happens if the layout has no channel_removed view.
            if (viewById.getVisibility() != View.VISIBLE) {
                viewById.setVisibility(View.VISIBLE);
            }
        }
    }
}
