/*
 * Shows either the single avatar inherited from AvatarView or a two-by-two grid of up to four
 * participant images; with more than four participants, the last cell shows the count instead. The
 * constructor inflates view_multi_avatar as an extra child and binds its cells. setContent(List)
 * chooses between single and grid mode, and each overridden single-content setter calls super and
 * then hides the grid. setMultiAvatarVisible switches the grid and the parent's avatarImage in
 * opposite directions. measureChildren and onLayout size the grid and place it inset by the badge
 * spacing.
 */
package com.melralin.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.group.Contact;
import com.melralin.group.Group;
import com.melralin.iceberg.LocalContact;
import com.melralin.model.ChannelInfo;
import com.melralin.model.Contact2;
import com.melralin.model.DrawableHolder;
import com.melralin.util.image.ImageFetcher;
import com.melralin.util.image.LegacyImageLoader;

import java.util.List;

/**
 * Avatar view that can combine up to four participant images
 * into one avatar.
 */
public class MultiAvatarView extends AvatarView {
    // Chat Avatars
    private ImageView leftTopAvatar,
            leftBottomAvatar,
            rightTopAvatar,
            rightBottomAvatar;
    private ViewGroup leftContainer,
            rightContainer,
            multiAvatarContainer;
    private TextView participantsText;
    
    public MultiAvatarView(Context context) {
        this(context, null);
    }

    public MultiAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 1);
    }

    public MultiAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated with this as the parent so its layout params resolve, then added last so it
        // draws above the children added before it.
        multiAvatarContainer = (ViewGroup) inflater.inflate(R.layout.view_multi_avatar,
                this, false);
        addView(multiAvatarContainer);

        // The cells are cast to GifImageView even though the fields are typed ImageView, so the
        // layout must use that class for them.
        leftTopAvatar = (GifImageView) findViewById(R.id.chat_photo_left_top);
        leftBottomAvatar = (GifImageView) findViewById(R.id.chat_photo_left_bottom);
        leftContainer = (ViewGroup) findViewById(R.id.chat_photo_container_left);
        rightTopAvatar = (GifImageView) findViewById(R.id.chat_photo_right_top);
        rightBottomAvatar = (GifImageView) findViewById(R.id.chat_photo_right_bottom);
        rightContainer = (ViewGroup) findViewById(R.id.chat_photo_container_right);
        participantsText = (TextView) findViewById(R.id.chat_photo_participants);
    }

    public void setContent(List<Contact2> contacts) {
        // Cells fill clockwise from the top left: the first contact goes top left, the second top
        // right, the third bottom right and the fourth bottom left.
        final int size = contacts.size();
        Contact2 firstContact = (size > 0) ? contacts.get(0) : null,
                secondContact = (size > 1) ? contacts.get(1) : null,
                thirdContact = (size > 2) ? contacts.get(2) : null,
                fourthContact = (size > 3) ? contacts.get(3) : null;

        // If the fourth contact is set, the second and third are too, so this is true only for a
        // list of zero or one contacts; that case uses the single-contact overload, which also
        // hides the grid.
        if (fourthContact == null && secondContact == null && thirdContact == null) {
            setContent(firstContact);
        } else { // there are more than one contact to set as avatar
            setMultiAvatarVisible(true);
            leftTopAvatar.setVisibility(firstContact != null ? View.VISIBLE : View.GONE);
            leftBottomAvatar.setVisibility(fourthContact != null ? View.VISIBLE : View.GONE);
            leftContainer.setVisibility(
                    (firstContact != null || fourthContact != null) ?
                            View.VISIBLE : View.GONE);
            rightTopAvatar.setVisibility(secondContact != null ? View.VISIBLE : View.GONE);

            // if the group has more than four participants, display the participant count instead of the fourth image
            if (size > 4) {
                // For example, six contacts show the first, second and fourth images, with "6" in
                // the bottom-right cell; the third contact's image is still loaded below into the
                // hidden cell.
                rightBottomAvatar.setVisibility(View.GONE);
                participantsText.setText(Integer.toString(size));
                participantsText.setVisibility(View.VISIBLE);
            } else {
                participantsText.setVisibility(View.GONE);
                rightBottomAvatar.setVisibility(thirdContact != null ? View.VISIBLE : View.GONE);
            }

            // Hidden only when all three of its cells are gone; in grid mode the list has at least
            // two contacts, so the top-right cell keeps it visible.
            rightContainer.setVisibility(
                    rightTopAvatar.getVisibility() != View.GONE
                            || rightBottomAvatar.getVisibility() != View.GONE
                            || participantsText.getVisibility() != View.GONE
                            ? View.VISIBLE : View.GONE);

            // In grid mode the badge and the decorator are hidden.
            setUserBadgeVisible(false);
            setDecoratorVisible(false);

            // Called for every cell, null contacts included, after the visibility settings above.
            loadUserImage(leftTopAvatar, firstContact);
            loadUserImage(leftBottomAvatar, fourthContact);
            loadUserImage(rightTopAvatar, secondContact);
            loadUserImage(rightBottomAvatar, thirdContact);
        }
    }

    @Override
    public void setContent(Contact2 contact) {
        super.setContent(contact);
        setMultiAvatarVisible(false);
    }
    
    @Override
    public void setContent(LocalContact contact) {
        super.setContent(contact);
        setMultiAvatarVisible(false);
    }
    
    @Override
    public void setContent(Group group) {
        super.setContent(group);
        setMultiAvatarVisible(false);
    }

    @Override
    public void setContent(ChannelInfo channel) {
        super.setContent(channel);
        setMultiAvatarVisible(false);
    }

    @Override
    public final void setChannelContent(ChannelInfo channel, LegacyImageLoader groupImageManager) {
        super.setChannelContent(channel, groupImageManager);
        setMultiAvatarVisible(false);
    }
    
    @Override
    public final void setParticipantContent(Contact contact, ImageFetcher imageFetcher) {
        super.setParticipantContent(contact, imageFetcher);
        setMultiAvatarVisible(false);
    }
    
    @Override
    public void setContent(Drawable drawable) {
        super.setContent(drawable);
        setMultiAvatarVisible(false);
    }
    
    @Override
    public final void setUrlContent(String url, ImageFetcher imageFetcher) {
        super.setUrlContent(url, imageFetcher);
        setMultiAvatarVisible(false);
    }
    
    @Override
    public void setContent(DrawableHolder drawableHolder) {
        super.setContent(drawableHolder);
        setMultiAvatarVisible(false);
    }
    
    @Override
    public void setContent(int resourceId) {
        super.setContent(resourceId);
        setMultiAvatarVisible(false);
    }
    
    @Override
    public final void clearAvatar() {
        super.clearAvatar();

        // Removes every grid image and hides the grid; avatarImage is left as the parent's
        // clearAvatar left it.
        leftTopAvatar.setImageDrawable(null);
        leftBottomAvatar.setImageDrawable(null);
        rightTopAvatar.setImageDrawable(null);
        rightBottomAvatar.setImageDrawable(null);
        multiAvatarContainer.setVisibility(View.GONE);
    }

    private void setMultiAvatarVisible(boolean visible) {
        multiAvatarContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Exactly one of the grid and the single image is visible after this call.
        avatarImage.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
        super.measureChildren(widthMeasureSpec, heightMeasureSpec);

        int spacing = getBadgeSpacing();

        int mSpec1 = View.MeasureSpec.makeMeasureSpec(widthMeasureSpec - 2 * spacing, View.MeasureSpec.EXACTLY);
        int mSpec2 = View.MeasureSpec.makeMeasureSpec(heightMeasureSpec - 2 * spacing, View.MeasureSpec.EXACTLY);
        multiAvatarContainer.measure(mSpec1, mSpec2);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int spacing = getBadgeSpacing();
        // Offsets the grid by the spacing on the left and top, which matches the twice-spacing
        // taken off each dimension in measureChildren.
        layoutChildAt(multiAvatarContainer, spacing, spacing);
    }
}
