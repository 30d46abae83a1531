/*
 * Runs as a sticky Android service that links the shared BrirotoSession to notification handling
 * and carries commands sent as intents. Static fields hold the session, the running instance and
 * the notification controller. startEngine attaches the controller only once both the instance and
 * the session exist, and onDestroy tears it down. onStart reads a JSON command from the intent
 * action and dispatches on its BRIROTO_ACTION value. buildRequestIntent stores a SessionController
 * that the request_response command later takes back out.
 */
package com.briroto.android.hal;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;

import com.briroto.android.api.TicketStore;
import com.briroto.android.common.Document;
import com.briroto.android.core.BrirotoSession;
import com.briroto.android.core.Logger2;
import com.briroto.android.core.SessionController;
import com.briroto.android.core.ShareController;
import com.briroto.android.json.Json;
import com.briroto.android.notify.NotificationController;
import com.briroto.android.notify.NotificationHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrirotoService extends Service
{
    /**
     * This class only reads the session, and every branch that needs it checks it for null first.
     */
    public static BrirotoSession          briroto = null;
    /**
     * Set in onCreate and cleared in onDestroy. The intent builders use it as the Intent's
     * context, and startEngine needs it to be non-null.
     */
    public static BrirotoService          instance = null;
    private static NotificationHandler    engine = null;
    private static boolean                active = true;
    private static boolean                enabled = true;
    private static boolean                debugging = false;
    /**
     * Holds controllers waiting for a request_response command, keyed by SessionController id.
     * buildRequestIntent creates the map on first use.
     */
    private static Map<String, SessionController> pendingRequests;

    public static boolean isActive()
    {
        return active;
    }

    public static boolean isEnabled()
    {
        return enabled;
    }

    public static boolean isDebugging()
    {
        return debugging;
    }

    public static boolean hasActiveSession(Context context)
    {
        KeyValueStore storage = HalFactory.createKeyValueStore(context);
        long currentTime = System.currentTimeMillis();
        // A missing key defaults to now, which fails the strict comparison, so no stored expiry
        // means no active session. For example, a stored time 5000 ms ahead gives true, and one 1
        // ms behind gives false.
        long expireTime = storage.getLong("latest_expire_time_v2", currentTime);
        return (expireTime > currentTime);
    }

    @Override
    public void onCreate()
    {
        Logger2.log(1, "BrirotoService.onCreate()");
        super.onCreate();
        instance = this;
        // Without a session, the service stays up only when a stored expiry shows an active
        // session. Otherwise it stops and skips the STARTED broadcast.
        if (null == briroto)
        {
            if (!hasActiveSession(this))
            {
                Logger2.log(3, "[BrirotoService.onCreate] Service stopped itself");
                stopSelf();
                return;
            }
        }

        final Intent msg = new Intent();
        // setPackage limits the STARTED broadcast to receivers inside this app.
        msg.setPackage(getPackageName());
        msg.setAction("com.briroto.android.hal.service.STARTED");
        sendBroadcast(msg);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Logger2.log(1, "BrirotoService.onStartCommand(" + intent + ", " + flags + ", " + startId + ")");
        onStart(intent, startId);
        // START_STICKY asks the system to recreate the service after it is killed. That restart
        // can deliver a null intent, which onStart handles.
        return START_STICKY;
    }

    @Override
    public void onStart(Intent intent, int startId)
    {
        Logger2.log(1, "BrirotoService.onStartCommand(" + intent + ", " + startId + ")");
        try
        {
            super.onStart(intent, startId);

            // Runs before the intent checks, so even a null or foreign intent attaches the
            // notification controller once both instance and briroto exist.
            startEngine();

            if (null == intent)
            {
                return;
            }

            // Commands travel in the action string as a JSON object beginning with
            // {"BRIROTO_ACTION; any other action is ignored.
            String jsonString = intent.getAction();
            if (Helpers.isEmpty(jsonString) || !jsonString.startsWith("{\"BRIROTO_ACTION"))
            {
                return;
            }

            Document map = Json.parse(jsonString);
            if (null == map)
            {
                return;
            }

            String type = map.getString("BRIROTO_ACTION");
            String ticket = map.getString("tid");
            // The id is narrowed to int and widened back to long for eventsOccurred, so values
            // beyond the int range lose their high bits; for example, 4294967297 becomes 1.
            int notificationId = (int)map.getLong("nid");

            if (Helpers.isEmpty(type))
            {
                return;
            }

            Logger2.log(3, "[BRIROTO_ACTION] type: " + type + ", ticket: " + ticket + ", notification: " + notificationId);

            // Command names match case-insensitively, so "expire" and "EXPIRE" take the same
            // branch.
            if (type.equalsIgnoreCase("expire"))
            {
                // This branch needs both a ticket id and a session. The ticket is modified only
                // when a TicketStore exists, but the event is reported either way.
                if (!Helpers.isEmpty(ticket) && (null != briroto))
                {
                    TicketStore tickets = briroto.getTicketStore();
                    if (null != tickets)
                    {
                        tickets.findTicket(ticket).modify(0, null, null);
                    }

                    briroto.eventsOccurred(briroto, 131074, 32, (long)notificationId);
                }
            }
            else if (type.equalsIgnoreCase("clear"))
            {
                if (null != briroto)
                {
                    // Reports the same event as the expire branch without touching any ticket, and
                    // needs only a session.
                    briroto.eventsOccurred(briroto, 131074, 32, (long)notificationId);
                }
            }
            else if (type.equalsIgnoreCase("notification"))
            {
                List<ResolveInfo> list = AppContextProvider.queryReceivers(this, "com.briroto.android.hal.service.NOTIFICATION");
                // A receiver declared for the NOTIFICATION action takes priority. The app's launch
                // activity is started only when no such receiver resolves.
                boolean hasClients = ((null != list) && (list.size() != 0));
                if (hasClients)
                {
                    final Intent notif = new Intent();
                    notif.setPackage(getPackageName());
                    notif.setAction("com.briroto.android.hal.service.NOTIFICATION");
                    sendBroadcast(notif);
                }
                else
                {
                    PackageManager manager = getPackageManager();
                    intent = manager.getLaunchIntentForPackage(getPackageName());
                    if (null != intent)
                    {
                        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service
                        // context, which has no task of its own.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }
            else if (type.equalsIgnoreCase("request_response"))
            {
                Bundle extras = intent.getExtras();
                if (extras != null)
                {
                    String key = extras.getString("PENDING_REQUEST");
                    // remove makes each pending request single-use, so a second response with the
                    // same key finds nothing. A missing PENDING_REQUEST extra gives a null key,
                    // which HashMap.remove accepts.
                    SessionController controller = (null != pendingRequests) ? pendingRequests.remove(key) : null;
                    if (null != controller && null != briroto)
                    {
                        briroto.handleRequestResponse(controller);
                    }
                }
            }
        }
        catch (Throwable t)
        {
            // Every failure in command handling is logged and swallowed, so a malformed intent
            // does not crash the service.
            Logger2.log(5, "[BrirotoService.onStart] " + t);
        }
    }

    @Override
    public void onDestroy()
    {
        Logger2.log(1, "BrirotoService.onDestroy()");
        try
        {
            super.onDestroy();
        }
        catch (Throwable t)
        {
        }

        // Stopping and clearing the engine lets a later startEngine build a fresh controller for a
        // new service instance.
        if (null != engine)
        {
            engine.stop();
            engine = null;
        }
        instance = null;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        Logger2.log(1, "BrirotoService.onBind(" + intent + ")");
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public void onRebind(Intent intent)
    {
        Logger2.log(1, "BrirotoService.onRebind(" + intent + ")");
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        Logger2.log(1, "BrirotoService.onUnbind(" + intent + ")");
        return super.onUnbind(intent);
    }

    @Override
    public void onLowMemory()
    {
        Logger2.log(5, "BrirotoService.onLowMemory()");
        if (null != briroto)
        {
            ShareController controller = briroto.getShareController();
            if (null != controller)
            {
                ShareItem item = controller.getShareItem();
                if (null != item)
                {
                    item.trimMemory();
                }
            }

            super.onLowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        Logger2.log(1, "BrirotoService.onTaskRemoved(" + configuration + ")");
        super.onConfigurationChanged(configuration);
    }

    /**
     * Requires BrirotoService.instance to be set, because it supplies the context for the
     * component. The action is the JSON command that onStart parses.
     */
    public static Intent buildNotificationIntent(Context context)
    {
        Intent intent = new Intent(BrirotoService.instance, BrirotoService.class);
        intent.setPackage(context.getPackageName());
        intent.setAction("{\"GLYMPSE_ACTION\":\"notification\"}");
        return intent;
    }

    public static Intent buildRequestIntent(Context context, SessionController target)
    {
        Intent intent = new Intent(BrirotoService.instance, BrirotoService.class);
        intent.setPackage(context.getPackageName());
        intent.setAction("{\"GLYMPSE_ACTION\":\"request_response\"}");
        if (null == pendingRequests)
        {
            pendingRequests = new HashMap<>();
        }

        // Remember the request so the response action can find it by its id
        pendingRequests.put(target.getId(), target);
        // The extra carries the map key back to onStart. A second call with the same id replaces
        // the earlier controller in the map, so only the latest one is handled.
        intent.putExtra("PENDING_REQUEST", target.getId());

        return intent;
    }

    public static void startEngine()
    {
        // Creates a controller only while engine is unset, and does nothing until both the service
        // instance and the session exist.
        if ((null == engine) && (null != instance) && (null != briroto))
        {
            engine = new NotificationController();
            engine.attach(instance, briroto);
        }
    }
}
