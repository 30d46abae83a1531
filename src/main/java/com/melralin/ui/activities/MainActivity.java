/*
 * Runs the app's main screen: it hosts a MainFragment with numbered tabs and a navigation drawer,
 * and sends launch intents to the right screen or message request. These intents include NFC
 * invites, section changes, API "apiAction" extras and activity or permission results. onCreate
 * builds the views and starts the one-time attribution and ads work. onStart and onResume then
 * activate the ConditionMonitor and ObservableMonitor tasks held in fields, and onPause and
 * onDestroy dispose of them again. The static access$ helpers let those tasks read and change the
 * activity's dialogs and flags, so the tasks and the lifecycle methods share state through these
 * fields. Partner-app messages all end in finishTpaMessage, which opens or requests a chat by user
 * Uri or PIN.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zennonix.ap.Platform;
import com.melralin.Alaskaki;
import com.melralin.Logger;
import com.melralin.R;
import com.melralin.ads.AdsModel;
import com.melralin.ads.AttributionRegistrationTask;
import com.melralin.ads.ChatListAdsManager;
import com.melralin.ads.RegistrationPublicIpCallback;
import com.melralin.bali.ui.channels.ChannelsMainActivity;
import com.melralin.bali.ui.main.MainFragment;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.bali.ui.main.drawer.DrawerAdapter;
import com.melralin.contacts.ContactsSyncManager;
import com.melralin.contacts.ContactsSyncUtils;
import com.melralin.messages.Listener;
import com.melralin.invite.InviteHelper;
import com.melralin.invite.InvitesActivity;
import com.melralin.model.Conversation;
import com.melralin.model.InviteReceivedType;
import com.melralin.model.MessageFactory;
import com.melralin.model.MessagePriority;
import com.melralin.model.data.DataItem;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.async.Computed;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableVar;
import com.melralin.services.AttachmentFetcher;
import com.melralin.services.ServicesAssetsLoader;
import com.melralin.ui.ImageCropper;
import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;
import com.melralin.ui.dateofbirth.CloudDirectoryDialog;
import com.melralin.ui.dateofbirth.BottomSheetItem;
import com.melralin.ui.dateofbirth.AvatarPromptDialog;
import com.melralin.ui.dateofbirth.DateOfBirthDialog;
import com.melralin.util.CommonUtils;
import com.melralin.util.ChannelUtils;
import com.melralin.util.ChatLauncher;
import com.melralin.util.PermissionUtils;
import com.melralin.util.TransferFileUtils;
import com.melralin.util.PartnerAppUtil;
import com.melralin.util.ValueHolder;
import com.melralin.util.directory.DirectoryContact;
import com.melralin.util.directory.DirectoryInviteTask;
import com.melralin.util.directory.DirectoryParser;
import com.melralin.util.image.ImageUtil;
import com.brata.SponsorV3;
import com.google.common.base.Optional;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen with the navigation drawer; also handles NFC invites and API actions.
 */
public final class MainActivity extends ChildActivity implements android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Request code for the crop step: results for codes 20 and 21 go through ImageCropper with
     * this code, and the cropped bitmap comes back under case 22 in onActivityResult.
     */
    private static final int CROPPED_IMAGE_CAPTURE = 22;

    /** The request code to pass to the directory. */
    private static final int CLOUD_DS_SEARCH_REQUEST = 9;

    /**
     * Static, so it survives activity recreation within the same process; while false, onCreate
     * activates resetStateMonitor, and access$4800 sets it to true.
     */
    static boolean startupDone = false;
    /**
     * Set from the "fromStartup" extra in onCreate and cleared when a saved tab page exists;
     * onStart uses it to choose between firstPageMonitor and restoring savedTabPage.
     */
    boolean showFirstPage;
    /**
     * Tab index as text, read from the "BBMCurrentTabPage" key on recreation; null on a fresh
     * create, and "" when the saved bundle lacks the key.
     */
    private String savedTabPage;

    ListView drawerItemsList;
    DrawerLayout drawerLayout;
    android.support.v7.a.d_2 drawerToggle;
    /**
     * Output location of the last camera capture; it is saved in onSaveInstanceState so that
     * results for codes 20, 21 and 23 can still resolve the image after recreation.
     */
    private Uri cameraFileUri;

    // Set when the setup wizard asks to explain the ongoing notification
    private boolean showOngoingNotificationExplanation;

    /**
     * Counts storage-permission prompts in onResume; once it reaches 2 the prompt is skipped, and
     * onDestroy resets it to 0.
     */
    private int permissionRequestCount;
    /**
     * Request code remembered by startCameraCapture, so a capture can be restarted after the
     * camera or storage permission is granted (request codes 23 or 29); 0 means none was stored.
     */
    private int cameraRequestCode;
    /**
     * primaryMonitor and secondaryMonitor are disposed and set to null by cancelSessionMonitor,
     * and are also disposed in onDestroy.
     */
    ConditionMonitor primaryMonitor;
    ConditionMonitor secondaryMonitor;
    /**
     * Tracks which drawer icon is set, so access$2800 only swaps the drawable when the requested
     * state differs.
     */
    boolean menuSplatShown;
    DataItem dataItem;

    public MainFragment mainFragment;

    public String cameraImagePath;

    public boolean cropDone;

    public ServicesAssetsLoader servicesLoader;

    /**
     * Arms the rate dialog: set true in onCreate and by access$4300, and set false by access$4000
     * when it builds the dialog, so that dialog shows at most once per arming.
     */
    boolean rateDialogPending = false;
    /**
     * Each Optional holds the dialog that is on screen, if any; absent means none, which lets the
     * show helpers avoid duplicates and lets onDestroy dismiss what is left.
     */
    Optional<AvatarPromptDialog> avatarPromptDialog = Optional.absent();
    Optional<android.support.v7.app.AlertDialog> rateDialog = Optional.absent();
    Optional<DateOfBirthDialog> dateOfBirthDialog = Optional.absent();
    /**
     * Once true, onStart no longer activates attributionMonitor; it is set by access$3700 and by
     * onPause when that monitor was still running.
     */
    boolean startupHandled = false;
    /**
     * Batch invite started by the request-code 6 result; it is stopped in onPause and stopped and
     * cleared in onDestroy.
     */
    private InviteBatchTask multiSelectTask = null;
    /**
     * Mirrors window focus; onWindowFocusChanged writes it before calling super, so observers see
     * the new value first.
     */
    public final ObservableVar<Boolean> foregroundState = new ObservableVar<Boolean>(false);

    /**
     * Activated in onStart only when showFirstPage is true, and disposed in onPause if it is still
     * running.
     */
    private final ConditionMonitor firstPageMonitor = new MainStartupTask(this);

    /**
     * resumeMonitor and pauseMonitor are both activated in onResume and disposed in onPause.
     */
    private final ObservableMonitor resumeMonitor = new ChannelsMenuUpdateTask(this);
    private final ObservableMonitor pauseMonitor = new NotificationToggleTask(this);

    /**
     * Activated in onCreate only while the static startupDone flag is false.
     */
    private final ConditionMonitor resetStateMonitor = new ResetStateTask(this);

    /**
     * Activated in onCreate on every create.
     */
    private final ConditionMonitor startupPromptMonitor = new DateOfBirthMonitorTask(this);

    /**
     * Activated in onStart for startup launches that are not yet handled; onPause disposes it and
     * marks startupHandled, so it does not run again.
     */
    private final ConditionMonitor attributionMonitor = new PendingDialogTask(this);

    private final ObservableMonitor lifecycleMonitorV = new ProfileCheckTask(this);

    private final ObservableMonitor lifecycleMonitorW = new MenuStateUpdateTask(this);

    private final ConditionMonitor lifecycleMonitorX = new VirtualGoodsParamsTask(this);

    /**
     * Not final: access$3900 sets it to null, and onDestroy then skips disposing it.
     */
    ConditionMonitor pendingMonitor = new StickerRevalidateTask(this);

    private final ObservableMonitor lifecycleMonitorZ = new RateNotificationTask(this);

    Optional<CloudDirectoryDialog> cloudDirectoryDialog = Optional.absent();

    private final ObservableMonitor lifecycleMonitorAb = new PendingTransferTask(this);

    /**
     * Invalidated in onResume and disposed in onPause, on SDK 23 or later only.
     */
    final Computed<Boolean> permissionMonitor =
            new CalendarItemsComputer(this);

    /**
     * Activated in onResume and disposed in onPause, on SDK 23 or later only.
     */
    private ObservableMonitor permissionMonitorAc =
            new ContactsSyncTask(this);
    // Tracks the ongoing notification explanation dialog
    Optional<BaseInfoDialogFragment> ongoingDialog = Optional.absent();

    /**
     * Setup order matters: the ads step runs before the layout is set, the views exist before the
     * drawer and toolbar are wired, the fragment is created or found before monitors that use it
     * run, and the attribution and ads schedulers start last.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView and is given the saved state, which it passes to the splash
        // call.
        aku(savedInstanceState);
        // Log the memory available to the application
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Logged only: neither the memory class values nor maxMemory are used by the rest of
        // onCreate.
        int memoryClass = manager.getMemoryClass();
        int largeMemoryClass = manager.getLargeMemoryClass();
        Logger.logInfoFor("normalMemorySize in MB " + memoryClass, MainActivity.class);
        Logger.logInfoFor("largeMemorySize in MB " + largeMemoryClass, MainActivity.class);
        long maxMemory = Runtime.getRuntime().maxMemory();
        Logger.logInfoFor("max memory in bytes " + maxMemory, MainActivity.class);

        disableAnimations();
        // Arms the rate dialog for this activity instance; access$4000 shows it only when this
        // flag is still true.
        rateDialogPending = true;

        setContentView(R.layout.activity_main);

        //tampilkan banner sponsor
        final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ignore_pending_invite);
        // Needs the container found above; the banner, if any, is placed into it before the
        // toolbar and drawer are set up.
        kamu(linearLayout);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setupToolbarFull(toolbar, getResources()
                .getString(R.string.app_name), true, true);

        // Setup the slide menu
        drawerItemsList = (ListView) findViewById(R.id.drawer_items_list);
        DrawerAdapter drawerAdapter = new DrawerAdapter();
        drawerItemsList.setAdapter(drawerAdapter);
        drawerItemsList.setOnItemClickListener(new DrawerItemClickListener(this));
        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer);
        // The toggle gets both the DrawerLayout and the toolbar; it is registered as the drawer
        // listener further down, after its icon and nav-button listener are set.
        drawerToggle = new DrawerToggleListener(this, this, drawerLayout, toolbar);
        // Turn off the drawer indicator
        if (drawerToggle.c) {
            drawerToggle.a(drawerToggle.b, 0);
            drawerToggle.c = false;
        }
        drawerToggle.a(getResources().getDrawable(R.drawable.ic_menu));
        // Matches the plain ic_menu drawable just set, so a later access$2800 call with true does
        // swap to the splat icon.
        menuSplatShown = false;
        drawerToggle.e = new NavButtonClickListener(this);
        drawerLayout.setDrawerListener(drawerToggle);

        if (CommonUtils.isSdk21OrLater()) {
            Window window = getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                // Fix the padding on the toolbar to account for the status bar height.
                int sbHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                // getIdentifier returns 0 when the resource is missing, so the padding falls back
                // to 0 instead of a failed lookup; with a 24-pixel bar height the toolbar gets 24
                // pixels of top padding.
                int sbHeight = sbHeightId > 0 ? getResources().getDimensionPixelSize(sbHeightId) : 0;
                toolbar.setPadding(0, sbHeight, 0, 0);
            }
            // Setup the status bar color when opening the drawer.
            drawerLayout.setStatusBarBackground(R.color.primaryColor);
        }


        // Show the first page only when launched from startup
        showFirstPage = false;
        if (getIntent() != null) {
            // A missing extra counts as true here, so a plain launch shows the first page, while
            // onStart's attribution check reads the same extra with a default of false.
            showFirstPage = getIntent().getBooleanExtra("fromStartup", true);
        }
        // A fresh create adds a new MainFragment under the tag "bbm_main_frag". On recreation the
        // fragment manager has already restored it, so it is looked up by that tag instead of
        // being added a second time.
        if (savedInstanceState == null) {
            android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            mainFragment = new MainFragment();
            ft.replace(R.id.content_frame, mainFragment, "bbm_main_frag");
            ft.commit();
        }
        // Recreating
        else {
            cameraFileUri = (Uri) savedInstanceState.getParcelable("cameraFileUri");
            mainFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag("bbm_main_frag");
            savedTabPage = savedInstanceState.getString("BBMCurrentTabPage", "");
            // A non-empty saved tab wins over the first-page logic; for example, "3" makes onStart
            // restore tab 3 and skip firstPageMonitor.
            if (!TextUtils.isEmpty(savedTabPage)) {
                showFirstPage = false;
            }
        }

        Alaskaki.getAdsModel().attach(this);

        startupPromptMonitor.activate();

        if (!Alaskaki.getSettings().installAttribution()) {
            // Marks install attribution once; later launches find it already set and skip the
            // call.
            Alaskaki.getSettings().markInstallAttribution();
        }

        // Send the attribution registration request only once.
        AdsModel conversationModel = Alaskaki.getConversationModel();
        boolean firstLaunch = Alaskaki.getSettings().isNewInstall();
        if (Alaskaki.getSettings().registrationAttribution()) {
            Logger.debug("Attribution Registration request already sent");
        } else {
            // The flag is written before the request is set up, so an exception or failed request
            // is not retried on a later launch.
            Alaskaki.getSettings().markRegistrationAttribution();
            conversationModel.attributionTask = new AttributionRegistrationTask(conversationModel);
            conversationModel.attributionTask.isNewUser = firstLaunch;
            conversationModel.pendingTask = new RegistrationPublicIpCallback(conversationModel);
            int publicIp;
            try {
                // A negative result, or an exception mapped to -1 below, means the lookup did not
                // start; any other value leaves execution of attributionTask to other code.
                publicIp = Platform.getPublicIp(conversationModel.pendingTask);
            } catch (Exception e) {
                Logger.error(e, "Attribution Registration request cannot get public ip");
                publicIp = -1;
            }
            // Register right away when the public IP lookup could not be started.
            if (publicIp < 0) {
                conversationModel.attributionTask.execute(new Void[0]);
            }
        }

        Alaskaki.getActionReporter().flush();

        // startupDone is static, so this reset runs only on the first create in the process, until
        // access$4800 sets the flag.
        if (!startupDone) {
            resetStateMonitor.activate();
        }

        pendingMonitor.activate();

        // Start chatList ads monitors while the ads are still enabled.
        ChatListAdsManager prefetcher = Alaskaki.getConversationModel().prefetcher;
        Logger.info("ChatList ads - Enable chatList ads monitors.");
        // Restarts cool-off handling only when the cool-off end still lies ahead and is not marked
        // active; for example, an end time 60000 ms from now with coolOffActive false gives a
        // positive difference and starts swapScheduler.
        if (prefetcher.coolOffEndTime - System.currentTimeMillis() > 0L
                && !prefetcher.coolOffActive.get().booleanValue()) {
            prefetcher.rescheduleCoolOffTimer();
            prefetcher.swapScheduler.start();
        }

        // Repeated in onRequestPermissionsResult once a contacts permission is granted.
        ContactsSyncUtils.initSyncManager();

        // Kept in a field so onPause can release it and onDestroy can dispose its services list.
        servicesLoader = new ServicesAssetsLoader(this, this);
    }

    /**
     * Runs once per install: the first call sets up the StartApp SDK, shows its splash, and writes
     * the "StartApp" key to the "StartApp" preferences file. After that, the contains check is
     * true and nothing runs.
     */
    private void aku(Bundle savedInstanceState){
        SharedPreferences startapp = getSharedPreferences("StartApp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = startapp.edit();
        if (!startapp.contains("StartApp")) {
            StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
            StartAppAd.showSplash(this, savedInstanceState,
                    new SplashConfig()
                            .setTheme(SplashConfig.Theme.GLOOMY)
            );
            editor2.putString("StartApp", "sudah keluar");
            // apply writes the key asynchronously; the in-memory preferences already hold it, so a
            // second call in the same process also sees it.
            editor2.apply();
        }
    }

    /**
     * On first run it stores the current day as text in the format day/month/year in the
     * "hari_install" preferences file. Later runs show the sponsor banner and interstitial when
     * the value SponsorV3.Selisih.getHari returns for that text is above 3 and below 999, and no
     * "iklan" key exists.
     */
    private void kamu(LinearLayout linearLayout) {
        String batas_bawah="3"; //batas awal di tampilkan iklan/update versi
        String batas_atas="999";//batas atas di tampilkan iklan/update versi
        SharedPreferences hari_install = this.getSharedPreferences("hari_install", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = hari_install.edit();
        if (!hari_install.contains("hari_install")) {
            //Getting tanggal
            Calendar c = Calendar.getInstance();
            int tanggal = c.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH counts from 0, so 1 is added to give months 1 to 12.
            int bulan = c.get(Calendar.MONTH)+1;
            int tahun = c.get(Calendar.YEAR);

            String str_tanggal_install =tanggal+"/"+bulan+"/"+tahun;
            Log.i("mbs","mbs tanggal install: "+str_tanggal_install);
            editor.putString("hari_install", str_tanggal_install);

            editor.apply();
        } else {
            // Both bounds are exclusive: a getHari result of 4 to 998 passes, while 3 or 999 does
            // not.
            if (SponsorV3.Selisih.getHari(hari_install.getString("hari_install", null)) > Integer.parseInt(batas_bawah) && SponsorV3.Selisih.getHari(hari_install.getString("hari_install", null))<Integer.parseInt(batas_atas) && !hari_install.contains("iklan")) {
                SponsorV3 sponsorV3 = new SponsorV3();
                sponsorV3.iklan_banner(linearLayout, 2, this);
                Log.i("Tanggal Install: " + hari_install.getString("hari_install", null), "mbs selisih: " + SponsorV3.Selisih.getHari(hari_install.getString("hari_install", null)));

                int notification_id = Integer.parseInt("99");
                sponsorV3.iklan_interstitial(notification_id, this);
            }
        }
    }

    /**
     * Lets other classes with a plain Map reach the private finishTpaMessage.
     */
    static void access$2600(Context context, Map map) {
        finishTpaMessage(context, map);
    }

    // Swaps the drawer icon between the plain and the splat version.
    static void access$2800(MainActivity activity, boolean showSplat) {
        // A null toggle, before onCreate has built it, or an unchanged state makes this a no-op.
        if (activity.drawerToggle != null && activity.menuSplatShown != showSplat) {
            activity.drawerToggle.a(showSplat ? activity.getResources().getDrawable(R.drawable.ic_menu_splat)
                    : activity.getResources().getDrawable(R.drawable.ic_menu));
            activity.menuSplatShown = showSplat;
        }
    }

    // Stores the rate notification setting in the global list.
    static void access$2900(MainActivity activity, boolean enabled, long timestamp) {
        // Builds one setting, {"name": "rateBbmNotification", "value": {"enabled": ...,
        // "nextDisplayTime": ...}}, and registers it as a list change in the "global" scope. It
        // also clears the held rate dialog first.
        JSONObject value = new JSONObject();
        JSONObject setting = new JSONObject();
        List<JSONObject> list = new LinkedList<>();
        activity.rateDialog = Optional.absent();
        try {
            value.put("enabled", enabled);
            // A timestamp of 0 leaves nextDisplayTime out; access$4000 then reads 0 through
            // optLong, so the dialog may show on the next pass. A timestamp of 1000 instead stores
            // "260200", three days of seconds later.
            if (timestamp != 0L) {
                // Show the prompt again three days later.
                value.put("nextDisplayTime", String.valueOf(259200L + timestamp));
            }
            setting.put("name", "rateBbmNotification");
            setting.put("value", value);
            list.add(setting);
            Alaskaki.getAdsModel().register(MessageFactory.requestListChange(list, "global"));
        } catch (JSONException e) {
            Logger.error(e.toString(), new Object[0]);
        }
    }

    /**
     * Returns a constant false after clearing showFirstPage, so a caller can use the call as a
     * value.
     */
    static boolean access$3000(MainActivity activity) {
        activity.showFirstPage = false;
        return false;
    }

    /**
     * Keeps the dialog in dateOfBirthDialog so onDestroy can dismiss it if it is still showing.
     */
    static void access$3600(MainActivity activity) {
        DateOfBirthDialog dialog = new DateOfBirthDialog(activity, true);
        activity.dateOfBirthDialog = Optional.of(dialog);
        dialog.show();
    }

    /**
     * Returns a constant true after setting startupHandled, which stops onStart from activating
     * attributionMonitor again.
     */
    static boolean access$3700(MainActivity activity) {
        activity.startupHandled = true;
        return true;
    }

    final void handleVerificationPending() {
        access$3600(this);
    }

    final void handleVerificationEntered() {
        access$3700(this);
    }

    /**
     * Partner-app lookup of a money transfer (see AttachmentFetchTask, MoneyTransferTask).
     */
    com.melralin.d.lists.PartnerAppManager sessionHolder;

    /**
     * Stops the partner-app monitors that MoneyTransferTask started, before another screen opens.
     */
    final void cancelSessionMonitor() {
        // Each monitor is disposed and set to null, so a second call, or the checks in onDestroy,
        // do nothing more.
        if (primaryMonitor != null) {
            primaryMonitor.dispose();
            primaryMonitor = null;
        }
        if (secondaryMonitor != null) {
            secondaryMonitor.dispose();
            secondaryMonitor = null;
        }
    }

    /**
     * Money transfer is enabled for the protected self contact (PendingTransferTask); this screen
     * offers no entry for it, so it is only logged.
     */
    final void onTransferAvailable() {
        Logger.info("MainActivity: money transfer available");
    }

    /**
     * The feedback (rate) dialog closed: no dialog is held any more.
     */
    final void onFeedbackDialogClosed() {
        rateDialog = Optional.absent();
    }

    /**
     * Clears pendingMonitor without disposing it and always returns null.
     */
    static ConditionMonitor access$3900(MainActivity activity) {
        activity.pendingMonitor = null;
        return null;
    }

    // Shows the rate dialog once its next display time has passed.
    static void access$4000(MainActivity activity) {
        // nextDisplayTime is in seconds, so the clock is also converted to seconds before the
        // comparison; a missing value reads as 0.
        long nextDisplayTime = Alaskaki.getAppModels().store.getGlobal("rateBbmNotification").getValueObject()
                .optLong("nextDisplayTime");
        long now = System.currentTimeMillis() / 1000L;
        // All three conditions are needed: the dialog is armed, the display time has passed, and
        // no rate dialog is held. For example, with now 5000 and nextDisplayTime 4000, an armed
        // state and no dialog, it is shown.
        if (activity.rateDialogPending && now > nextDisplayTime && !activity.rateDialog.isPresent()) {
            // The list order gives the click positions that MenuChoiceClickListener receives: rate
            // now, feedback, remind later, ignore.
            ArrayList list = new ArrayList<>();
            list.add(activity.getString(R.string.rate_my_app_rate_now));
            list.add(activity.getString(R.string.rate_my_app_provide_feedback));
            list.add(activity.getString(R.string.rate_my_app_remind_later));
            list.add(activity.getString(R.string.rate_my_app_ignore));
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity,
                    R.style.BBMAppTheme_darkdialog)
                    .setTitle(activity.getString(R.string.rate_my_app_title));
            View view = View.inflate(activity, R.layout.dialog_rate_bbm, null);
            // Disarms before showing, so a later call in this activity does not build a second
            // dialog unless access$4300 re-arms it.
            activity.rateDialogPending = false;
            builder.setView(view);
            android.support.v7.app.AlertDialog dialog = builder.create();
            ListView optionsList = (ListView) view.findViewById(R.id.options_listView);
            optionsList.setAdapter(new ArrayAdapter(activity, R.layout.list_item_rate_dialog, list));
            optionsList.setOnItemClickListener(new MenuChoiceClickListener(activity, now, dialog));
            dialog.setOnKeyListener(new DialogBackKeyListener(activity, now));
            // Not cancelable: outside taps do nothing, and the back key goes to
            // DialogBackKeyListener, which gets the same "now" value.
            dialog.setCancelable(false);
            activity.rateDialog = Optional.of(dialog);
            activity.rateDialog.get().show();
        }
    }

    static void access$4200(MainActivity activity) {
        // Shows the cloud directory dialog only when none is held; the DialogDismissCallback set
        // as its listener is created with this activity.
        if (!activity.cloudDirectoryDialog.isPresent()) {
            CloudDirectoryDialog dialog = CloudDirectoryDialog.newInstance();
            dialog.listener = new DialogDismissCallback(activity);
            activity.cloudDirectoryDialog = Optional.of(dialog);
            // isFinishing stops the dialog from being shown on an activity that is closing.
            if (activity.cloudDirectoryDialog.isPresent() && !activity.isFinishing()) {
                activity.cloudDirectoryDialog.get().showOnce(activity);
            }
        }
    }

    static boolean access$4300(MainActivity activity) {
        activity.rateDialogPending = true;
        return true;
    }

    /**
     * Marks the fragment ready, which isMainFragmentReady reports; it does nothing before the
     * fragment exists.
     */
    static void access$4400(MainActivity activity) {
        if (activity.mainFragment != null) {
            activity.mainFragment.ready = true;
        }
    }

    static void access$4500(MainActivity activity) {
        // The drawer is closed before the browser opens, so it is not left open when the user
        // returns.
        activity.drawerLayout.closeDrawers();
        BrowserActivity.openUrl(activity.getString(R.string.help_url), activity);
    }

    /**
     * Sets the static startupDone flag and returns a constant true; after this, onCreate no longer
     * activates resetStateMonitor within this process.
     */
    static boolean access$4800() {
        startupDone = true;
        return true;
    }

    /**
     * Passes null to the ChildActivity constructor.
     */
    public MainActivity() {
        super(null);
    }

    /**
     * Maps drawer ids to actions: the four channel items open ChannelsMainActivity, invites opens
     * InvitesActivity, and the rest select tabs (updates 1, contacts 2, groups 3, services 4). Any
     * other id, including chats, selects tab 0.
     */
    public final void handleDrawerItem(int itemId) {
        switch (itemId) {
            case R.id.slide_menu_item_main_channel_notifications:
            case R.id.slide_menu_item_main_channels:
            case R.id.slide_menu_item_main_discover_channels:
            case R.id.slide_menu_item_main_my_channels:
                launchActivity(ChannelsMainActivity.class);
                break;
            case R.id.slide_menu_item_main_contacts:
                selectTab(2);
                break;
            case R.id.slide_menu_item_main_groups:
                selectTab(3);
                break;
            case R.id.slide_menu_item_main_invites:
                launchActivity(InvitesActivity.class);
                break;
            case R.id.slide_menu_item_main_services:
                selectTab(4);
                break;
            case R.id.slide_menu_item_main_updates:
                selectTab(1);
                break;
            default:
                selectTab(0);
                break;
        }
    }

    /**
     * Does nothing while mainFragment is null.
     */
    final void selectTab(final int index) {
        if (mainFragment != null) {
            mainFragment.setCurrentTab(index);
        }
    }


    /**
     * The int memory class in megabytes is widened to long.
     */
    public final long getMemoryClassMb() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = am.getMemoryClass();
        return memClass;
    }

    /**
     * Each dialog is dismissed and cleared only when it is still showing or added; a held dialog
     * that is neither stays in its Optional.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (dateOfBirthDialog.isPresent()) {
            if (dateOfBirthDialog.get().isShowing()) {
                dateOfBirthDialog.get().dismiss();
                dateOfBirthDialog = Optional.absent();
            }
        }

        if (ongoingDialog.isPresent()) {
            if (ongoingDialog.get().isAdded()) {
                ongoingDialog.get().dismiss();
                ongoingDialog = Optional.absent();
            }
        }

        if (rateDialog.isPresent()) {
            if (rateDialog.get().isShowing()) {
                rateDialog.get().dismiss();
                rateDialog = Optional.absent();
            }
        }

        if (cloudDirectoryDialog.isPresent()) {
            if (cloudDirectoryDialog.get().isAdded()) {
                cloudDirectoryDialog.get().dismiss();
                cloudDirectoryDialog = Optional.absent();
            }
        }

        if (multiSelectTask != null) {
            multiSelectTask.stop();
            multiSelectTask = null;
        }

        if (drawerItemsList != null) {
            // Remove all views from the drawer items list.
            drawerItemsList.removeAllViewsInLayout();

            // Stop the adapter before releasing its header view.
            if (drawerItemsList.getAdapter() instanceof DrawerAdapter) {
                DrawerAdapter adapter = (DrawerAdapter) drawerItemsList.getAdapter();
                adapter.stop();

                if (adapter.headerView != null) {
                    adapter.headerView.observer.dispose();
                    adapter.headerView = null;
                }
            }

            drawerItemsList = null;
        }

        // Unlike cancelSessionMonitor, these references are not set to null after dispose.
        if (primaryMonitor != null) {
            primaryMonitor.dispose();
        }

        if (secondaryMonitor != null) {
            secondaryMonitor.dispose();
        }

        if (pendingMonitor != null) {
            // pendingMonitor is disposed only while running, and it is cleared in either case.
            if (pendingMonitor.running) {
                pendingMonitor.dispose();
            }
            pendingMonitor = null;
        }

        // Reset count for permissions limit.
        permissionRequestCount = 0;

        ImageLoader.getInstance().clearMemoryCache();

        // Stop chatList ads monitors and clean up chatList ads monitor swap schedulers.
        ChatListAdsManager prefetcher = Alaskaki.getConversationModel().prefetcher;
        if (prefetcher.loader != null) {
            prefetcher.loader.stop();
        }
        if (prefetcher.prefetchScheduler != null) {
            prefetcher.prefetchScheduler.dispose();
        }
        if (prefetcher.swapScheduler != null) {
            prefetcher.swapScheduler.dispose();
        }
        if (prefetcher.refreshScheduler != null) {
            prefetcher.refreshScheduler.dispose();
        }
        prefetcher.cancelCoolOffTimer();
        Logger.info("ChatList ads - Disabled chatList ads monitors.");

        if (servicesLoader != null) {
            servicesLoader.disposeServicesList();
        }
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.a();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggle
        if (!drawerToggle.d) {
            drawerToggle.b = drawerToggle.b();
        }
        drawerToggle.a();
    }

    /**
     * Returns at once under Alaskaki.mockService, which skips intent handling, first-page
     * selection and the attribution monitor.
     */
    @Override
    public final void onStart() {
        super.onStart();

        if (Alaskaki.mockService) {
            return;
        }

        // Check if launched from the setup wizard's setup notification
        if (getIntent() != null) {
            if (getIntent().hasExtra("com.melralin.setup_notification")) {
                Logger.info("MainActivity.OnStart: launched from setup notification, setting flag to avoid displaying notification again");
                Alaskaki.getNotificationManager().disableSetupNotification();
            }
            // After handling, the action is set to "" so a later onStart does not repeat it; "" is
            // not null, so handleIntent still runs but matches no action, and the active_section
            // branch is not reached.
            if (getIntent().getAction() != null) {
                handleIntent(getIntent());
                getIntent().setAction("");
            } else if (getIntent().hasExtra("active_section")) {
                Alaskaki.getNotificationManager().cancelActivationNotification();
                // The extra names a drawer item id, and a missing extra defaults to the chats
                // item, which handleDrawerItem maps to tab 0.
                handleDrawerItem(getIntent().getIntExtra("active_section", R.id.slide_menu_item_main_chats));
            }

            if (showFirstPage) {
                Logger.info("MainActivity.OnStart: Determine first page to display");

                firstPageMonitor.activate();
            } else if (savedTabPage != null) {
                Logger.info("MainActivity.OnStart: Initialize previous page = " + savedTabPage);

                // Restore the tab that was selected before recreation
                try {
                    // An empty or non-numeric saved value such as "" throws, and the error is
                    // logged, leaving the fragment on its current tab.
                    mainFragment.setSelectedIndex(Integer.parseInt(savedTabPage));
                } catch (NumberFormatException e) {
                    Logger.error("MainActivity.OnStart: Invalid saved page number");
                }
            }

            // Here a missing "fromStartup" extra counts as false, so only explicit startup
            // launches that startupHandled has not yet marked activate attributionMonitor.
            if (getIntent().getBooleanExtra("fromStartup", false) && !startupHandled) {
                Alaskaki.getAdsModel().onStartupComplete();
                attributionMonitor.activate();
            }

        }
    }

    /**
     * Needs drawerLayout, which onCreate sets; the new screen starts first, then the drawer
     * closes.
     */
    public final void launchActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        drawerLayout.closeDrawers();
    }

    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        // Handles one action per call; any action not listed is ignored.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            Logger.info("NFC: handling an nfc invite");
            // Extract the intent information
            Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);

            // Only the first record of the first NDEF message is used; its raw payload is
            // Base64-encoded without line breaks before it is registered as an NFC invite.
            if (rawMsgs != null && rawMsgs.length > 0) {
                NdefMessage message = (NdefMessage) rawMsgs[0];
                if (message.getRecords().length > 0) {
                    NdefRecord record = message.getRecords()[0];  // Assuming this will be the invite record
                    String inviteString = new String(Base64.encode(record.getPayload(), Base64.NO_WRAP));

                    // Respect the settings of the "add contact on tap" setting
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                    // A missing preference counts as true, so by default the contact is added
                    // automatically.
                    boolean autoAdd = prefs.getBoolean("add_contact_on_tap", true);

                    Alaskaki.getAdsModel().register(
                            MessageFactory.inviteReceived(autoAdd, inviteString,
                                    InviteReceivedType.Nfc));
                }
            }

            // Always display the contacts screen so that user has feedback when a NFC invite is tapped
            selectTab(2);
        } else if ("com.melralin.ui.activities.action.SECTION_CHANGED".equals(action)) {
            Alaskaki.getNotificationManager().cancelActivationNotification();
            // Same handling as the active_section branch in onStart: the activation notification
            // is cancelled, then the drawer item is applied.
            handleDrawerItem(intent.getIntExtra("active_section", R.id.slide_menu_item_main_chats));
        } else if ("showOngoingNotificationExplanation".equals(action)) {
            // Request from the setup wizard to show a dialog explaining the ongoing notification.
            showOngoingNotificationExplanation = true;
        } else if ("com.melralin.ui.activities.action.CREATE_CONVERSATION".equals(action)) {
            ChatLauncher.showStartChat(this);
        } else if ("com.melralin.ui.activities.action.VIEW_PROFILE".equals(action)) {
            launchActivity(ViewProfileActivity.class);
        }
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        Logger.logInfoFor("onNewIntent", getClass(), new Object[0]);
        // API extras take priority: when handleApiIntent finds an "apiAction", the action is not
        // passed to handleIntent. setIntent is not called, so getIntent elsewhere still returns
        // the intent that started the activity.
        if (intent != null && !handleApiIntent(intent) && intent.getAction() != null) {
            handleIntent(intent);
        }
    }

    /**
     * Sends nothing when both "userUri" and "userPin" are empty. When both are given, only the Uri
     * is stored, so a Uri always beats a PIN.
     */
    public static void sendTpaMessage(BrowserActivity activity, Bundle bundle) {
        // Send the message here
        String appMessage = bundle.getString("message");
        String customMessage = bundle.getString("userCustomMessage");
        String appId = bundle.getString("appId");

        String receiverUri = bundle.getString("userUri");
        String receiverPin = bundle.getString("userPin");

        // Place data in a keyvalue pair, this is easier to do cross class calls
        Map<String, String> keyValues = new HashMap<String, String>();
        keyValues.put("appId", appId);
        keyValues.put("appMessage", appMessage);
        keyValues.put("customMessage", customMessage);
        keyValues.put("defaultText", bundle.getString("defaultText", ""));

        // Continue processing if the destination has been provided
        if (!TextUtils.isEmpty(receiverUri) || !TextUtils.isEmpty(receiverPin)) {

            if (!TextUtils.isEmpty(receiverUri)) {
                keyValues.put("receiverUri", receiverUri);
            } else {
                if (!TextUtils.isEmpty(receiverPin)) {
                    keyValues.put("receiverPin", receiverPin);
                }
            }

            finishTpaMessage(activity, keyValues);
        }
    }

    /**
     * The map's "valid" entry decides the mode: when it is "true" the chat starts and the content
     * is sent; otherwise a chat with the same map is only requested. In both modes a Uri is
     * checked before a PIN.
     */
    private static void finishTpaMessage(final Context context, final Map<String, String> dataMap) {
        Logger.info("tpa finishing up");

        final String appId = dataMap.get("appId");
        final String appMessage = dataMap.get("appMessage");
        final String appContext = dataMap.get("appContext");
        final String customMessage = dataMap.get("customMessage");
        final String userUri = dataMap.get("receiverUri");
        final String userPin = dataMap.get("receiverPin");
        final String regId = dataMap.get("receiverRegId");
        final String inProtocol = dataMap.get("incomingClickable");
        final String outProtocol = dataMap.get("outgoingClickable");

        long regIdLong;
        try {
            // A missing or non-numeric "receiverRegId" throws, since Long.parseLong(null) also
            // throws; the error is logged and 0 is used, as for calls from sendTpaMessage, which
            // never set it.
            regIdLong = Long.parseLong(regId);
        } catch (Exception nfe) {
            Logger.warn(nfe, "Tpa sendMessage handler: Invalid");
            regIdLong = 0l;
        }

        Boolean valid = Boolean.valueOf(Boolean.parseBoolean(dataMap.get("valid")));
        if (valid) {
            // The valid branch only checks for null, while the request branch below also skips
            // empty strings.
            if (userUri != null) {
                ChatLauncher.startChatWithUser(context, userUri);
                // persist send context and generate message content
                PartnerAppUtil.sendTpaContentMessage(Alaskaki.getAdsModel(), appId, appMessage,
                        appContext, customMessage, userUri,
                        PartnerAppUtil.buildNotificationText(context, dataMap),
                        inProtocol, outProtocol, MessagePriority.None);
            } else if (userPin != null) {
                ChatLauncher.requestChatWithPinUser(context, userPin, regIdLong);

                // The listener runs on the thread that completes the future, or at once if it is
                // already done, because directExecutor runs it in place.
                ListenableFuture<Conversation> promise = MessageTextHelper.fetchConversationAsync(userPin);
                promise.addListener(
                        new FutureResultRunnable(promise, appId, appMessage, appContext,
                                customMessage, context, dataMap, inProtocol, outProtocol),
                        MoreExecutors.directExecutor());
            }
        } else if (!TextUtils.isEmpty(userUri)) {
            // The casts to HashMap need the caller to pass a HashMap, as both callers in this
            // class build.
            ChatLauncher.requestChatWithUser(context, userUri, null, null, null, null, (HashMap<String, String>) dataMap, null,
                    0);
        } else if (!TextUtils.isEmpty(userPin)) {
            ChatLauncher.requestChatWithPinUser(context, userPin, regIdLong, null, null,
                    (HashMap<String, String>) dataMap, false, null, 0);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        Logger.info(
                "MainActivity.onRequestPermissionsResult: requestCode=" + requestCode + " " +
                        PermissionUtils.describeResults(permissions, grantResults));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Arrays that are both empty are only logged; every other result goes on to the handlers
        // below.
        if (permissions.length == 0 && grantResults.length == 0) {
            Logger.warn("empty permissions and/or grantResults");
        } else {
            // Consolidated handler, regardless of requestCode.
            if (PermissionUtils.isAllGranted(grantResults)) {
                // Rerun ContactsSyncManager initialization if contacts permission is granted.
                for (int i = 0; i < permissions.length; i++) {
                    if ("android.permission.WRITE_CONTACTS".equals(permissions[i]) ||
                            "android.permission.READ_CONTACTS".equals(permissions[i])) {
                        Logger.info("Permission " + permissions[i] +
                                " is now granted, will init ContactsSyncManager");

                        ContactsSyncUtils.initSyncManager();

                        break;
                    }
                }
            }

            // Request codes come in pairs: 13/14 storage, 17/18 calendar, 15/16 contacts, 23/29
            // camera with storage, and 36 SMS. The second code of a pair gets extra handling on
            // denial.
            if (requestCode == 13 || requestCode == 14) {
                if (PermissionUtils.isAllGranted(grantResults)) {
                    CommonUtils.scheduleMediaScan(Alaskaki.getInstance().getApplicationContext());
                } else {
                    Logger.warn("User has denied the required permission: " + permissions[0]);
                }
            } else if (requestCode == 17 || requestCode == 18) {
                boolean allGranted = PermissionUtils.isAllGranted(grantResults);
                if (allGranted) {
                    Logger.info("initializing Group Calendar");
                    Alaskaki.getInstance().initGroupCalendar();
                }
                // Only a denied request under code 18 sets "showWriteCalendarRationale"; a denial
                // under code 17 changes nothing.
                if (requestCode == 18 && !allGranted) {
                    Logger.warn("User has continued to denied the required permission: " + permissions[0]);

                    Alaskaki.getPreferences().edit().putBoolean("showWriteCalendarRationale", true)
                            .apply();
                }
            } else if (requestCode == 15 || requestCode == 16) {
                if (!PermissionUtils.isAllGranted(grantResults)) {
                    Logger.warn("User has continued to denied the required permission: " + permissions[0]);

                    PermissionUtils
                            .showRationale(this, "android.permission.READ_CONTACTS",
                                    R.string.rationale_read_contacts_denied);
                }
            } else if (requestCode == 23 || requestCode == 29) {
                if (PermissionUtils.isAllGranted(grantResults)) {
                    // If the camera and storage permissions are obtained, start capturing from camera.
                    if (cameraRequestCode > 0) {
                        startCameraCapture(cameraRequestCode);
                    } else {
                        Logger.error("MainActivity: invalid camera request code=%d", cameraRequestCode);
                    }
                } else if (requestCode == 23) {
                    PermissionUtils.showRationale(this, "android.permission.CAMERA",
                                    R.string.rationale_camera_denied);
                } else {
                    PermissionUtils.showRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE",
                                    R.string.rationale_write_external_storage_denied);
                }
            } else if (requestCode == 36 && !PermissionUtils.isAllGranted(grantResults)) {
                PermissionUtils
                        .showRationale(this, "android.permission.SEND_SMS",
                                R.string.rationale_sms_invite_denied);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Every monitor activated here except lifecycleMonitorX has a dispose call in onPause; X
        // is only activated here.
        lifecycleMonitorV.activate();

        resumeMonitor.activate();

        lifecycleMonitorZ.activate();

        lifecycleMonitorAb.activate();

        pauseMonitor.activate();

        lifecycleMonitorX.activate();

        Alaskaki.getNotificationManager().cancelActivationNotification();

        Alaskaki.getAdsModel().setVisible();

        Alaskaki.getConversationModel().startPrefetch();

        lifecycleMonitorW.activate();


        // Restarts the adapter that onPause stops.
        if (drawerItemsList != null && drawerItemsList.getAdapter() instanceof DrawerAdapter) {
            DrawerAdapter adapter = (DrawerAdapter) drawerItemsList.getAdapter();
            adapter.start();
        }

        // Show the ongoing notification dialog on resume, because the setup wizard is an activity and
        // the user might choose to opt out while we are in the background.
        if (showOngoingNotificationExplanation) {
            // Shown when the flag from handleIntent is set, the setting still asks for the
            // explanation, and no dialog is held; the flag is not cleared, so the held Optional is
            // what prevents a second dialog.
            if (Alaskaki.getSettings().showOngoingNotificationExplanation() && !ongoingDialog.isPresent()) {
                BaseInfoDialogFragment dialogFragment = BaseInfoDialogFragment.newInstance(false);
                BaseInfoDialogFragment configuredFragment = dialogFragment
                        .setTitleRes(R.string.app_name)
                        .setFirstLineRes(R.string.overlay_bbm_ongoing_notification_reason);

                // The setters return the fragment they configure, so ongoingDialog holds the
                // configured dialog, with only a negative OK button.
                configuredFragment.hasPositiveButton = false;

                configuredFragment.setNegativeButtonRes(R.string.ok).negativeListener =
                        new OngoingNotificationDialogListener(this);
                // Assign and show the ongoing dialog.
                ongoingDialog = Optional.of(dialogFragment);
                if (ongoingDialog.isPresent()) {
                    if (!isFinishing()) {
                        ongoingDialog.get().showDialog(this);
                    }
                }
            }
        }

        if (CommonUtils.isSdk23OrLater()) {
            permissionMonitor.invalidate();

            Logger.info("calling mPermissionMonitor.activate");

            permissionMonitorAc.activate();

            // Ask for the storage permission again, at most twice per activity lifetime.
            if (permissionRequestCount < 2 && PermissionUtils.requestPermissionOrRationale(this,
                    "android.permission.WRITE_EXTERNAL_STORAGE", 14,
                    R.string.rationale_write_external_storage)) {
                CommonUtils.scheduleMediaScan(Alaskaki.getInstance().getApplicationContext());
            } else {
                permissionRequestCount++;
            }

            Alaskaki.getInstance().checkStartupPermissions();
        } else {
            // Before SDK 23, storage access needs no runtime grant, so the media scan is scheduled
            // directly.
            CommonUtils.scheduleMediaScan(Alaskaki.getInstance().getApplicationContext());
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        lifecycleMonitorV.dispose();

        if (multiSelectTask != null) {
            multiSelectTask.stop();
        }

        resumeMonitor.dispose();

        lifecycleMonitorZ.dispose();


        // Disposed only if still running; once the first page has been chosen nothing is left to
        // stop.
        if (firstPageMonitor.running) {
            // Firstpage may still not have been displayed
            firstPageMonitor.dispose();
        }

        lifecycleMonitorW.dispose();

        // Stops the adapter that onResume started; it is started again on the next resume.
        if (drawerItemsList != null && drawerItemsList.getAdapter() instanceof DrawerAdapter) {
            DrawerAdapter adapter = (DrawerAdapter) drawerItemsList.getAdapter();
            adapter.stop();
        }

        pauseMonitor.dispose();

        lifecycleMonitorAb.dispose();

        CommonUtils.hideSoftKeyboard(this, false);

        // Do not run the attribution check if this activity pauses.
        if (attributionMonitor.running) {
            // Marking the startup as handled keeps onStart from activating the monitor again after
            // the pause.
            startupHandled = true;
            attributionMonitor.dispose();
        }

        if (servicesLoader != null) {
            servicesLoader.release();
        }

        if (CommonUtils.isSdk23OrLater()) {
            permissionMonitorAc.dispose();
            permissionMonitor.dispose();
        }
    }


    /**
     * Dismisses the avatar prompt once an image has been cropped or the cropped avatar has been
     * saved.
     */
    private void dismissPermissionDialog() {
        if (avatarPromptDialog.isPresent()) {
            AvatarPromptDialog dialog = avatarPromptDialog.get();
            dialog.dismiss();
            avatarPromptDialog = Optional.absent();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // Check for a directory search request
                    if (data.getBooleanExtra("com.melralin.result.show.cloud.ds.search", false)) {
                        openContactSearch(data.getStringExtra("com.melralin.result.cloud.ds.search.text"));
                        break;
                    }

                    // Start the new chat session the user picked out of Android's contact picker
                    ChatLauncher.startChatFromIntent(this, data);
                    break;
                case 1:
                    // Checked in order, and the first match wins: group chat, directory search,
                    // invites tab, and then a normal chat from the selection.
                    if (data.getBooleanExtra("start_chat_start_group_chat", false)) {
                        launchActivity(StartGroupChatActivity.class);
                        break;
                    }

                    // Check for a directory search request
                    if (data.getBooleanExtra("com.melralin.result.show.cloud.ds.search", false)) {
                        openContactSearch(data.getStringExtra("com.melralin.result.cloud.ds.search.text"));
                        break;
                    }

                    // Check for invites tab request
                    if (data.getBooleanExtra("com.melralin.result.show.invites.tab", false)) {
                        launchActivity(InvitesActivity.class);
                        break;
                    }

                    // Start the new chat session
                    ChatLauncher.startChatFromSelection(this, data);
                    break;
                case 2:
                    InviteHelper.getInstance(getApplicationContext()).handleScanResult(data, this);
                    break;
                case 3:
                    InviteHelper.handleQrIntent(data);
                    break;
                case 4:
                    InviteHelper.handleChannelScan(data.getStringExtra("SCAN_RESULT"), this);
                    break;
                case 5:
                    long selCatId = data.getLongExtra(
                            "com.melralin.selectedcategoryid", -1);

                    // The -1 default marks a missing category id; without a valid id and the URI
                    // list, nothing is registered.
                    if (selCatId != -1 && data.hasExtra("com.melralin.selectedcontactsuris")) {
                        // Get the list of URIs
                        ArrayList<String> selectedUris = data
                                .getStringArrayListExtra("com.melralin.selectedcontactsuris");
                        // Persist the selected contacts for the category
                        Alaskaki.getAdsModel().register(
                                MessageFactory.requestChangeCategory(selectedUris, selCatId));
                    }
                    break;
                case 6:
                    // Needs the group list and at least one of the URI or PIN lists; a missing
                    // list is passed to InviteBatchTask as null.
                    if (data.hasExtra("com.melralin.selectedgroupuri")
                            && (data.hasExtra("com.melralin.selecteduris")
                                    || data.hasExtra("com.melralin.selectedpins"))) {
                        ArrayList<String> groupUris = data
                                .getStringArrayListExtra("com.melralin.selectedgroupuri");
                        ArrayList<String> userUris = data
                                .getStringArrayListExtra("com.melralin.selecteduris");
                        ArrayList<String> userPins = data
                                .getStringArrayListExtra("com.melralin.selectedpins");
                        multiSelectTask = new InviteBatchTask(this, groupUris, userUris, userPins);
                        multiSelectTask.start();
                    }
                    break;
                case CLOUD_DS_SEARCH_REQUEST:
                    Bundle result = data.getExtras();
                    if (result != null) {
                        String resultJson = result.getString("com.melralin.selectedCloudDSUsers");
                        List<DirectoryContact> contactList =
                                DirectoryParser.parseContacts(DirectoryParser.parseJson(resultJson));

                        if (contactList.size() > 0) {
                            // we're expecting only one contact
                            DirectoryContact contact = contactList.get(0);
                            // send the invite in a background task
                            ConditionMonitor.watch(new DirectoryInviteTask(contact, this));
                        }
                    }
                    break;
                case 20:
                case 21:
                    // Images from codes 20 and 21 go to the cropper with request code 22;
                    // cameraFileUri is passed as the fallback source, which is why it is kept
                    // across recreation.
                    Uri imageUri = CommonUtils.getImageUriFromResult(data, cameraFileUri);
                    if (imageUri == null) {
                        return;
                    }
                    try {
                        if (ImageCropper.cropImage(this, CROPPED_IMAGE_CAPTURE, imageUri, false)) {
                            dismissPermissionDialog();
                        }
                    } catch (IOException e) {
                        Logger.error(e);
                    }
                    break;
                case CROPPED_IMAGE_CAPTURE:
                    Bundle extras = data.getExtras();
                    if (extras == null) {
                        return;
                    }

                    // The cropped image comes back as a Bitmap under the "data" extra; it is
                    // written as JPEG to the transfer directory under the avatar name and then
                    // registered as the new avatar.
                    Bitmap cropBitmap = (Bitmap) extras.getParcelable("data");

                    try {
                        String targetPath = TransferFileUtils.getTransferDirectory(this) + File.separator
                                + Alaskaki.getAdsModel().getAvatarName() + ".jpg";
                        ImageUtil.compressJpegImage(cropBitmap, targetPath, false);

                        Alaskaki.getAdsModel().register(
                                MessageFactory.requestChangeAvatar(targetPath).setAutoDelete(true));

                        dismissPermissionDialog();
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                    break;
                case 23:
                    Uri imageCameraUri = CommonUtils.getImageUriFromResult(data, cameraFileUri);
                    if (imageCameraUri != null) {

                        // Code 24 is the request code passed on, and its result is handled under
                        // case 24 below.
                        CommonUtils.launchDirectlyPostPicture(this, imageCameraUri, 24, cameraImagePath);
                    }
                    break;
                case 24:
                    // cropDone is only ever set to true here, and only when a camera image path
                    // exists.
                    if (!TextUtils.isEmpty(cameraImagePath) && !cropDone) {
                        cropDone = true;
                    }
                    break;
                case 100:
                    ChannelUtils.handleSubscribedChannelIntent(this, data);
                    break;
                case 1000:
                    InviteHelper.getInstance(getApplicationContext()).handleBarcodeResult(data, this);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Replay user interaction by reopening the drawer
        if (savedInstanceState.getBoolean("BBMDrawerState")) {
            if (drawerLayout != null && drawerItemsList != null) {
                drawerLayout.openDrawer(drawerItemsList);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("cameraFileUri", cameraFileUri);

        if (mainFragment != null) {
            // The tab is saved as text; onCreate reads it back into savedTabPage and onStart
            // parses it with Integer.parseInt.
            outState.putString("BBMCurrentTabPage", String.valueOf(mainFragment.getCurrentTab()));
        }

        // Save the state of the drawer
        if (drawerLayout != null && drawerItemsList != null) {
            outState.putBoolean("BBMDrawerState", drawerLayout.isDrawerOpen(drawerItemsList));
        }
    }

    /**
     * Shows the invite menu
     */
    public final void showInviteMenu() {
        InviteHelper.getInstance(this);
        // When the contact limit is reached, no menu is shown.
        if (!InviteHelper.isContactLimitReached(this)) {
            List<BottomSheetItem> items = new ArrayList<>();
            // The barcode, PIN and email options are always listed; SMS and NFC are added only
            // when the device supports them.
            items.add(new BottomSheetItem(R.string.invite_menu_invite_barcode, R.drawable.ic_barcode_grey, new InviteSmsCallback(this)));
            items.add(new BottomSheetItem(R.string.invite_menu_invite_pin, R.drawable.ic_invite_by_pin, new InviteBackCallback(this)));
            items.add(new BottomSheetItem(R.string.invite_menu_invite_email, R.drawable.ic_invite_email,
                    new InviteSetupCallback(this)));

            if (InviteHelper.canSendSms(this)) {
                items.add(new BottomSheetItem(R.string.invite_menu_invite_sms, R.drawable.ic_invite_by_sms, new InviteSmsPermissionListener(this)));
            }

            // Only show the nfc option if NFC is available on the device
            if (getPackageManager().hasSystemFeature(
                    PackageManager.FEATURE_NFC)) {

                items.add(new BottomSheetItem(R.string.invite_menu_invite_nfc, R.drawable.ic_invite_nfc,
                        new InviteContactsListener(this)));
            }

            InviteHelper.getInstance(this);
            InviteHelper.showInviteMenu(this, items);
        }
    }

    /**
     * Starts a conversation with a user Uri and uploads the given pictures.
     *
     * @param userUri user Uri to chat with.
     * @param imageUrls     local device image Urls.
     */
    public static void startChatWithUser(final Context context, final String userUri, final String[] imageUrls) {
        // Nothing happens for an empty Uri or an empty or null image list; otherwise the chat
        // starts once the name lookup finishes, through ChatStartRunnable.
        Logger.debug("Requesting chat with user %s and upload %n pictures", userUri, imageUrls != null ? imageUrls.length : 0);

        if (!TextUtils.isEmpty(userUri) && imageUrls != null && imageUrls.length > 0) {
            final ListenableFuture<String> promise = MessageTextHelper.fetchResolvedName(userUri);

            promise.addListener(new ChatStartRunnable(promise, userUri, context, imageUrls), MoreExecutors.directExecutor());
        }
    }

    /**
     * Opens the conversation screen for a conversation Uri with local images to upload.
     *
     * @param context
     * @param imageUrls     local device image Urls.
     */
    public static void openConversation(final String userUri, final Context context, final String[] imageUrls) {
        // The conversation Uri and the image paths go in as the "conversation_uri" and
        // "image_path_upload_list" extras.
        final Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("conversation_uri", userUri);
        intent.putExtra("image_path_upload_list", imageUrls);
        context.startActivity(intent);
    }

    /**
     * Starts a conversation with a user pin and uploads the given pictures.
     *
     * @param userPin user pin to chat with.
     * @param imageUrls     local device image Urls.
     */
    public static void startChatWithUserPin(final Context context, final String userPin, final String[] imageUrls) {
        // Passes 0 as the registered id, false for the test flag, and null as the app id.
        startChatWithPin(context, userPin, 0L, false, null, imageUrls);
    }

    /**
     * Starts a conversation with a user pin and uploads the given pictures.
     * @param userPin user pin to chat with.
     * @param imageUrls     local device image Urls.
     */
    public static void startChatWithPin(final Context context, final String userPin, final long registeredId,
                                        final boolean isTest, final String appId, final String[] imageUrls) {
        Logger.debug("Requesting chat with user pin %s and upload %n pictures", userPin, imageUrls != null ? imageUrls.length : 0);
        // Needs a non-empty PIN and at least one image; PinChatStartRunnable runs when the lookup
        // future completes.
        if (!TextUtils.isEmpty(userPin) && imageUrls != null && imageUrls.length > 0) {
            final ListenableFuture<String> promise =
                    MessageTextHelper.fetchMessageContent(userPin, registeredId, isTest, appId);
            promise.addListener(new PinChatStartRunnable(promise, userPin, context, imageUrls), MoreExecutors.directExecutor());
        }
    }

    /**
     * Handles action launch commands from the API passed in the intent extras.
     *
     * @return true if an API action was found and handled
     */
    private boolean handleApiIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        Bundle bundle = intent.getExtras();

        if (bundle == null) {
            return false;
        }

        String apiAction = bundle.getString("apiAction");
        // Any "apiAction" value, including an unknown one, counts as handled and returns true once
        // the extra is removed.
        if (apiAction != null) {
            if ("openConversation".equals(apiAction)) {
                Logger.info("received openConversation action");
                Intent conversationIntent = new Intent(this, ConversationActivity.class);
                conversationIntent.putExtra("conversation_uri", bundle.getString("conversation_uri"));
                startActivity(conversationIntent);
            } else if ("sendMessage".equals(apiAction)) {
                Logger.info("received sendMessage action");

                // Send the message here
                String appMessage = bundle.getString("message");
                String customMessage = bundle.getString("userCustomMessage");
                String appId = bundle.getString("appId");
                String appContext = bundle.getString("context");
                String token = bundle.getString("token", "");
                String outProtocol = bundle.getString("outgoingClickable", "");
                String inProtocol = bundle.getString("incomingClickable", "");
                String userUri = bundle.getString("userUri");
                String userPin = bundle.getString("userPin");

                final Map<String, String> keyValues = new HashMap<String, String>();
                keyValues.put("appId", appId);
                keyValues.put("appMessage", appMessage);
                keyValues.put("appContext", appContext);
                keyValues.put("customMessage", customMessage);
                keyValues.put("defaultText", bundle.getString("defaultText", ""));

                // Hyperlinks protocol used for the incoming and outgoing messages.
                if (!TextUtils.isEmpty(outProtocol)) {
                    keyValues.put("outgoingClickable", outProtocol);
                }
                if (!TextUtils.isEmpty(inProtocol)) {
                    keyValues.put("incomingClickable", inProtocol);
                }

                final boolean isRandomUserUri = TextUtils.isEmpty(userUri);
                final boolean isRandomUserPin = TextUtils.isEmpty(userPin);
                // When neither a Uri nor a PIN is given, the receiver is looked up by
                // "receiverBbmId". The chained tasks share one map and one token listener, and the
                // chain starts by watching MoneyTransferTask.
                if (isRandomUserUri && isRandomUserPin) {
                    String receiverBbmId = bundle.getString("receiverBbmId");
                    String senderBbmId = Long.toString(Alaskaki.getAdsModel().getProfile().regId);

                    AttachmentFetcher attachmentFetcher = Alaskaki.getAdsModel().getAttachmentFetcher();
                    AttachmentFetchTask attachmentFetchTask = new AttachmentFetchTask(this,
                            appId, attachmentFetcher, keyValues);

                    final ValueHolder trackingIdHolder = new ValueHolder<>("");
                    final Listener returnLogTokenListener = PartnerAppUtil.newTokenCheckListener(trackingIdHolder);

                    ValidationTask validationTask = new ValidationTask(this,
                            trackingIdHolder, keyValues, returnLogTokenListener, attachmentFetchTask) ;

                    MoneyTransferTask moneyTransferTask = new MoneyTransferTask(this,
                            receiverBbmId, keyValues, appMessage, customMessage, appId, token, attachmentFetchTask,
                            validationTask, returnLogTokenListener, senderBbmId);

                    ConditionMonitor.watch(moneyTransferTask);
                } else {
                    // A Uri beats a PIN. This map also has no "valid" key, so finishTpaMessage
                    // takes its chat-request path.
                    if (!isRandomUserUri) {
                        keyValues.put("receiverUri", userUri);
                    } else if (!isRandomUserPin) {
                        keyValues.put("receiverPin", userPin);
                    }

                    finishTpaMessage(this, keyValues);
                }
            } else {
                Logger.error("Unknown API action attempted: %s", new Object[]{apiAction});
            }

            // Remove it extra so the app isn't processed again once app is resumed
            intent.removeExtra("apiAction");

            return true;
        }

        return false;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Remap the back button to close the drawer instead of the app
        if (keyCode == KeyEvent.KEYCODE_BACK && drawerLayout != null
                && drawerItemsList != null && drawerLayout.isDrawerOpen(drawerItemsList)) {

            drawerLayout.closeDrawers();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean focused) {
        foregroundState.setValue(Boolean.valueOf(focused));

        super.onWindowFocusChanged(focused);

        // Check if the incoming intent carries an API action we need to process
        if (getIntent() != null) {
            // The window gains and loses focus many times, but the API extra is removed after the
            // first handling, so each action runs once.
            handleApiIntent(getIntent());
        }
    }

    public final void startCameraCapture(int requestCode) {
        // Request code 0 is ignored, which keeps the 0 check in onRequestPermissionsResult meaning
        // that no capture is pending.
        if (requestCode == 0) {
            return;
        }

        cameraRequestCode = requestCode;

        // Store the file uri for later use.
        cameraFileUri = CommonUtils.startCameraCapture(this, cameraRequestCode);
    }

    public final void startFilePicker(int requestCode) {
        // The result comes back to onActivityResult under the caller's request code.
        startActivityForResult(CommonUtils.createImagePickIntent(this), requestCode);
    }

    public final boolean isMainFragmentReady() {
        // True only after access$4400 has set the fragment's ready flag.
        return mainFragment != null && mainFragment.ready;
    }

    public final void openContactSearch(String searchText) {
        final Intent dsSearchIntent = new Intent(this, EnterpriseContactSearchActivity.class);
        // A null search text is sent as "". The search results come back under
        // CLOUD_DS_SEARCH_REQUEST, where only the first contact is invited.
        dsSearchIntent.putExtra("search_text",
                (searchText == null) ? "" : searchText);

        dsSearchIntent.putExtra("search_mode",
                SearchScope.CLOUD_DS_SEARCH.toString());

        dsSearchIntent.putExtra("include_non_activated_users", true);
        startActivityForResult(dsSearchIntent, CLOUD_DS_SEARCH_REQUEST);
        // Just overriding transition animation so that it results in a smooth transition
        overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_out);
    }
}
