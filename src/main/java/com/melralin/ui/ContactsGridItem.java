package com.melralin.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.R;

/**
 * One cell of the contacts grid: the contact's avatar, name and the splat that marks a new
 * contact (layout list_item_contact_grid).
 */
public class ContactsGridItem extends LinearLayout {

    private AvatarView contactAvatar;
    private TextView contactName;
    private View contactSplat;

    public ContactsGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contactAvatar = (AvatarView) findViewById(R.id.contact_avatar);
        contactName = (TextView) findViewById(R.id.contact_name);
        contactSplat = findViewById(R.id.contact_splat);
    }

    public final AvatarView getContactAvatar() {
        return contactAvatar;
    }

    public final TextView getContactName() {
        return contactName;
    }

    public final View getContactSplat() {
        return contactSplat;
    }
}
