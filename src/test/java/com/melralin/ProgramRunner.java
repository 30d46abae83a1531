package com.melralin;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.base.Optional;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import com.android.media.DeviceMediaStack;
import com.android.providers.contacts.DeviceContactsProvider;
import com.brarovia.bbm.CoreStateStore;
import com.brarovia.bbm.ShadowBbmCoreService;
import com.garrobex.ids.IDS;
import com.garrobex.ids.ShadowBBIDStorage;
import com.garrobex.ids.ShadowIDS;
import com.garrobex.ids.StoredSignIn;
import com.garrobex.ids.UserAuthState;
import com.melralin.async.ObservableException;
import com.melralin.messages.Listener;
import com.melralin.messages.NativeServiceLayer;
import com.melralin.messages.ProtocolConnection;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ProtocolState;
import com.melralin.messages.ShadowNativeLibraryLoader;
import com.melralin.messages.SwitchableConnection;
import com.zennonix.ap.ShadowLn;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start here: under Robolectric it creates the Application that the manifest names,
 * launches the launcher activity (or the activity named by -Dstart.activity, with the intent extras
 * of -Dstart.extras="key=value;key=i:1;key=l:2;key=b:true", and as a VIEW of the link -Dstart.data), with the
 * stored state of -Dstart.state=path/to/state.json[,more.json] when given (see states and storeState), follows the activities it starts as a
 * user would see them (a screen that finishes with a result for the screen that started it hands the result back to
 * that screen), prints the activity in front and the texts that show, and writes a PNG of the
 * screen to target/screens/. As the OS would, it creates and starts the app's own services that the
 * app started, and hands their binders to the app's bindService calls.
 * Run: mvn -q test -Dtest=ProgramRunner [-Dstart.activity=...] [-Dstart.extras=...] [-Dstart.state=...]
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {ShadowNativeLibraryLoader.class, ShadowLn.class, ShadowBbmCoreService.class, ShadowIDS.class, ShadowBBIDStorage.class,
        DeviceMediaStack.Codec.class, DeviceMediaStack.Extractor.class, DeviceMediaStack.Egl.class, DeviceMediaStack.EglExt.class, DeviceMediaStack.Texture.class, DeviceMediaStack.Player.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramRunner {

    @Test
    public void start() throws Exception {
        // The hosts of the store's server and the problem-report server go to their stand-ins, serving from the stored state.
        example.Hosts.point(new File(RuntimeEnvironment.getApplication().getFilesDir(), CoreStateStore.FILE_NAME));
        Activity front = launch(System.getProperty("start.activity", ""), System.getProperty("start.extras", ""));
        System.out.println("FRONT: " + front.getClass().getName());
        for (String text : texts(front.getWindow().getDecorView(), new ArrayList<String>())) {
            System.out.println("TEXT: " + text);
        }
        System.out.println("PNG: " + screenshot(front));
    }

    /** The AsyncTasks still running from before the start (an earlier test's in this process), which settle does not wait for. */
    private static Set<String> backgroundBeforeStart = new HashSet<>();
    /** The hosted service that holds the app's link to the core. */
    private static BbmService core;

    /** Starts the app as a user would and returns the activity in front. */
    static Activity launch(String activityClass, String extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backgroundBeforeStart = backgroundWork();
        forgetEarlierWindowsTraversals();
        core = null;
        // The device's contacts provider, which the device has from its start on.
        if (ShadowContentResolver.getProvider(android.provider.ContactsContract.Data.CONTENT_URI) == null) {
            Robolectric.setupContentProvider(DeviceContactsProvider.class, android.provider.ContactsContract.AUTHORITY);
        }
        // The device's media codecs (see DeviceMediaStack, whose shadows the start registers).
        DeviceMediaStack.install();
        // The device's storage: mounted, with its public folders (Download etc.) under the external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        if (!System.getProperty("start.state", "").isEmpty()) {
            storeState(states(System.getProperty("start.state")).toString());
        }
        hostServices(app);
        // A signed-in device runs the app's process from boot (the boot receiver, the service's redelivered start, its
        // ongoing notification): the app's bind is answered before another app opens one of its screens.
        if (IDS.getCurrentAuthState() == UserAuthState.AuthState.AUTHENTICATED) {
            settle();
        }
        Intent intent = activityClass.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, activityClass);
        if (!System.getProperty("start.data", "").isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW).setData(android.net.Uri.parse(System.getProperty("start.data")));
        }
        for (String pair : extras.split(";")) {
            if (pair.contains("=")) {
                putExtra(intent, pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        Activity front = null;
        Activity starter = null;
        int requestCode = -1;
        for (int hop = 0; intent != null && hop < 5; hop++) {
            front = start(intent);
            // A screen that finishes with a result for the screen that started it hands the result
            // back to that screen, which the user then sees (and follows where it leads).
            if (front.isFinishing() && starter != null && requestCode >= 0) {
                shadowOf(starter).receiveResult(intent, shadowOf(front).getResultCode(), shadowOf(front).getResultIntent());
                settle();
                front = starter;
            }
            ShadowActivity.IntentForResult next = shadowOf(front).getNextStartedActivityForResult();
            intent = shadowOf(front).getNextStartedActivity();
            requestCode = next == null ? -1 : next.requestCode;
            starter = front;
            if (intent != null && intent.getComponent() == null) {
                break;
            }
        }
        return front;
    }

    /**
     * The stored state of the files named (comma-separated): a later file's lists are added to the
     * earlier ones' of the same channel and type (as channels-state.json adds channels to
     * chats-state.json), its other values put in.
     */
    static JSONObject states(String paths) throws Exception {
        JSONObject state = new JSONObject();
        for (String path : paths.split(",")) {
            JSONObject add = new JSONObject(new String(Files.readAllBytes(Paths.get(path.trim())), StandardCharsets.UTF_8));
            for (java.util.Iterator<String> names = add.keys(); names.hasNext(); ) {
                String name = names.next();
                JSONObject into = state.optJSONObject(name);
                if (into == null || add.optJSONObject(name) == null) {
                    state.put(name, add.get(name));
                    continue;
                }
                for (java.util.Iterator<String> types = add.getJSONObject(name).keys(); types.hasNext(); ) {
                    String type = types.next();
                    JSONArray list = add.getJSONObject(name).optJSONArray(type);
                    for (int i = 0; list != null && into.optJSONArray(type) != null && i < list.length(); i++) {
                        into.getJSONArray(type).put(list.get(i));
                    }
                    if (list == null || into.optJSONArray(type) == null) {
                        into.put(type, add.getJSONObject(name).get(type));
                    }
                }
            }
        }
        return state;
    }

    /**
     * From now on keeps in `sent` each request the app sends on the connection, as a wire tap: the core still gets it.
     * The connection's delegate is wrapped in place (setDelegate would tell the app's lists of a disconnect).
     */
    static List<ProtocolMessage> recordSent(SwitchableConnection connection, final List<ProtocolMessage> sent) {
        final ProtocolConnection core = ReflectionHelpers.<Optional<ProtocolConnection>>getField(connection, "delegate").get();
        ReflectionHelpers.setField(connection, "delegate", Optional.<ProtocolConnection>of(new ProtocolConnection() {
            public void addListener(Listener listener) { core.addListener(listener); }
            public void removeListener(Listener listener) { core.removeListener(listener); }
            public ProtocolState getState() throws ObservableException { return core.getState(); }
            public void send(ProtocolMessage message) { sent.add(message); core.send(message); }
        }));
        return sent;
    }

    /** The bodies of the recorded requests with that key, in the order they were sent. */
    static List<JSONObject> sent(List<ProtocolMessage> sent, String key) {
        List<JSONObject> bodies = new ArrayList<>();
        for (ProtocolMessage message : sent) {
            if (message.key.equals(key)) {
                bodies.add(message.body);
            }
        }
        return bodies;
    }

    /**
     * As the process's end does: the app's connections are process-wide statics, so without this the
     * next test's app would still talk to this test's service and its stored state.
     */
    static void endProcess() {
        Alaskaki.conversationStore = new SwitchableConnection();
        Alaskaki.messageStore = new SwitchableConnection();
        Alaskaki.stateStore = new SwitchableConnection();
    }

    /**
     * Puts the core's stored state (JSON, as CoreStateStore reads it) under the core's home dir, the app's files dir;
     * with "signedIn": true, the identity library also holds an earlier sign-in (see StoredSignIn); the booleans of
     * "preferences" are the app's own settings as the device's earlier runs left them (a prompt already answered).
     */
    static void storeState(String json) throws Exception {
        File home = RuntimeEnvironment.getApplication().getFilesDir();
        home.mkdirs();
        Files.write(new File(home, CoreStateStore.FILE_NAME).toPath(), json.getBytes(StandardCharsets.UTF_8));
        if (new JSONObject(json).optBoolean("signedIn")) {
            StoredSignIn.store(RuntimeEnvironment.getApplication());
        }
        JSONObject preferences = new JSONObject(json).optJSONObject("preferences");
        for (java.util.Iterator<String> it = preferences == null ? null : preferences.keys(); it != null && it.hasNext(); ) {
            String name = it.next();
            android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean(name, preferences.getBoolean(name)).commit();
        }
    }

    /**
     * As the OS does: creates and starts each service the app started (once each), then hands its
     * binder to the app's bound connections (the app binds the service it starts). Robolectric
     * answers a bind made before the service runs with an empty binder; this answer follows it.
     */
    @SuppressWarnings("unchecked")
    private static void hostServices(Application app) throws Exception {
        ShadowApplication host = shadowOf(app);
        Set<ComponentName> hosted = new HashSet<>();
        for (Intent intent = host.getNextStartedService(); intent != null; intent = host.getNextStartedService()) {
            final ComponentName name = intent.getComponent();
            if (name != null && hosted.add(name)) {
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name.getClassName());
                // Called directly: the controller's calls would let the main looper run first.
                Service service = Robolectric.buildService(cls, intent).get();
                core = service instanceof BbmService ? (BbmService) service : core;
                service.onCreate();
                service.onStartCommand(intent, 0, 1);
                final IBinder binder = service.onBind(intent);
                for (final ServiceConnection connection : host.getBoundServiceConnections()) {
                    new Handler(Looper.getMainLooper()).post(() -> connection.onServiceConnected(name, binder));
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        Activity activity = controller.get();
        settle();
        // A permission request shows the system's dialog over the screen: the user allows it.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            controller.pause();
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]); // all PERMISSION_GRANTED (0)
            controller.resume();
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    /**
     * As a user waits a moment: runs the main thread's work until it stays idle, so that the core's
     * answers, which the app decodes on its own thread and then hands to the main thread, are in.
     * The clock moves on as the user waits, so work the screen put off for a moment runs too (a monitor's re-evaluation
     * waits a second: four quiet rounds of 400 ms cover it, whenever in a round it was put off); the user also waits
     * while the screen's background work (its AsyncTasks, beyond those that ran before the start) still runs, whose
     * result comes to the main thread.
     */
    /** Presses a list's row as long as a long press takes, at the row's middle. */
    static void longPress(ViewGroup list, View row) {
        long down = SystemClock.uptimeMillis();
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    static void settle() throws InterruptedException {
        for (int quiet = 0, round = 0; quiet < 4 && round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            Thread.sleep(30);
            boolean working = !backgroundBeforeStart.containsAll(backgroundWork()) || decoding();
            quiet = shadowOf(Looper.getMainLooper()).isIdle() && !working ? quiet + 1 : 0;
        }
    }

    /** Whether core replies wait for the app's JSON decoder thread, or it is parsing one that it has not yet handed to the main thread. */
    private static boolean decoding() {
        Object layer = core == null ? null : BbmService.getServiceLayer(core);
        if (layer instanceof NativeServiceLayer && !ReflectionHelpers.<Boolean>getField(layer, "stopping")
                && !((java.util.Collection<?>) ReflectionHelpers.getField(layer, "pendingEvents")).isEmpty()) {
            return true;
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("JSON decoder".equals(thread.getName()) && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** The window manager of the last start, whose windows (an earlier test's dialogs) outlive its test. */
    private static Object lastWindowManager;

    /**
     * An earlier test's dialog that is closed late (from a thread, during this test) would remove its window's
     * traversal barrier from a main queue that was emptied when that test ended: its windows wait for none.
     */
    private static void forgetEarlierWindowsTraversals() throws Exception {
        Object windowManager = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        if (lastWindowManager != null && lastWindowManager != windowManager) {
            for (Object root : (List<?>) ReflectionHelpers.getField(lastWindowManager, "mRoots")) {
                ReflectionHelpers.setField(root, "mTraversalScheduled", false);
            }
        }
        lastWindowManager = windowManager;
    }

    /**
     * The AsyncTasks running (on AsyncTask's pool, which the serial executor also runs its tasks on), each as its
     * thread and its task's class, so that an earlier test's task that ends during this one hides none of this one's.
     */
    private static Set<String> backgroundWork() {
        Set<String> running = new HashSet<>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getKey().getName().startsWith("AsyncTask #") ? thread.getValue() : new StackTraceElement[0]) {
                if (frame.getMethodName().endsWith("doInBackground")) {
                    running.add(thread.getKey().getName() + " " + frame.getClassName());
                    break;
                }
            }
        }
        return running;
    }

    private static void putExtra(Intent intent, String key, String value) {
        if (value.startsWith("i:")) {
            intent.putExtra(key, Integer.parseInt(value.substring(2)));
        } else if (value.startsWith("l:")) {
            intent.putExtra(key, Long.parseLong(value.substring(2)));
        } else if (value.startsWith("b:")) {
            intent.putExtra(key, Boolean.parseBoolean(value.substring(2)));
        } else {
            intent.putExtra(key, value.startsWith("s:") ? value.substring(2) : value);
        }
    }

    /** The core's stored state, as the stand-in keeps it in the app's files dir. */
    static JSONObject stored() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), CoreStateStore.FILE_NAME);
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** The shown TextView under the view whose text is the given one, or null. */
    static View shown(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under the view. */
    static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    static File screenshot(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsoluteFile();
    }
}
