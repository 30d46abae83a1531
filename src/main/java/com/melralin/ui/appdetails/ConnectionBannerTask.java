package com.melralin.ui.appdetails;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.messages.ConnectionState;

/**
 * Shows, updates or hides the fragment's limited-connection banner from the group connection state
 * and whether the device has an active network.
 */
final class ConnectionBannerTask extends ObservableMonitor {
    final ChatsFragment fragment;

    ConnectionBannerTask( ChatsFragment fragment ) {
        super( (byte) 0 );
        this.fragment = fragment;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        // Nothing happens while the fragment has no banner layout.
        if ( fragment.limitedConnectionLayout != null ) {
            if ( com.melralin.Alaskaki.getGroupState().state != ConnectionState.CONNECTED ) {
                ConnectivityManager conn = (ConnectivityManager)fragment.context.getSystemService( Context.CONNECTIVITY_SERVICE );
                // No active network at all: show the no-connectivity text with the image instead
                // of the progress bar.
                if ( conn.getActiveNetworkInfo() == null ) {
                    View tv = fragment.limitedConnectionLayout.findViewById( R.id.limited_connection_message );
                    if ( tv != null && tv instanceof TextView )
                        ((TextView) tv).setText( R.string.bbm_service_no_connectivity );

                    View pb = fragment.limitedConnectionLayout.findViewById( R.id.limited_connection_progress_bar );
                    if ( pb != null && pb instanceof ProgressBar )
                        pb.setVisibility( View.GONE );

                    View iv = fragment.limitedConnectionLayout.findViewById( R.id.limited_connection_image );
                    if ( iv != null && iv instanceof ImageView )
                        iv.setVisibility( View.VISIBLE );

                    // track banner display for 'No connection' case
                    Alaskaki.getEventTracker().identify( fragment.context, "mixpanel_banner_no_connection_count" );
                } else {
                    // A network exists but the state is not CONNECTED: show the limited-access
                    // text with the progress bar instead of the image.
                    View tv = fragment.limitedConnectionLayout.findViewById( R.id.limited_connection_message );
                    if ( tv != null && tv instanceof TextView )
                        ((TextView) tv).setText( R.string.limited_bbm_access_info );

                    View iv = fragment.limitedConnectionLayout.findViewById( R.id.limited_connection_image );
                    if ( iv != null && iv instanceof ImageView )
                        iv.setVisibility( View.GONE );

                    View pb = fragment.limitedConnectionLayout.findViewById( R.id.limited_connection_progress_bar );
                    if ( pb != null && pb instanceof ProgressBar )
                        pb.setVisibility( View.VISIBLE );

                    // track banner display for 'Limited connection' case
                    Alaskaki.getEventTracker().identify( fragment.context, "mixpanel_banner_limited_connection_count" );
                }

                // Fade in over 200 ms from 0 only if the banner is hidden, so repeated evaluations
                // do not restart the fade from zero. Alpha is set to 0 before it becomes visible so
                // it never flashes at full opacity. A banner still visible but below full opacity
                // fades back in from its current alpha. Clearing the listener stops a hide listener
                // from an earlier fade-out from hiding it again.
                if ( fragment.limitedConnectionLayout.getVisibility() != View.VISIBLE ) {
                    fragment.limitedConnectionLayout.setAlpha( 0f );
                    fragment.limitedConnectionLayout.setVisibility( View.VISIBLE );
                    fragment.limitedConnectionLayout.animate().alpha( 1f )
                            .setDuration( 200L )
                            .setListener( null );
                } else if ( fragment.limitedConnectionLayout.getAlpha() < 1f ) {
                    fragment.limitedConnectionLayout.animate().alpha( 1f )
                            .setDuration( 200L )
                            .setListener( null );
                }
            } else if ( fragment.limitedConnectionLayout.getVisibility() == View.VISIBLE ) {
                // Connected while the banner shows: fade it out, and leave setting GONE to the
                // listener when the fade ends.
                fragment.limitedConnectionLayout.animate().alpha( 0f )
                        .setDuration( 200L )
                        .setListener( new BannerHideListener( this ) );
            }
        }
    }
}
