/*
 * Builds the same popup view for a map marker from both callbacks, a and b. The marker's b()
 * string is looked up as an al, falling back to the no-argument entry, and createInfoView inflates
 * a layout and fills in the avatar, name and expiry text. The avatar is the user whose
 * BrirotoViewerParams entry maps to that al; when none matches and the al is the fallback entry,
 * the current user is shown instead.
 */
package com.melralin.util.briroto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.BrirotoManager;
import com.melralin.R;
import com.melralin.model.Conversation;
import com.melralin.ui.AvatarView;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.activities.BrirotoViewerParams;
import com.briroto.android.a.al;

import java.util.List;

public final class BrirotoInfoWindowAdapter implements com.google.android.gms.maps.g {
    private final Context context;
    private final List<BrirotoViewerParams> params;
    private final Conversation conversation;

    public BrirotoInfoWindowAdapter(Context context, List<BrirotoViewerParams> params, Conversation conversation) {
        this.context = context;
        this.params = params;
        this.conversation = conversation;
    }

    @Override
    public final View a(com.google.android.gms.maps.model.d_2 marker) {
        al logged = lookupTicket(marker.b());

        return createInfoView(logged);
    }

    @Override
    public final View b(com.google.android.gms.maps.model.d_2 marker) {
        al logged = lookupTicket(marker.b());

        return createInfoView(logged);
    }

    /**
     * Goes through BrirotoManager's briroto field with no null check, so it needs a live session.
     */
    private static al lookupTicket(String id) {
        al logged = BrirotoManager.getInstance().briroto.v().a(id);

        if (logged == null) {
            // No entry for this ID, fall back to the default entry.
            logged = BrirotoManager.getInstance().briroto.v().a();
        }

        return logged;
    }

    private View createInfoView(al logged) {
        // A fresh view with no parent is inflated on every call.
        final View view = LayoutInflater.from(context).inflate(R.layout.view_briroto_info_windows_adapter, null);
        final AvatarView avatarView = (AvatarView) view.findViewById(R.id.briroto_info_windows_adapter_avatar);
        final LinearLayout avatarborder = (LinearLayout) view.findViewById(R.id.briroto_info_windows_adapter_avatar_border);
        final InlineImageTextView nameView = (InlineImageTextView) view.findViewById(R.id.briroto_info_windows_adapter_name);
        final TextView expiryView = (TextView) view.findViewById(R.id.briroto_info_windows_adapter_expire);

        // findNameFor returns "" rather than null when no param matches, so isEmpty is safe; with
        // several matches, the last one wins.
        final String userUri = BrirotoUiUtils.findNameFor(logged, params);

        if (userUri.isEmpty() && logged.equals(BrirotoManager.getInstance().briroto.v().a())) {
            // If we have a "fake" marker at our current location, we show our avatar
            avatarView.setContent(Alaskaki.getAdsModel().getCurrentUser());
        } else {
            avatarView.setContent(Alaskaki.getAdsModel().getUser(userUri));
        }

        final List<BrirotoViewerParams> params2 = params;
        final Conversation conversation2 = conversation;

        BrirotoUiUtils.getDirection(logged, BrirotoUiUtils.findNameFor(logged, params2), conversation2);

        nameView.setText(logged.c());
        // The text comes from BrirotoUiUtils.formatExpiry, so an al without any af shows the
        // expired string.
        expiryView.setText(BrirotoUiUtils.formatExpiry(logged));

        return view;
    }
}
