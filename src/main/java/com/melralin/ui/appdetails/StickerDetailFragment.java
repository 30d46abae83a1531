/*
 * Shows one sticker pack: title, artist details, a thumbnail grid over a background image, an
 * optional full-size sticker preview with a promo bar, and a buy button whose label and click
 * action follow an integer purchase state. onCreateView binds the views and reads the arguments
 * that newInstance writes; it requires "pack_id", and without it the view is null.
 * onStickerPackLoaded stores a loaded Theme and fills the text, images and grid. The purchase path
 * runs onBuyClicked (product fetch), then startPurchase (Play or carrier billing), queryPurchase
 * (validation) and onPurchaseCompleted. The static helpers take the fragment as their first
 * argument so the package's listener classes can drive it. Fetch and validation share one handler
 * and one timeout runnable that reveals a "taking longer" message.
 */
package com.melralin.ui.appdetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.async.Computed;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.WatchedActivity;
import com.melralin.invite.InviteHelper;
import com.melralin.component.CacheConfigBuilder;
import com.melralin.services.PaymentController;
import com.melralin.store.billing.CarrierBillingCallback;
import com.melralin.billing.GooglePlayPurchase;
import com.melralin.o.model.ChannelInfo;
import com.melralin.o.model.Link;
import com.melralin.o.model.Sticker;
import com.melralin.store.model.StickerPromotion;
import com.melralin.o.model.Theme;
import com.melralin.o.network.ProductFetcher;
import com.melralin.telemetry.AnalyticsEvent;
import com.melralin.telemetry.EventTracker;
import com.melralin.telemetry.MetricName;
import com.melralin.telemetry.Outcome;
import com.melralin.telemetry.StickerViewSource;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.activities.AppDetailsActivity;
import com.melralin.ui.activities.BrowserActivity;
import com.melralin.ui.activities.StickerDetailsActivity;
import com.melralin.util.CommonUtils;
import com.melralin.util.LoadPriority;
import com.melralin.util.NetworkUtil;
import com.melralin.util.QueuedUrlLoader;
import com.melralin.util.TriState;
import com.melralin.util.image.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigInteger;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StickerDetailFragment extends Fragment
{
    QueuedUrlLoader imageCache;
    Theme stickerPack;
    String price;
    String packId;
    String externalStickerId;
    Context context;
    StickerDetailsActivity activity;
    GooglePlayPurchase pendingPreview;
    private Animation fadeAndScaleIn;
    private Animation stickerTransitionIn;
    private Animation stickerTransitionOut;
    CacheConfigBuilder loadOptions;
    TextView titleText;
    TextView artistNameText;
    TextView descriptionText;
    TextView artistNameAltText;
    TextView artistBioText;
    ObservingImageView artistImage;
    TextView artistWebsiteText;
    TextView artistChannelText;
    TextView artistSeparator;
    TextView takingLongerText;
    private ObservingImageView stickerImage;
    private ImageView closeButton;
    View errorView;
    View loadingContainer;
    private TextView promoText;
    private View promoBar;
    Button buyButton;
    private ProgressBar progressBar;
    private ColorStateList buyTextColors;
    private GridLayout stickerGrid;
    ImageView gridBackground;
    int thumbnailSize;
    int thumbnailMarginVertical;
    int thumbnailMarginHorizontal;
    /**
     * Position of the pack in the store grid, or -1 when the arguments give none; it is only
     * logged when viewSource is Store.
     */
    private int storeGridLocation = -1;
    /**
     * Where the user came from; it decides which extra field logPurchaseEvent records.
     */
    StickerViewSource viewSource = StickerViewSource.FullSticker;
    /**
     * While false, addStickerThumbnails only prefetches icons; once true it creates the grid
     * views.
     */
    boolean noBackgroundImage = false;
    Handler handler;
    Runnable loadingTimeoutRunnable;
    /**
     * One of the PurchaseState constants; once it is LOCKED, setPurchaseState ignores every later
     * change.
     */
    int purchaseState;
    final Computed detailsComputed = new StickerDetailsTask(this);
    CarrierBillingCallback purchaseListener;
    /**
     * Set in the constructor to the same object as detailsComputed, so invalidating one
     * invalidates the other.
     */
    final Computed<Theme> stickerPackComputed;
    boolean detailsRequested;
    /**
     * Started in onResume and stopped in onPause.
     */
    private final ObservableMonitor lifecycleHelper;

    public StickerDetailFragment()
    {
        handler = new Handler();
        loadingTimeoutRunnable = new TakingLongerRunnable(this);
        purchaseState = PurchaseState.INITIAL;
        purchaseListener = new PurchaseCallback(this);
        stickerPackComputed = detailsComputed;
        detailsRequested = false;
        lifecycleHelper = new LoadStickerDetailsTask(this);
    }

    // Sizes the sticker thumbnails so that the grid fits the given width.
    static void updateGridMetrics(StickerDetailFragment fragment, int width)
    {
        int columns = fragment.getResources().getInteger(com.melralin.R.integer.sticker_pack_columns_count);
        int rows = fragment.getResources().getInteger(com.melralin.R.integer.sticker_pack_rows_count);
        // With width 1000 and 4 columns, spacing is 360, the horizontal margin is 360/8 = 45 and
        // the thumbnail is 640/4 = 160, so 4 × (160 + 2×45) = 1000 fills the width. With 2 rows
        // the vertical margin is (1000 − 320)/4 = 170. The divisions are integer divisions.
        int spacing = (int)(width * 0.36F);
        fragment.thumbnailMarginHorizontal = spacing / (columns * 2);
        fragment.thumbnailSize = (width - spacing) / columns;
        fragment.thumbnailMarginVertical = (width - fragment.thumbnailSize * rows) / (rows * 2);
    }

    static void queryPurchase(StickerDetailFragment fragment, GooglePlayPurchase purchase, boolean showNotification, boolean refresh)
    {
        // A null purchase does nothing, and no timeout is posted.
        if (purchase != null)
        {
            // After 30 seconds without an answer, the "taking longer" text appears. Nothing in
            // this method removes that callback.
            fragment.handler.postDelayed(fragment.loadingTimeoutRunnable, 30000L);
            PaymentController.validatePurchases(Collections.singletonList(purchase), refresh, new PurchaseVerifyCallback(fragment, purchase, showNotification));
        }
    }

    static void onPurchaseCompleted(StickerDetailFragment fragment, Boolean showNotification)
    {
        // The button shows "installed" before any result or dialog is handled.
        fragment.setPurchaseState(PurchaseState.INSTALLED);
        Bundle arguments = fragment.getArguments();
        // Set by newInstance; if the arguments are missing, this counts as false.
        boolean updateAfterPurchase = arguments != null && arguments.getBoolean("updateAfterPurchase", false);
        FragmentActivity fragmentactivity = fragment.getActivity();
        if (updateAfterPurchase && fragmentactivity != null)
        {
            Intent intent = new Intent();
            intent.putExtra("purchasedStickerPackId", fragment.stickerPack.getPackId());
            // -1 is Activity.RESULT_OK, so the caller receives the purchased pack's id.
            fragmentactivity.setResult(-1, intent);
        }
        fragment.logPurchaseEvent(Outcome.True);
        // The dialog is built only while the host activity is alive and not finishing.
        if (showNotification && fragmentactivity != null && !fragmentactivity.isFinishing())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragmentactivity, com.melralin.R.style.BBMAppTheme_dialog);
            // The formatted message is not shown in this dialog; it is handed to the OK button's
            // listener.
            String message = fragment.getString(com.melralin.R.string.sticker_store_sticker_purchase_notification_message, fragment.stickerPack.getPackId());
            builder.setTitle(com.melralin.R.string.sticker_store_sticker_purchase_notification_dialog_heading)
                    .setMessage(com.melralin.R.string.sticker_store_sticker_purchase_notification_dialog_line)
                    .setNegativeButton(com.melralin.R.string.button_skip, new DialogDismissClickListener(fragment))
                    .setPositiveButton(com.melralin.R.string.ok, new PackDialogClickListener(fragment, message))
                    .setCancelable(false);
            AlertDialog dialog = builder.create();
            // The dialog is posted to the handler rather than shown at once, so it appears on a
            // later turn of the main loop.
            fragment.handler.post(new ShowDialogRunnable(fragment, fragmentactivity, dialog));
        }
    }

    static void openArtistWebsite(StickerDetailFragment fragment, String url)
    {
        if (!TextUtils.isEmpty(url))
        {
            Uri uri = Uri.parse(url);
            BrowserActivity.openUrl((TextUtils.isEmpty(uri.getScheme()) ? Uri.parse("http://" + url) : uri).toString(), fragment.context);
        }
    }

    static void openAppDetails(StickerDetailFragment fragment, String appId, boolean updateAfterPurchase)
    {
        // Both the app id and the update-after-purchase flag reach the app details screen as
        // extras.
        Intent intent = new Intent(fragment.getActivity(), AppDetailsActivity.class);
        intent.putExtra("app_id", appId);
        intent.putExtra("appUpdateAfterPurchase", updateAfterPurchase);
        fragment.startActivity(intent);
    }

    static void startPurchase(StickerDetailFragment fragment, boolean inApp)
    {
        boolean enabled;
        // The button and the activity's purchase control stay enabled only when the payment call
        // returns false. Play billing uses the sku with type "inapp"; carrier billing uses the
        // pack id, content id and sku.
        if (inApp)
            enabled = !PaymentController.purchaseGooglePlay((android.support.v4.app.FragmentActivity) fragment.getActivity(), fragment.purchaseListener, fragment.stickerPack.sku, fragment.price, "inapp");
        else
            enabled = !PaymentController.purchaseCarrierBilling((android.support.v4.app.FragmentActivity) fragment.getActivity(), fragment.purchaseListener, fragment.stickerPack.getPackId(), fragment.stickerPack.bangoContentId, fragment.price, fragment.stickerPack.sku);
        fragment.buyButton.setEnabled(enabled);
        fragment.activity.setPurchaseEnabled(enabled);
    }

    static void closeStickerPreview(StickerDetailFragment fragment)
    {
        Bundle extras = null;
        // A pinned preview stays open, so nothing here changes.
        if (!Alaskaki.getAdsModel().isStickerPreviewPinned())
        {
            // A null URL hides the preview, cancels its image load and hides the close button and
            // promo bar.
            fragment.showPreviewImage((String)null, (Drawable)null);
            Bundle arguments = fragment.getArguments();
            // onCreateView reopens the preview whenever this argument is present, so it is removed
            // to keep a recreated view from showing it again.
            if (arguments != null && arguments.containsKey("showStickerDetail"))
                arguments.remove("showStickerDetail");
            Intent intent = fragment.getActivity().getIntent();
            if (intent != null)
                extras = intent.getExtras();
            if (extras != null)
                extras.remove("showStickerDetail");
        }
    }

    static void onStickerPackLoaded(StickerDetailFragment fragment, Theme theme)
    {
        // A null theme leaves the current pack and the views untouched.
        if (theme != null)
        {
            fragment.stickerPack = theme;
            // Observers of the computed value are told that the pack has changed.
            fragment.stickerPackComputed.invalidate();
            // Views are only filled while the fragment is added, visible and attached; otherwise
            // only the pack is stored.
            if (fragment.isAdded() && !fragment.isHidden() && !fragment.isDetached())
            {
                // The promo comes from the first sticker whose id matches the external sticker id
                // and has promotions, and only its first promotion is used. A match without
                // promotions does not stop the search.
                if (!TextUtils.isEmpty(fragment.externalStickerId))
                {
                    for (Sticker sticker : theme.stickers)
                    {
                        if (TextUtils.equals(sticker.id, fragment.externalStickerId))
                        {
                            List<StickerPromotion> promotions = sticker.promotions;
                            if (promotions != null && !promotions.isEmpty())
                            {
                                fragment.showPromo(promotions.get(0).link, sticker.id);
                                break;
                            }
                        }
                    }
                }
                if (fragment.isAdded())
                {
                    DisplayMetrics metrics = new DisplayMetrics();
                    fragment.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int padding = fragment.getResources().getDimensionPixelSize(com.melralin.R.dimen.sticker_pack_dialog_padding_side);
                    // The grid background is a square as wide as the screen minus the side padding
                    // on both sides, for example 1080 − 2×24 = 1032 pixels.
                    int size = metrics.widthPixels - padding * 2;
                    fragment.titleText.setText(fragment.stickerPack.name);
                    ChannelInfo artist = fragment.stickerPack.artist;
                    // The body runs only when finishIfFailed returns false for the non-null-artist
                    // check.
                    if (!CommonUtils.finishIfFailed(fragment.getActivity(), artist != null, "Sticker Artist not found"))
                    {
                        String format = fragment.getResources().getString(com.melralin.R.string.sticker_store_sticker_preview_artist);
                        String name;
                        if (artist != null)
                            name = artist.name;
                        else
                            name = "";
                        fragment.artistNameText.setText(name);
                        fragment.artistNameAltText.setText(String.format(format, name));
                        String backgroundUrl = fragment.stickerPack.backgroundUrl;
                        // The default image shows while any pack background is still loading.
                        fragment.gridBackground.setImageResource(com.melralin.R.drawable.store_default_bg_image);
                        ViewGroup.LayoutParams layoutparams = fragment.gridBackground.getLayoutParams();
                        layoutparams.width = size;
                        layoutparams.height = size;
                        // Only a pack with a background URL defers the grid; without one, the flag
                        // is set so the thumbnails are laid out at once.
                        if (!TextUtils.isEmpty(backgroundUrl))
                        {
                            fragment.gridBackground.setLayoutParams(layoutparams);
                            ImageLoader.getInstance().displayImage(backgroundUrl, fragment.gridBackground, new ImageLoadListener(fragment));
                        } else
                        {
                            fragment.noBackgroundImage = true;
                        }
                        // If a background URL exists, the flag is still false here, so this call
                        // only prefetches the icons.
                        fragment.addStickerThumbnails();
                        fragment.descriptionText.setText(fragment.stickerPack.description);
                        fragment.artistBioText.setText(artist != null ? artist.bio : "");
                        String avatarUrl;
                        if (artist != null)
                            avatarUrl = artist.imagePath;
                        else
                            avatarUrl = "";
                        // An empty avatar URL hides the image view; otherwise the default avatar
                        // shows until the download replaces it.
                        if (!TextUtils.isEmpty(avatarUrl))
                        {
                            fragment.artistImage.setImageResource(com.melralin.R.drawable.default_avatar);
                            fragment.artistImage.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(avatarUrl, fragment.artistImage);
                        } else
                        {
                            fragment.artistImage.setVisibility(View.GONE);
                        }
                        String website;
                        if (artist != null)
                            website = artist.website;
                        else
                            website = "";
                        if (!TextUtils.isEmpty(website))
                        {
                            fragment.artistWebsiteText.setVisibility(View.VISIBLE);
                            fragment.artistWebsiteText.setOnClickListener(new ArtistWebsiteClickListener(fragment, website));
                        }
                        String channel;
                        if (artist != null)
                            channel = artist.channel.trim();
                        else
                            channel = "";
                        // The channel link appears only for a valid channel pin, and only while
                        // channels are enabled.
                        if (!TextUtils.isEmpty(channel) && InviteHelper.isChannelPin(channel) && Alaskaki.getAdsModel().isChannelsEnabled())
                        {
                            fragment.artistChannelText.setVisibility(View.VISIBLE);
                            fragment.artistChannelText.setOnClickListener(new ArtistChannelClickListener(fragment, channel));
                        }
                        // The separator shows only when both the website and the channel are
                        // non-empty.
                        if (!TextUtils.isEmpty(website) && !TextUtils.isEmpty(channel))
                            fragment.artistSeparator.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    static void showPurchaseInfoDialog(StickerDetailFragment fragment)
    {
        new PurchaseInfoDialog(fragment, fragment.context).show();
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // The inflater's context is kept for later view creation, dialogs and link opening.
        context = layoutinflater.getContext();
        View view = layoutinflater.inflate(com.melralin.R.layout.fragment_sticker_detail, viewgroup, false);
        BbmLog.logInfo("onCreateView", StickerDetailFragment.class);
        ((WatchedActivity)getActivity()).getActivityComponent().injectStickerDetail(this);
        CacheConfigBuilder builder = loadOptions.reset().withDefaults();
        builder.unit = LoadPriority.HIGH;
        // The high-priority loader kept as imageCache.
        imageCache = builder.build();
        CacheConfigBuilder builder1 = loadOptions.reset().withDefaults();
        builder1.unit = LoadPriority.MEDIUM;
        builder1.build();
        new ImageOptions().setScale(0.125F);
        titleText = (TextView)view.findViewById(com.melralin.R.id.stickerpack_title);
        artistNameText = (TextView)view.findViewById(com.melralin.R.id.stickerpack_artist_name);
        artistNameAltText = (TextView)view.findViewById(com.melralin.R.id.stickerpack_artist_name2);
        takingLongerText = (TextView)view.findViewById(com.melralin.R.id.stickerpack_taking_longer_than_expected);
        descriptionText = (TextView)view.findViewById(com.melralin.R.id.stickerpack_description);
        artistBioText = (TextView)view.findViewById(com.melralin.R.id.stickerpack_artist_bio);
        artistImage = (ObservingImageView)view.findViewById(com.melralin.R.id.stickerpack_artist_image);
        stickerGrid = (GridLayout)view.findViewById(com.melralin.R.id.stickerpack_grid);
        gridBackground = (ImageView)view.findViewById(com.melralin.R.id.stickerpack_grid_background);
        stickerImage = (ObservingImageView)view.findViewById(com.melralin.R.id.sticker_detail_image);
        artistWebsiteText = (TextView)view.findViewById(com.melralin.R.id.stickerpack_artist_website);
        artistChannelText = (TextView)view.findViewById(com.melralin.R.id.stickerpack_artist_channel);
        artistSeparator = (TextView)view.findViewById(com.melralin.R.id.stickerpack_artist_separator);
        errorView = view.findViewById(com.melralin.R.id.sticker_details_error);
        loadingContainer = view.findViewById(com.melralin.R.id.loading_container);
        buyButton = (Button)view.findViewById(com.melralin.R.id.stickerpack_buy);
        // The original text colours are saved so setBuyLoading can restore them after hiding the
        // text.
        buyTextColors = buyButton.getTextColors();
        progressBar = (ProgressBar)view.findViewById(com.melralin.R.id.stickerpack_progress);
        closeButton = (ImageView)view.findViewById(com.melralin.R.id.sticker_detail_close);
        closeButton.setOnClickListener(new FullStickerCloseListener(this));
        promoText = (TextView)view.findViewById(com.melralin.R.id.stickerpack_promo_text);
        promoBar = view.findViewById(com.melralin.R.id.stickerpack_promo_bar);
        fadeAndScaleIn = AnimationUtils.loadAnimation(context, com.melralin.R.anim.fade_and_scale_in);
        stickerTransitionIn = AnimationUtils.loadAnimation(context, com.melralin.R.anim.sticker_transition_in);
        stickerTransitionOut = AnimationUtils.loadAnimation(context, com.melralin.R.anim.sticker_transition_out);
        Bundle bundle1 = getArguments();
        String s;
        String s1;
        if (bundle1 == null)
            s = null;
        else
            s = bundle1.getString("pack_id");
        // A missing or empty pack id makes finishIfFailed return true, and then the method returns
        // a null view.
        if (!CommonUtils.finishIfFailed(getActivity(), !TextUtils.isEmpty(s), "Must provide a sticker pack ID to fragment"))
        {
            packId = s;
            if (bundle1 != null && bundle1.containsKey("viewSource"))
                viewSource = (StickerViewSource)bundle1.getSerializable("viewSource");
            // A null serializable value falls back to FullSticker.
            if (viewSource == null)
                viewSource = StickerViewSource.FullSticker;
            int i;
            if (bundle1 != null)
                i = bundle1.getInt("storeGridLocation", -1);
            else
                i = -1;
            storeGridLocation = i;
            String s2;
            if (bundle1 != null)
                s2 = bundle1.getString("externalStickerId", null);
            else
                s2 = null;
            externalStickerId = s2;
            if (bundle1 == null)
                s1 = null;
            else
                s1 = bundle1.getString("showStickerDetail");
            // A preview URL in the arguments opens the preview as soon as the view is created.
            if (s1 != null)
                showPreviewImage(s1, null);
            view.addOnLayoutChangeListener(new LayoutChangeListener(this, view));
        } else
        {
            view = null;
        }
        return view;
    }

    public static StickerDetailFragment newInstance(String s, String s1, boolean flag, StickerViewSource stickerviewsource, int i, String s2)
    {
        StickerDetailFragment stickerdetailfragment = new StickerDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pack_id", s);
        // The preview key is stored only when it is non-null, so the containsKey check in
        // closeStickerPreview reflects a real preview.
        if (s1 != null)
            bundle.putString("showStickerDetail", s1);
        bundle.putBoolean("updateAfterPurchase", flag);
        bundle.putString("externalStickerId", s2);
        bundle.putSerializable("viewSource", stickerviewsource);
        bundle.putInt("storeGridLocation", i);
        stickerdetailfragment.setArguments(bundle);
        return stickerdetailfragment;
    }

    final void showPreviewImage(String s, Drawable drawable)
    {
        if (!TextUtils.isEmpty(s))
        {
            // Without a drawable to start from, a placeholder shows until the download completes.
            if (drawable == null)
                stickerImage.setImageResource(com.melralin.R.drawable.sticker_placeholder_full);
            else
                stickerImage.setImageDrawable(drawable);
            ImageLoader imageloader = ImageLoader.getInstance();
            ImageView imageview = stickerImage;
            imageloader.displayImage(s, imageview);
            stickerImage.setVisibility(View.VISIBLE);
            ImageView imageview1 = closeButton;
            int i;
            // A pinned preview cannot be closed, so its close button is hidden.
            if (!Alaskaki.getAdsModel().isStickerPreviewPinned())
                i = View.VISIBLE;
            else
                i = View.GONE;
            imageview1.setVisibility(i);
            stickerImage.startAnimation(stickerTransitionIn);
        } else
        {
            ImageLoader.getInstance().cancelDisplayTask(stickerImage);
            stickerImage.startAnimation(stickerTransitionOut);
            stickerImage.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            promoBar.setVisibility(View.GONE);
        }
    }

    /**
     * The pack's own background has loaded into gridBackground, so the grid is laid over it
     * rather than over the default background: the flag lets addStickerThumbnails lay the grid
     * instead of only fetching its icons.
     */
    final void applyBackground()
    {
        noBackgroundImage = true;
    }

    final void addStickerThumbnails()
    {
        List<Sticker> list = stickerPack.stickers;
        // The grid is filled only while it is empty, so repeated calls never add duplicate
        // thumbnails.
        if (list != null && stickerGrid != null && stickerGrid.getChildCount() <= 0)
        {
            int count = 0;
            for (Sticker sticker : list)
            {
                if (sticker != null && !sticker.hidden)
                {
                    String s = sticker.iconUrl;
                    if (!TextUtils.isEmpty(s))
                    {
                        if (noBackgroundImage)
                        {
                            // A view is only created while the fragment is shown, but the sticker
                            // still counts toward the limit of 20.
                            if (isAdded() && !isHidden() && !isDetached())
                            {
                                GridLayout.LayoutParams layoutparams = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(thumbnailSize, thumbnailSize));
                                layoutparams.setMargins(thumbnailMarginHorizontal, thumbnailMarginVertical, thumbnailMarginHorizontal, thumbnailMarginVertical);
                                ObservingImageView observingimageview = new ObservingImageView(context);
                                observingimageview.setLayoutParams(layoutparams);
                                observingimageview.setOnClickListener(new GridItemClickListener(this, sticker));
                                if (stickerGrid != null)
                                    stickerGrid.addView(observingimageview);
                                ImageLoader.getInstance().displayImage(sticker.iconUrl, observingimageview);
                            }
                        } else
                        {
                            // Only warms the cache until the grid can be filled
                            ImageLoader imageloader = ImageLoader.getInstance();
                            imageloader.loadImage(s, null, null, null);
                        }
                        // Only non-null, non-hidden stickers with an icon URL are counted.
                        count++;
                    }
                }
                // The check runs after every sticker, so at most 20 icons are added or prefetched.
                if (count >= 20)
                    break;
            }
            // The grid is animated only when thumbnails were actually laid out.
            if (noBackgroundImage && stickerGrid != null)
                stickerGrid.startAnimation(fadeAndScaleIn);
            return;
        }
    }

    final void showPromo(Link link, String s)
    {
        // A promo needs a link with a URL. The description is optional; without one, the previous
        // text stays.
        if (link != null && !TextUtils.isEmpty(link.url))
        {
            if (!TextUtils.isEmpty(link.description))
                promoText.setText(link.description);
            promoBar.setVisibility(View.VISIBLE);
            // One listener serves both the bar and the preview image, so tapping either follows
            // the promo link.
            StickerActionLinkListener stickeractionlinklistener = new StickerActionLinkListener(this, link, s);
            promoBar.setOnClickListener(stickeractionlinklistener);
            stickerImage.setOnClickListener(stickeractionlinklistener);
        } else
        {
            promoBar.setVisibility(View.GONE);
            // Without a promo, tapping the preview closes it.
            stickerImage.setOnClickListener(new FullStickerCloseClickListener(this));
        }
    }

    private void setBuyLoading(boolean flag)
    {
        // A transparent text colour keeps the button's size while the spinner shows in its place.
        if (flag)
        {
            Button button = buyButton;
            button.setTextColor(Color.TRANSPARENT);
            progressBar.setVisibility(View.VISIBLE);
        } else
        {
            Button button = buyButton;
            ColorStateList colors = buyTextColors;
            button.setTextColor(colors);
            progressBar.setVisibility(View.GONE);
        }
    }

    final void setPurchaseState(int i)
    {
        // A LOCKED state is final, and calls made after it change nothing.
        if (purchaseState != PurchaseState.LOCKED)
        {
            // The state indexes CASES at i − 1, so states start at 1 and must fit the table.
            switch (PurchaseStateSwitchMap.CASES[i - 1])
            {
            case 1:
                if (isAdded())
                    buyButton.setText(getResources().getString(com.melralin.R.string.sticker_store_details_screen_purchase_install));
                buyButton.setEnabled(true);
                buyButton.setVisibility(View.VISIBLE);
                buyButton.setOnClickListener(new InstallClickListener(this));
                setBuyLoading(false);
                break;
            case 2:
                buyButton.setEnabled(false);
                // While a request is pending, the button is disabled and shows the spinner.
                setBuyLoading(true);
                break;
            case 3:
                if (isAdded())
                    buyButton.setText(getResources().getString(com.melralin.R.string.sticker_store_details_screen_purchase_installed));
                buyButton.setEnabled(false);
                buyButton.setVisibility(View.VISIBLE);
                setBuyLoading(false);
                break;
            case 4:
                if (isAdded())
                    buyButton.setText(getResources().getString(com.melralin.R.string.sticker_store_details_screen_purchase_free));
                buyButton.setEnabled(true);
                buyButton.setVisibility(View.VISIBLE);
                buyButton.setOnClickListener(new PurchaseFreeClickListener(this));
                setBuyLoading(false);
                break;
            case 5:
                if (isAdded())
                    buyButton.setText(getResources().getString(com.melralin.R.string.sticker_store_details_screen_purchase_not_available));
                buyButton.setVisibility(View.VISIBLE);
                buyButton.setEnabled(false);
                setBuyLoading(false);
                break;
            case 6:
                buyButton.setEnabled(true);
                buyButton.setVisibility(View.VISIBLE);
                buyButton.setOnClickListener(new PurchaseClickListener(this));
                setBuyLoading(false);
                break;
            case 8:
                if (isAdded())
                    buyButton.setText(getResources().getString(com.melralin.R.string.sticker_store_details_screen_purchase_get));
                buyButton.setEnabled(true);
                buyButton.setVisibility(View.VISIBLE);
                buyButton.setOnClickListener(new GetButtonClickListener(this));
                setBuyLoading(false);
                break;
            default:
                break;
            }
            // The new state is recorded even when its case changes no views.
            purchaseState = i;
        }
    }

    public final void onBuyClicked()
    {
        // Nothing happens once the fragment has lost its activity or is detached.
        if (getActivity() != null && !isDetached())
            if (NetworkUtil.isNetworkConnected(getActivity()))
            {
                // The timeout is posted before the fetch, and the button is disabled so a second
                // tap cannot start another fetch.
                handler.postDelayed(loadingTimeoutRunnable, 30000L);
                buyButton.setEnabled(false);
                CacheConfigBuilder builder = loadOptions.reset();
                builder.unit = LoadPriority.HIGH;
                // The pack's product is fetched at high priority, and the answer goes to
                // InventoryListener.
                ProductFetcher.fetchProduct(builder.build(), stickerPack.getPackId(), false, new InventoryListener(this));
            } else
            {
                // When offline, no fetch is made and the network settings dialog opens instead.
                NetworkUtil.showNetworkSettingsDialog(getActivity(), new SettingsDialogClickListener2(this), new DialogCancelListener(this));
                return;
            }
    }

    private void logPurchaseEvent(Outcome outcome)
    {
        EventTracker eventtracker = Alaskaki.getEventTracker();
        String s = stickerPack.getPackId();
        String s1;
        // The price is recorded only when the pack passes the token check with this key; otherwise
        // it is logged as "Free".
        if (isValidPackToken(stickerPack, "acSF2dc4"))
            s1 = price;
        else
            s1 = "Free";
        StickerViewSource stickerviewsource = viewSource;
        int i = storeGridLocation;
        String s2 = externalStickerId;
        try
        {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put(MetricName.StickerPackId.toString(), s);
            jsonobject.put(MetricName.StickerPrice.toString(), s1);
            jsonobject.put(MetricName.StickerSelectionSource.toString(), stickerviewsource.toString());
            // FullSticker adds the source sticker id, Store adds the grid position, and other
            // sources add nothing.
            switch (stickerviewsource)
            {
            case FullSticker:
                jsonobject.put(MetricName.StickerSourceStickerId.toString(), s2);
                break;
            case Store:
                jsonobject.put(MetricName.StickerSourceStoreGridLocation.toString(), i);
                break;
            default:
                break;
            }
            jsonobject.put(MetricName.StickerSuccessfulPurchase.toString(), outcome.toString());
            // The event is queued on the tracker rather than sent from here.
            eventtracker.addPendingEvent(AnalyticsEvent.StickerPurchaseEvent, jsonobject);
        }
        catch (JSONException jsonexception)
        {
            BbmLog.logError(jsonexception);
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // Every helper reads fragment.activity as a StickerDetailsActivity, so any other host
            // fails here with a clearer message.
            this.activity = (StickerDetailsActivity)activity;
            return;
        }
        catch (ClassCastException classcastexception)
        {
            throw new ClassCastException((new StringBuilder()).append(activity.toString()).append(" must be a StickerDetailsActivity").toString());
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        lifecycleHelper.start();
    }

    @Override
    public void onPause()
    {
        // The helper is stopped before super.onPause, the reverse of the order in onResume.
        lifecycleHelper.stop();
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        if (stickerGrid != null)
        {
            // Clearing and nulling the grid makes addStickerThumbnails skip any later call.
            stickerGrid.removeAllViews();
            stickerGrid = null;
        }
        if (activity != null)
            activity = null;
        // The images are released so the views stop holding their bitmaps.
        artistImage.clearImage();
        stickerImage.clearImage();
        closeButton.setImageDrawable(null);
        gridBackground.setImageDrawable(null);
        super.onDestroy();
    }

    // Checks the pack's license type against a value derived from the given key
    static boolean isValidPackToken(Theme theme, String s)
    {
        boolean flag = false;
        StringBuffer stringbuffer = new StringBuffer(5);
        // Only a license type of 1 to 4 characters can pass; null, empty or longer values return
        // false.
        if (theme != null && !TextUtils.isEmpty(theme.licenseType) && theme.licenseType.length() <= 4)
        {
            // Only the key's length matters: its parity selects either the even or the odd
            // positions of the table.
            int i = s.length() % 2;
            String s1 = theme.licenseType;
            int j = s1.length();
            // Takes one more table character than the license has. With at most 4 characters, the
            // highest index is 4×2 + 1 = 9.
            for (int k = 0; k < j + 1; k++)
                stringbuffer = stringbuffer.append("b8dd3osvpux1pu".charAt(k * 2 + i));

            BigInteger biginteger = BigInteger.ZERO;
            BigInteger biginteger1 = BigInteger.valueOf(80L);
            // Reads the license as a base-80 number whose digits are character codes minus 43; for
            // example, "AB" gives 22×80 + 23 = 1783.
            for (int l = 0; l < j; l++)
                biginteger = biginteger.multiply(biginteger1).add(BigInteger.valueOf((byte)s1.charAt(l) - 43));

            // The picked characters are parsed as a base-36 number and compared with that value.
            flag = (new BigInteger(stringbuffer.toString(), 36)).equals(biginteger);
        }
        return flag;
    }

    static void onPurchaseFinished(StickerDetailFragment fragment, boolean failed)
    {
        if (failed)
        {
            // When the flag is true, the button returns to PURCHASED, PAID or FREE, in that order
            // of checks, and the outcome is logged as Failed.
            fragment.setPurchaseState(fragment.stickerPack.isPurchased() ? PurchaseState.PURCHASED : isValidPackToken(fragment.stickerPack, "x3x45") ? PurchaseState.PAID : PurchaseState.FREE);
            fragment.logPurchaseEvent(Outcome.Failed);
        } else
        {
            // Otherwise the button is re-enabled and the outcome is logged as False.
            fragment.buyButton.setEnabled(true);
            fragment.logPurchaseEvent(Outcome.False);
        }
    }

    static void queryProductDetails(StickerDetailFragment fragment, String sku)
    {
        // When the payment status is NO, the button shows "not available"; a null sku with any
        // other status does nothing.
        if (PaymentController.getPaymentStatus() == TriState.NO)
        {
            BbmLog.logWarning("IabHelper does not exist");
            fragment.setPurchaseState(PurchaseState.NOT_AVAILABLE);
        } else if (sku != null)
        {
            PaymentController.onPurchaseUpdated(sku, new InventoryQueryCallback(fragment, sku));
        }
    }
}
