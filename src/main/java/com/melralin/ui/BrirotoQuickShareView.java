package com.melralin.ui;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briroto.android.a.ac;
import com.briroto.android.a.af;
import com.briroto.android.a.ap;
import com.briroto.android.a.n;
import com.briroto.android.a.w;
import com.facebook.ads.internal.j.Ticket;
import com.google.android.gms.common.api.GoogleApiClient;
import com.melralin.BrirotoManager;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableVar;
import com.melralin.util.briroto.BrirotoHelper;

import java.util.TimeZone;

/**
 * Lower pane of the chat input that shares the user's location for a while (Briroto): it finds
 * the current location, then Send shares it for the chosen duration, Request asks the other side
 * for theirs, Update replaces a running share and Retry looks for the location again. Results go
 * to listener: onLinkReady(share id, text) for a share, onError(duration in ms, text) for a
 * request.
 */
public final class BrirotoQuickShareView extends ListEntry {

    /** Whether this chat has a share running. */
    static final class ShareState {
        final ObservableVar<Boolean> isSharing = new ObservableVar<>(Boolean.FALSE);
    }

    private static final int DEFAULT_DURATION_MS = 15 * 60 * 1000;
    private static final int LOCATION_TIMEOUT_MS = 30000;
    /** The SDK's entry type of an invite that is handed on as a link. */
    private static final int LINK_ENTRY = 6;

    final Context context;
    public final Context host;
    public android.support.v4.app.FragmentActivity fragmentManager;
    public String conversationUri;
    public BrirotoEventListener listener;
    public GoogleApiClient client;
    final TimeZone timeZone = TimeZone.getDefault();
    final ShareState shareState = new ShareState();
    /** The running share's ticket, while the SDK reports one. */
    Ticket ticket;

    final TextView expiresText;
    final ProgressBar locationProgress;
    final TextView locationStatusText;
    final View locationErrorView;
    final ImageView locationThumbnail;
    final Button sendButton;
    final Button requestButton;
    private final Button updateButton;
    private final View firstRunView;

    private final ObservableMonitor buttonVisibility = new BrirotoButtonVisibilityTask(this);
    private final BrirotoLocationListener locationListener = new BrirotoLocationListener(this);
    private int durationMs = DEFAULT_DURATION_MS;

    public BrirotoQuickShareView(Context context, char unused) {
        super(context, (byte) 0);
        this.context = context;
        this.host = context;
        BrirotoButtonClickListener clickListener = new BrirotoButtonClickListener(this);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        locationThumbnail = new ImageView(context);
        root.addView(locationThumbnail);
        locationProgress = new ProgressBar(context);
        root.addView(locationProgress);
        locationStatusText = new TextView(context);
        locationStatusText.setText(R.string.briroto_loading);
        root.addView(locationStatusText);
        expiresText = new TextView(context);
        expiresText.setVisibility(View.INVISIBLE);
        root.addView(expiresText);

        Button retryButton = newButton(R.id.quick_share_briroto_retry, R.string.retry, clickListener);
        locationErrorView = retryButton;
        locationErrorView.setVisibility(View.INVISIBLE);
        root.addView(retryButton);

        LinearLayout buttons = new LinearLayout(context);
        sendButton = newButton(R.id.quick_share_briroto_send, R.string.send, clickListener);
        sendButton.setEnabled(false);
        requestButton = newButton(R.id.quick_share_briroto_request, R.string.briroto_request_sent, clickListener);
        updateButton = newButton(R.id.quick_share_briroto_update, R.string.briroto_time_picker_button, clickListener);
        updateButton.setVisibility(View.GONE);
        buttons.addView(sendButton);
        buttons.addView(requestButton);
        buttons.addView(updateButton);
        root.addView(buttons);
        addView(root);

        TextView firstRun = new TextView(context);
        firstRun.setText(R.string.briroto);
        firstRun.setGravity(Gravity.CENTER);
        firstRun.setBackgroundColor(0xEEFFFFFF);
        firstRun.setOnClickListener(new BrirotoFirstRunClickListener(this));
        firstRunView = firstRun;
        boolean firstExperience = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("briroto_first_experience", true);
        firstRunView.setVisibility(firstExperience ? View.VISIBLE : View.GONE);
        addView(firstRunView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private Button newButton(int id, int textId, View.OnClickListener clickListener) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(textId);
        button.setOnClickListener(clickListener);
        return button;
    }

    @Override
    public final void onResume() {
        super.onResume();
        buttonVisibility.start();
        boolean sharing = BrirotoManager.getInstance().locationHelper.hasTicket(conversationUri);
        shareState.isSharing.setValue(Boolean.valueOf(sharing));
        updateButton.setVisibility(sharing ? View.VISIBLE : View.GONE);
        if (firstRunView.getVisibility() != View.VISIBLE) {
            access$2400(this, false);
        }
    }

    @Override
    public final void onPause() {
        buttonVisibility.stop();
        super.onPause();
    }

    /** The share length, in milliseconds. */
    public final void setDuration(int duration) {
        this.durationMs = duration;
    }

    /**
     * Shares the found location with the chat for the chosen duration: a ticket with one link
     * entry goes out through the session, and the entry's invite link goes to the chat.
     */
    final void sendBriroto() {
        n briroto = BrirotoManager.getInstance().briroto;
        if (briroto == null) {
            return;
        }
        af share = ap.a(durationMs, null, (ac) null);
        w invite = ap.a(LINK_ENTRY, null, (String) null);
        share.a(invite);
        if (!briroto.a(share)) {
            return;
        }
        BrirotoManager.getInstance().locationHelper.addOutgoing(conversationUri, share.a());
        shareState.isSharing.setValue(Boolean.TRUE);
        if (listener != null) {
            listener.onLinkReady(invite.j(), context.getString(R.string.briroto_sent) + " " + invite.j());
        }
    }

    /** Looks for the current location; the first run hides its introduction first. */
    static void access$2400(BrirotoQuickShareView view, boolean firstRun) {
        view.sendButton.setEnabled(false);
        view.locationErrorView.setVisibility(View.INVISIBLE);
        view.locationStatusText.setText(R.string.briroto_loading);
        view.locationProgress.setVisibility(View.VISIBLE);
        view.locationListener.requestSingleLocation(view.context, LOCATION_TIMEOUT_MS);
    }

    /** Asks the other side of the chat to share their location for the chosen duration. */
    static void access$2800(BrirotoQuickShareView view) {
        if (view.listener != null) {
            view.listener.onError(view.durationMs, view.context.getString(R.string.briroto_request_sent));
        }
    }

    /** The first send is remembered, then the location is shared. */
    static void access$2900(BrirotoQuickShareView view) {
        PreferenceManager.getDefaultSharedPreferences(view.context).edit()
                .putBoolean("has_showed_briroto_avatar_alert", true).apply();
        view.sendBriroto();
    }

    /** Replaces the running share with one for the chosen duration. */
    static void access$3000(BrirotoQuickShareView view) {
        BrirotoHelper.stopSharing(view.conversationUri);
        view.sendBriroto();
    }

    /** The location is known: it can be sent. */
    static void access$3800(BrirotoQuickShareView view) {
        view.locationProgress.setVisibility(View.INVISIBLE);
        view.locationStatusText.setText("");
        view.sendButton.setEnabled(true);
    }

    /** Hides the introduction shown on the first use. */
    static void access$3900(BrirotoQuickShareView view) {
        view.firstRunView.setVisibility(View.GONE);
    }
}
