/*
 * Shows a user, contact, channel or group avatar inside a square view, with an optional subscriber
 * badge and corner decorator. The constructor's avatar type picks the structure. The badged type
 * inflates an image plus badge and may add a decorator, the grid type inflates an image plus
 * badge, and any other type adds a bare GifImageView. Each setContent variant resolves an image,
 * falling back to a default resource, and then sets badge and decorator visibility. onMeasure
 * keeps the view square and derives badgeSpacing, which measureChildren and onLayout use to inset
 * the image and place the decorator.
 */
package com.melralin.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.BuildFlavor;
import com.melralin.BuildConfig;
import com.melralin.Attrs;
import com.melralin.R;
import com.melralin.async.ObservableValue;
import com.melralin.group.Contact;
import com.melralin.group.Group;
import com.melralin.iceberg.LocalContact;
import com.melralin.model.ChannelInfo;
import com.melralin.model.ContactFlag;
import com.melralin.model.Contact2;
import com.melralin.model.DrawableHolder;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;
import com.melralin.util.image.ImageFetcher;
import com.melralin.util.image.ImageUtil;
import com.melralin.util.image.ImageWorker;
import com.melralin.util.image.LegacyImageLoader;
import com.google.common.base.Optional;

/**
 * Avatar image view with an optional badge and decorator.
 */
public class AvatarView extends SingleChildViewGroup {

    /** Badged avatar layout, with an optional decorator */
    private static final int TYPE_BADGED = 1;
    /** Grid avatar layout, with a badge but no decorator */
    private static final int TYPE_GRID = 2;

    /**
     * Share of the measured width kept free around the image for the badge. onMeasure rounds it,
     * so a 200 px view gets (int)(10.21 + 0.5) = 10 px on each side.
     */
    private static final float AVATAR_BADGE_CAPTION_SPACING_RATIO = 0.051051f;

    /** Resource for badge, definition depends on avatar type */
    private int badgeResId = 0;

    /**
     * Declared as GifImageView so the animation setters can delegate to it; it comes from the
     * inflated layout, or is created directly for other types.
     */
    protected GifImageView avatarImage;

    /**
     * Optional badge image view with id=avatar_badge; null for the basic avatar type.
     */
    private ImageView badgeView;

    /**
     * Pixel amount of free space allocated around the avatar image, to draw the badge on.
     */
    private int badgeSpacing = -1;

    /**
     * Exists only after setDecoratorEnabled(true), which the constructor calls just for the badged
     * type. While it is null, every decorator call does nothing.
     */
    private ImageView decoratorView;

    /**
     * Name of the contact last shown. The Contact2, LocalContact and participant paths set it, the
     * channel paths clear it, and the other setters leave it as it was.
     */
    private String userName = "";

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attr) {
        this(context, attr, TYPE_BADGED);
    }

    /**
     * @param context Context provided by Android
     * @param attrs Attribute set
     * @param defAvatarType default value for avatarType
     */
    public AvatarView(Context context, AttributeSet attrs, int defAvatarType) {
        super(context, attrs, defAvatarType);

        TypedArray a = getContext().obtainStyledAttributes(attrs, Attrs.AvatarView);
        // Attribute index 0 may override the requested type, and index 1 enables the decorator;
        // each falls back to its default when absent.
        int avatarType = defAvatarType;
        boolean decoratorEnabled = false;
        try {
            avatarType = a.getInt(0, defAvatarType);
            decoratorEnabled = a.getBoolean(1, false);
        } finally {
            a.recycle();
        }

        switch (avatarType) {
        case TYPE_BADGED:
            LayoutInflater.from(context).inflate(R.layout.view_avatar_badged, this, true);

            avatarImage = findViewById(R.id.avatar_image);
            badgeView = findViewById(R.id.avatar_badge);
            badgeResId = R.drawable.avatar_badge_circle;
            setDecoratorEnabled(decoratorEnabled);
            break;
        case TYPE_GRID:
            LayoutInflater.from(context).inflate(R.layout.view_avatar_grid, this, true);

            avatarImage = findViewById(R.id.avatar_image);
            badgeView = findViewById(R.id.avatar_badge);
            badgeResId = R.drawable.avatar_badge;
            break;
        default:
            // This type has no badge view and no badge resource, which turns the badge methods and
            // badge spacing into no-ops.
            avatarImage = new GifImageView(context, attrs, defAvatarType);
            addView(avatarImage);
        }
    }

    public void setContent(Contact2 user) {

        if (user == null) {
            setContent(R.drawable.default_avatar);
        } else {
            loadUserImage(avatarImage, user);

            // In DEBUG and MASTER flavors, a nickname or display name ending in ** also counts as
            // a subscriber.
            boolean subscriber = user.hasFlag(ContactFlag.SubscriberBadge);
            if (BuildConfig.defaultFlavor == BuildFlavor.DEBUG || BuildConfig.defaultFlavor == BuildFlavor.MASTER) {
                subscriber = subscriber || user.nickname.endsWith("**") || user.displayName.endsWith("**");
            }

            setUserBadgeVisible(subscriber);

            if (user.showBusy) {
                // The busy icon appears only if the decorator was enabled.
                setDecoratorImage(true, R.drawable.ic_busy_red);
            } else {
                setDecoratorVisible(false);
            }

            userName = user.displayName;
        }
    }

    public void setContent(LocalContact localContact) {
        if (localContact == null) {
            setContent(R.drawable.default_avatar);
        } else {
            ImageView imageView = avatarImage;
            if (localContact == null) {
                imageView.setImageResource(R.drawable.default_avatar);
            } else {
                // Uses the model's avatar if one is returned, and the default image otherwise.
                ObservableValue<DrawableHolder> ov = Alaskaki.getAdsModel().getLocalContactAvatar(localContact);
                if (ov != null) {
                    imageView.setImageDrawable(ov.get2().drawable);
                } else {
                    setContent(R.drawable.default_avatar);
                }
            }
            setDecoratorVisible(false);

            // A fully enhanced contact takes its badge from the contact found for its first pin,
            // so at least one pin must exist. The badge shows only when that contact has status
            // YES and the SubscriberBadge flag.
            if (localContact.isFullyEnhanced()) {
                Contact2 uri = MessageTextHelper.lookupContact(localContact.pins.get(0), Alaskaki.getAdsModel());
                if (uri == null || uri.status != TriState.YES) {
                    setUserBadgeVisible(false);
                } else {
                    setUserBadgeVisible(uri.hasFlag(ContactFlag.SubscriberBadge));
                }
            } else {
                setUserBadgeVisible(false);
            }

            userName = localContact.name;
        }
    }

    public void setContent(ChannelInfo channelInfo) {
        if (channelInfo == null) {
            setContent(R.drawable.default_avatar_channel);
        } else {
            // If the fetched holder is null, setContent(DrawableHolder) shows the user default
            // image rather than the channel default.
            setContent(Alaskaki.getAdsModel().getChannelAvatar(channelInfo).get2());
            userName = "";
        }
    }

    public void setChannelContent(ChannelInfo channelInfo, LegacyImageLoader loader) {

        // Any missing piece (loader, channel, an avatar flagged YES, or a non-blank URL) falls
        // back to the channel default image.
        if (loader == null || channelInfo == null || channelInfo.avatarAvailable != TriState.YES || StringUtils.isBlank(channelInfo.avatarUrl)) {
            setContent(R.drawable.default_avatar_channel);
        } else {
            loader.loadImage(channelInfo.avatarUrl, getImageView());
            setUserBadgeVisible(false);
            setDecoratorVisible(false);
            userName = "";
        }
    }

    public void setParticipantContent(Contact user, ImageFetcher imageFetcher) {

        // The requester lookup gives the first candidate contact and, from it, a local contact. A
        // nonzero regId can then replace the contact, if the one found by id has status YES, and
        // replace the local contact, if a group with that id exists.
        Optional contact = MessageTextHelper.resolveRequester(user);
        Optional localContact = Optional.absent();
        if (contact.isPresent()) {
            localContact = Optional.fromNullable(MessageTextHelper.findGroupFor((Contact2) contact.get()));
        }

        if (user.regId != 0) {
            Optional contactById = MessageTextHelper.loadContactById(user.regId);
            if (contactById.isPresent() && ((Contact2) contactById.get()).status == TriState.YES) {
                contact = contactById;
            }

            Optional groupById = Optional.fromNullable(MessageTextHelper.findGroupById(user.regId));
            if (groupById.isPresent()) {
                localContact = groupById;
            }
        }

        // The local contact wins over the contact only when the contact's uri is eligible. With
        // neither found, the avatar URL is fetched instead.
        if (contact.isPresent()) {
            if (MessageTextHelper.isEligibleContact(((Contact2) contact.get()).uri) && localContact.isPresent()) {
                setContent((LocalContact) localContact.get());
            } else {
                setContent((Contact2) contact.get());
            }
        } else if (!contact.isPresent() && localContact.isPresent()) {
            setContent((LocalContact) localContact.get());
        } else {
            setUrlContent(user.avatar, imageFetcher);
        }

        // Set last, so the participant's own display name replaces whatever the chosen setContent
        // wrote.
        userName = user.displayName;
    }

    public void setUrlContent(String url, ImageFetcher imageFetcher) {

        // A missing fetcher or blank URL shows the default image; userName is not touched on
        // either path.
        if (imageFetcher == null || StringUtils.isBlank(url)) {
            setContent(R.drawable.default_avatar);
        } else {
            imageFetcher.loadImage(url, getImageView());
            setUserBadgeVisible(false);
            setDecoratorVisible(false);
        }
    }

    public final void setGroupContent(Group group, boolean isSubscriptionGroup) {
        setContent(group);

        // Non-subscription groups get the topics decorator, which is visible only if the decorator
        // was enabled.
        if (!isSubscriptionGroup) {
            setDecoratorImage(true, R.drawable.badge_topics);
        } else {
            setDecoratorVisible(false);
        }
    }

    public void setContent(Group group) {
        Drawable drawable = null;
        // A stored icon file is tried first. If the path is empty or decoding yields null, the
        // icon at iconIndex in group_icons is used, and the default avatar only when that is null
        // too.
        if (! group.iconPath.isEmpty()) {
            drawable = ImageUtil.decodeDrawableFromFile(group.iconPath);
        }
        if (drawable == null) {
            final TypedArray tags = getResources().obtainTypedArray(R.array.group_icons);
            drawable = tags.getDrawable((int) group.iconIndex);
            tags.recycle();
        }

        if (drawable != null) {
            setContent(drawable);
        } else {
            setContent(R.drawable.default_avatar);
        }
    }

    public void setContent(DrawableHolder drawableHolder) {
        if (drawableHolder == null) {
            setContent(R.drawable.default_avatar);
        } else {
            // Plain drawables carry no user state, so this path and the one below hide both badge
            // and decorator.
            avatarImage.setImageDrawable(drawableHolder.drawable);
            setUserBadgeVisible(false);
            setDecoratorVisible(false);
        }
    }

    public void setContent(Drawable drawable) {
        if (drawable == null) {
            setContent(R.drawable.default_avatar);
        } else {
            avatarImage.setImageDrawable(drawable);
            setUserBadgeVisible(false);
            setDecoratorVisible(false);
        }
    }

    /**
     * @param resId Resource ID for image
     */
    public void setContent(int resId) {
        // Fallback target for most other setters; it hides badge and decorator and leaves userName
        // unchanged.
        avatarImage.setImageResource(resId);

        setUserBadgeVisible(false);
        setDecoratorVisible(false);
    }

    public void setBorderColor(int color) {
        // Has an effect only when the inflated layout supplies a CircleImageView.
        if (avatarImage instanceof CircleImageView) {
            CircleImageView circleImage = (CircleImageView) avatarImage;
            circleImage.setBorderColor(color);
        }
    }

    /**
     * Shows or hides the badge image, if this avatar has one.
     */
    public void setUserBadgeVisible(boolean visible) {

        // Default-type avatars have no badge view or resource, so this returns early for them.
        if (this.badgeView == null || this.badgeResId == 0) {
            return;
        }

        // The badge drawable is loaded the first time it is shown and kept for later calls.
        if (visible && this.badgeView.getDrawable() == null) {
            this.badgeView.setImageResource(this.badgeResId);
        }

        this.badgeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void clearAvatar() {
        // Asks ImageWorker to cancel any work tied to the view before emptying it, which matters
        // for recycled rows.
        ImageWorker.cancelPotentialWork(avatarImage);
        avatarImage.setImageDrawable(null);
    }

    /** clearAvatar, for a recycled row. */
    public void clearContent() {
        clearAvatar();
    }

    /**
     * Utility method for loading avatar images. Handles a null contact.
     *
     */
    protected final void loadUserImage(ImageView view, Contact2 contact) {

        if (contact == null) {
            BbmLog.logDebug("AvatarView - User is null, use default avatar");
            view.setImageResource(R.drawable.default_avatar);
        } else {
            ObservableValue<DrawableHolder> ov = Alaskaki.getAdsModel().getUserAvatar(contact.uri, contact.avatarHash);
            if (ov != null) {
                view.setImageDrawable(ov.get2().drawable);
            } else {
                // This fallback goes through setContent(int), which writes to avatarImage whatever
                // view was passed and also hides badge and decorator.
                setContent(R.drawable.default_avatar);
            }
        }
    }

    /**
     * Returns the avatar image view.
     */
    public ImageView getImageView() {
        return avatarImage;
    }

    public void setLimitedLengthAnimation(boolean limitedLengthAnimation) {
        avatarImage.setLimitedLengthAnimation(limitedLengthAnimation);
    }

    public void setAnimationAllowed(boolean allowed) {
        avatarImage.setAnimationAllowed(allowed);
    }

    /**
     * Get the pixel amount of space around the avatar image that is reserved
     * for the badge. Never negative.
     */
    public int getBadgeSpacing() {
        return badgeSpacing > 0 ? badgeSpacing : 0;
    }

    public final void setDecoratorEnabled(boolean enabled)
    {
        // A second enable adds no second child, since a view is created only while the reference
        // is null.
        if (enabled && decoratorView == null)
        {
            decoratorView = new ImageView(getContext());
            decoratorView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(decoratorView);
        }
        else if (!enabled && decoratorView != null)
        {
            decoratorView.setImageDrawable(null);
            decoratorView = null;
        }
    }

    protected void setDecoratorVisible(boolean visible)
    {
        // A zero resource keeps the current decorator image and only changes its visibility.
        setDecoratorImage(visible, 0);
    }

    private void setDecoratorImage(boolean visible, int decResId) {
        if (decoratorView != null) {
            if (decResId != 0) {
                decoratorView.setImageResource(decResId);
            }
            decoratorView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        boolean readjustMeasures = false;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The badge spans the whole view when present, so it serves as the size reference;
        // otherwise the image does.
        View measureRef = (badgeView != null) ? badgeView : avatarImage;

        // If one dimension is unspecified, take its size from the other one
        if (widthMode == MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.UNSPECIFIED) {
            // Both sides are unconstrained here. The reference child is measured freely, and the
            // larger of its sides becomes both sizes, so a 48x40 badge gives 48x48.
            measureRef.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

            heightSize = widthSize = Math.max(measureRef.getMeasuredHeight(), measureRef.getMeasuredWidth());
            readjustMeasures = true;
        } else if (widthMode == MeasureSpec.UNSPECIFIED) {
            // A single unspecified side copies the other to keep the view square.
            widthSize = heightSize;
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightSize = widthSize;
        }

        // Keep the view square within an AT_MOST bound
        if (widthMode == MeasureSpec.AT_MOST) {
            widthSize = Math.min(widthSize, heightSize);
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            // With width EXACTLY 200 and height AT_MOST 300, width stays 200 and height is clamped
            // to 200.
            heightSize = Math.min(widthSize, heightSize);
        }

        // Spacing is reserved only when a badge exists. It is computed here so measureChildren and
        // onLayout can read it.
        this.badgeSpacing = badgeView != null ? (int) (widthSize * AVATAR_BADGE_CAPTION_SPACING_RATIO + 0.5) : 0;

        int minWidth = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        int minHeight = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);

        // The reference child is remeasured to exact sizes, unless the free measurement above
        // already matches them.
        if (!readjustMeasures || widthSize != measureRef.getMeasuredWidth() || heightSize != measureRef.getMeasuredHeight()) {
            measureRef.measure(minWidth, minHeight);
        }

        // Plain pixel sizes are passed here rather than measure specs, and the override below
        // reads its arguments that way.
        measureChildren(widthSize, heightSize);

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {

        if (badgeView != null) {
            int spacing = getBadgeSpacing();
            // The image is inset by the spacing on every side, so 200 px with spacing 10 gives
            // 180x180. Without a badge, avatarImage was already measured as the reference child.
            avatarImage.measure(MeasureSpec.makeMeasureSpec(widthMeasureSpec - 2 * spacing, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(heightMeasureSpec - 2 * spacing, MeasureSpec.EXACTLY));
        }

        if (decoratorView != null) {
            // A square decorator of a quarter of the width: 50 px for a 200 px view.
            int decoratorSize = widthMeasureSpec / 4;
            decoratorView.measure(MeasureSpec.makeMeasureSpec(decoratorSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(decoratorSize, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int badgeSpacing = getBadgeSpacing();
        // The image sits inside the spacing margin, while the badge covers the whole view from its
        // origin.
        layoutChildAt(avatarImage, badgeSpacing, badgeSpacing);
        if (badgeView != null) {
            layoutChildAt(badgeView, 0, 0);
        }

        if (decoratorView != null) {
            int decoratorSize = badgeSpacing + decoratorView.getMeasuredWidth();
            // Placed in the bottom-right corner, inset by the spacing. A 200 px view with spacing
            // 10 and a 50 px decorator puts it at 140 to 190 on both axes.
            layoutChildAt(decoratorView, r - l - decoratorSize, b - t - decoratorSize);
        }
    }

    protected static void layoutChildAt(View view, int l, int t) {
        view.layout(l, t, l + view.getMeasuredWidth(), t + view.getMeasuredHeight());
    }

    public String getUserName() {
        return userName;
    }
}
