/*
 * Renders one row of the user selector: an avatar, a name and, for a user row, expiry, last-update
 * and speed labels. The type field picks the mode: setUser switches to type 1 and fills every
 * label from the user and its ticket, while setType drops the user and shows the group icon with a
 * fixed caption for types 0 and 2. setExpanded reads type, so it must run after the mode is
 * chosen, as setType itself does. BrirotoUserSelector calls setUser again when user data changes,
 * and the avatar is reloaded only when the user object differs.
 */
package com.melralin.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.BrirotoManager;
import com.melralin.R;
import com.melralin.model.Contact2;
import com.melralin.util.briroto.BrirotoUiUtils;
import com.briroto.android.a.af;
import com.briroto.android.a.al;

import java.util.concurrent.TimeUnit;

/**
 * <p>A custom ViewGroup that displays a Briroto user or the "all users" entry.</p>
 */
public class BrirotoUserSelectorItem extends SingleChildViewGroup {
    private final LayoutInflater inflater;
    
    private LinearLayout avatarBorder;
    private AvatarView avatar;
    private InlineImageTextView displayName;
    
    private TextView durationView;
    private TextView updatedView;
    private TextView speedView;
    
    /** One of 0, 1, or 2 */
    private int type = 1;
    
    /** Current user */
    private al user;

    public BrirotoUserSelectorItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflater = LayoutInflater.from(context);

        View v = inflater.inflate(R.layout.view_briroto_user_selector_item, this);

        {
            avatarBorder = (LinearLayout) v.findViewById(R.id.briroto_user_selector_item_avatar_border);
            avatar = (AvatarView) v.findViewById(R.id.briroto_user_selector_item_avatar);
        }
        this.displayName = (InlineImageTextView) v.findViewById(R.id.briroto_user_selector_item_display_name);
        durationView = (TextView) v.findViewById(R.id.briroto_user_selector_item_duration);
        updatedView = (TextView) v.findViewById(R.id.briroto_user_selector_item_updated);
        speedView = (TextView) v.findViewById(R.id.briroto_user_selector_item_speed);
    }

    public BrirotoUserSelectorItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrirotoUserSelectorItem(Context context) {
        this(context, null);
    }

    /**
     * fullName must not be null, because isEmpty() is called on it whenever the user changes; an
     * empty name together with a user equal to briroto.v().a() picks the local user's avatar, and
     * any other name is looked up as a contact.
     */
    public final void setUser(final al user, final String fullName) {
        // Identity comparison: calling again with the same object skips the avatar lookup, but all
        // the text below is still refreshed.
        if (this.user != user) {
            this.user = user;

            // Current type
            type = 1;

            // Get avatar
            if (fullName.isEmpty() && user.equals(BrirotoManager.getInstance().briroto.v().a())) {
                // It's me!
                Alaskaki.getInstance();
                avatar.setContent(Alaskaki.getModel().getLocalUser());
            } else {
                Alaskaki.getInstance();
            		Contact2 c  = Alaskaki.getModel().getContact(fullName);
                avatar.setContent(c);
            }
        }

        // Text labels are rewritten on every call, unlike the avatar.
        displayName.setText(user.c());
        
        durationView.setText(BrirotoUiUtils.formatExpiry(user));

        // Format 'last updated'
        final Context context = getContext();
        final af ticket = BrirotoUiUtils.getTicketOf(user);
        final String updated;
        // Without a ticket for which i() holds, or without user.e(), the label falls back to the
        // n/a string.
        if (ticket != null && ticket.i() && user.e() != null) {
            // elapsed is briroto.J() minus user.e().n(), which the thresholds below read as
            // milliseconds; a zero or negative result also shows n/a.
            final long elapsed = BrirotoManager.getInstance().briroto.J() - user.e().n();
            if (elapsed <= 0L) {
                updated = context.getString(R.string.briroto_user_selector_item_updated_na);
            } else if (elapsed < 60000L) {
                updated = context.getString(R.string.briroto_user_selector_item_updated_s_ago,
                        TimeUnit.MILLISECONDS.toSeconds(elapsed));
            } else if (elapsed < 3600000L) {
                updated = context.getString(R.string.briroto_user_selector_item_updated_m_ago,
                        TimeUnit.MILLISECONDS.toMinutes(elapsed));
            } else if (elapsed < 86400000L) {
                // For 90 minutes (5,400,000 ms), hours is 1 and minutes is 90 minus 60, so 30,
                // passed through pad2. At 45,000 ms the seconds branch shows 45, and from
                // 86,400,000 ms on, whole days are shown.
                final long hours = TimeUnit.MILLISECONDS.toHours(elapsed);
                final long minutes = TimeUnit.MILLISECONDS.toMinutes(elapsed) - TimeUnit.HOURS.toMinutes(hours);
                updated = context.getString(R.string.briroto_user_selector_item_updated_h_m, hours,
                        BrirotoUiUtils.pad2(minutes));
            } else {
                updated = context.getString(R.string.briroto_user_selector_item_updated_d_ago,
                        TimeUnit.MILLISECONDS.toDays(elapsed));
            }
        } else {
            updated = context.getString(R.string.briroto_user_selector_item_updated_na);
        }
        updatedView.setText(updated);
        
        // Format speed
        final Context speedContext = getContext();
        final af speedTicket = BrirotoUiUtils.getTicketOf(user);
        final String speed;
        // Speed uses the same ticket and e() condition as the update label; a NaN value from k()
        // shows the n/a string instead of a number.
        if (speedTicket != null && speedTicket.i() && user.e() != null) {
            final float value = user.e().k();
            speed = !Float.isNaN(value) ? speedContext.getString(R.string.briroto_user_selector_item_speed, value)
                    : speedContext.getString(R.string.briroto_user_selector_item_speed_na);
        } else {
            speed = speedContext.getString(R.string.briroto_user_selector_item_speed_na);
        }
        speedView.setText(speed);
    }

    public final void setType(final int type) {
        // Clearing user makes getUser() return null, and it makes the next setUser call reload the
        // avatar, since any user then differs from the stored one.
        user = null;
        this.type = type;
        avatar.setContent(getResources().getDrawable(R.drawable.ic_navigationbar_groups));
        LinearLayout border = avatarBorder;
        // This runs after type is stored, so for types 0 and 2 all three detail labels are hidden;
        // for type 1 only the duration stays visible.
        setExpanded(false); // Update text visibility
        switch (type) {
            case 0:
                displayName.setText(getResources().getString(R.string.briroto_user_selector_item_all_user_currently_sharing));
                break;
            
            case 2:
                displayName.setText(getResources().getString(R.string.briroto_user_selector_item_view_all_user_currently_sharing));
                break;
            
            // Type 1 keeps whatever display name is already shown.
            default:
                break;
        }
    }
    
    public void setColor(int color) {
        if (color != -1) {
            LinearLayout border = avatarBorder;
        }
    }
    
    public al getUser() {
        return user;
    }
    
    public int getType() {
        return type;
    }
    
    /**
     * For type 1 the duration stays visible and expanded adds the updated and speed labels; other
     * types hide all three whatever the argument.
     */
    public void setExpanded(boolean expanded) {
        if (type == 1) {
            durationView.setVisibility(View.VISIBLE);
            updatedView.setVisibility(expanded ? View.VISIBLE : View.GONE);
            speedView.setVisibility(expanded ? View.VISIBLE : View.GONE);
            
        } else {
            updatedView.setVisibility(View.GONE);
            durationView.setVisibility(View.GONE);
            speedView.setVisibility(View.GONE);
        }
    }
}
