/*
 * Shows one sticker pack in the store list: a hero image between two wingman images, a title, an
 * installed label and a badge. setStickerPack binds a pack, resets the impression count and starts
 * three image loads. Each load reports to a StickerImageLoadListener, which calls back into
 * animateImage and raises impressionCount. clear cancels those loads and drops the images.
 * setGestureDetector sends all touches of the view to a detector.
 */
package com.melralin.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.o.model.Position;
import com.melralin.o.model.StickerPack;
import com.melralin.o.model.StickerType;
import com.melralin.util.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The View that shows a single Sticker Pack item in the Sticker Store list.
 */
public final class StickerStoreItemView extends RelativeLayout {
    /**
     * These pixel sizes come from dimension resources, and animateImage uses them as vertical
     * offsets.
     */
    int wingmanWidth;
    int heroWidth;
    /**
     * StickerImageLoadListener raises this once per loaded bitmap, and each setStickerPack resets
     * it.
     */
    int impressionCount = 0;

    /**
     * Starts as an empty pack, and clear puts a fresh empty one back, so stickerPack is not null
     * before the first bind or after a clear.
     */
    StickerPack stickerPack = new StickerPack();

    private FrameLayout avatarLayout;

    private ImageView heroView;
    private ImageView wingmanLeft;
    private ImageView wingmanRight;
    private ImageView splatView;
    private TextView titleView;
    private TextView installedText;

    private int wingmanLeftAngle;
    private int wingmanRightAngle;

    /**
     * Both public paths end here; the char and byte parameters only choose among the private
     * overloads.
     */
    private StickerStoreItemView(Context context, char unused) {
        super(context, null, 0);
        Resources resources = getResources();
        wingmanWidth = resources.getDimensionPixelSize(R.dimen.sticker_store_item_wingman_width);
        heroWidth = resources.getDimensionPixelSize(R.dimen.sticker_store_item_hero_width);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_sticker_store_item, this, true);

        wingmanLeft = (ImageView) findViewById(R.id.wingman_left);
        wingmanRight = (ImageView) findViewById(R.id.wingman_right);
        splatView = (ImageView) findViewById(R.id.sticker_splat);

        // When isSdk20OrLater holds, both wingman angles are 0; otherwise they come from integer
        // resources and are applied in setStickerPack.
        if (CommonUtils.isSdk20OrLater()) {
            wingmanLeftAngle = 0;
            wingmanRightAngle = 0;
        } else {
            wingmanLeftAngle = resources.getInteger(R.integer.wingman_left_angle);
            wingmanRightAngle = resources.getInteger(R.integer.wingman_right_angle);
        }

        heroView = (ImageView) findViewById(R.id.heroView);
        titleView = (TextView) findViewById(R.id.titleView);
        installedText = (TextView) findViewById(R.id.installedTextView);
        avatarLayout = (FrameLayout) findViewById(R.id.avatar_layout);
    }

    /**
     * @param context The Activity Context
     */
    public StickerStoreItemView(Context context) {
        this(context, (byte) 0);
    }

    private StickerStoreItemView(Context context, byte unused) {
        this(context, '\0');
    }

    /**
     * Each call creates a new GestureTouchListener, which replaces any touch listener set on this
     * view before.
     */
    public final void setGestureDetector(GestureDetector gestureDetector) {
        final GestureTouchListener gestureTouchListener = new GestureTouchListener(this, gestureDetector);
        setOnTouchListener(gestureTouchListener);
    }

    /**
     * Binds the sticker pack data to the UI items
     *
     * @param pack The sticker pack data
     */
    public final void setStickerPack(StickerPack pack) {
        // set the sticker
        stickerPack = pack;

        final String stickerName = pack.name;
        final String heroUrl =
                pack.getStickerName(StickerType.HERO, Position.MIDDLE);
        final String leftWingmanUrl =
                pack.getStickerName(StickerType.WINGMEN, Position.INNER_LEFT);
        final String rightWingmanUrl =
                pack.getStickerName(StickerType.WINGMEN, Position.INNER_RIGHT);

        final boolean isSubscription = pack.isSubscription();
        // The badge shows for every subscription pack, using the exclusive image. Other packs show
        // it when the splat check on "stickers_last_viewed_time" passes and their splat is not
        // cleared.
        if (isSubscription || (pack.shouldSplat("stickers_last_viewed_time") && !pack.isSplatCleared())) {

            if (isSubscription) {
                splatView.setImageResource(R.drawable.ic_exclusive_sticker_splat);
            } else {
                splatView.setImageResource(R.drawable.ic_badge_40_40);
            }
            splatView.setVisibility(View.VISIBLE);
        } else {

            splatView.setVisibility(View.GONE);
        }

        titleView.setText(stickerName);

        // A cleared splat marks the pack as installed: the label is shown, the wingmen are
        // straightened and the avatar is half transparent. The else branch restores all three,
        // which matters when a recycled view showed an installed pack before.
        if (pack.isSplatCleared()) {
            titleView.setSingleLine(true);
            installedText.setVisibility(View.VISIBLE);
            if (CommonUtils.isSdk19OrLater()) {
                wingmanLeft.setRotation(0);
                wingmanRight.setRotation(0);
            }
            avatarLayout.setAlpha(0.5f);
        } else {
            installedText.setVisibility(View.INVISIBLE);
            titleView.setSingleLine(false);
            wingmanLeft.setRotation(wingmanLeftAngle);
            wingmanRight.setRotation(wingmanRightAngle);
            avatarLayout.setAlpha(1f);
        }

        // Reset before the loads start, so the listener's threshold of three counts only this
        // pack's images.
        impressionCount = 0;

        // load images
        loadImage(heroUrl, heroView, true);
        loadImage(leftWingmanUrl, wingmanLeft, false);
        loadImage(rightWingmanUrl, wingmanRight, false);
    }

    private void loadImage(String url, ImageView imageView, boolean animate) {
        // Each load gets its own listener holding the target view and animate flag, so the
        // callback animates the right image.
        ImageLoader.getInstance().displayImage(url, imageView, new StickerImageLoadListener(this, imageView, animate));
    }

    /**
     * Cancels the image loads and clears the images and the sticker pack of this view
     */
    public final void clear() {
        // Cancelling first stops pending loads from completing into images that are about to be
        // cleared.
        ImageLoader.getInstance().cancelDisplayTask(heroView);
        ImageLoader.getInstance().cancelDisplayTask(wingmanLeft);
        ImageLoader.getInstance().cancelDisplayTask(wingmanRight);

        // Any entrance animation still running is stopped before the drawables are dropped.
        heroView.clearAnimation();
        wingmanLeft.clearAnimation();
        wingmanRight.clearAnimation();

        heroView.setImageDrawable(null);
        wingmanLeft.setImageDrawable(null);
        wingmanRight.setImageDrawable(null);

        stickerPack = new StickerPack();
    }

    /**
     * Moves the image down to the hero width and animates it up again after a random delay.
     */
    void animateImage(ImageView view, boolean bounce) {
        // The image jumps down by heroWidth pixels and then animates up. For example, with
        // heroWidth 100 and wingmanWidth 60, the hero returns to y 0 while a wingman stops at y
        // 40.
        view.setY(heroWidth);
        // The random delay, from 0 up to just under 250 ms, staggers the starts of the images.
        final long animationDelay = (long) (Math.random() * 250);
        if (bounce) {
            // The hero starts 400 to about 650 ms later and bounces back to y 0 over one second.
            view.animate()
                    .setInterpolator(new BounceInterpolator())
                    .setStartDelay(animationDelay + 400L)
                    .setDuration(1000L)
                    .y(0);
        } else {
            // A wingman starts within about 250 ms, moves for 400 ms and stops at heroWidth minus
            // wingmanWidth.
            view.animate()
                    .setStartDelay(animationDelay)
                    .setDuration(400L)
                    .y(heroWidth - wingmanWidth);
        }
    }

}
