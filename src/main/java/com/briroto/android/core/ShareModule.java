/*
 * Sends a ticket to external messaging apps. When a started session arrives, onSession builds a
 * platform-specific list of share targets and announces each one through the dispatcher. Later,
 * onResult finds the target named by a ticket entry's subtype and launches it as an activity, a
 * broadcast or a URI, filling templates from the ticket and the entry. onStarted drops the
 * session, the targets and the launcher; after that, onResult returns false until the next started
 * session. Listener registration and event delivery are delegated to a CommonSink keyed "Ticket".
 */
package com.briroto.android.core;

import android.content.Context;

import com.briroto.android.api.AuthType;
import com.facebook.ads.internal.j.BrirotoEvent;
import com.facebook.ads.internal.j.Session;
import com.facebook.ads.internal.j.Ticket;
import com.facebook.ads.internal.j.TicketEntry;
import com.briroto.android.common.ItemList;
import com.briroto.android.hal.ActivityLauncher;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.IntentBuilder;
import com.briroto.android.hal.IntentLauncher;
import com.briroto.android.hal.IntentData;
import com.briroto.android.hal.PlatformUtils;
import com.briroto.android.hal.StringUtils;

/**
 * @exclude
 */
final class ShareModule implements ServerListener
{
    public ShareModule()
    {
        // All listeners and events flow through this one sink, so getListeners exposes its list
        // directly.
        _dispatcher = new CommonSink(StringUtils.intern("Ticket"));
    }

    @Override
    public void onSession(BrirotoSession session)
    {
        // A session that is not started leaves any earlier targets and launcher in place.
        if (session.isStarted())
        {
            _session = session;

            Context context = _session.getContext().getContext();
            // The launcher is bound to the session's Android context; onResult uses it to start
            // activities or send broadcasts.
            _intentSender = new ActivityLauncher(context);

            // Retrieve information about share targets that
            // we want to support, and save it so we can share with them later...
            final CopyableVector<AuthType> shareTargets = new CopyableVector<AuthType>();

            // Determine which platform
            final String platform = PlatformUtils.getPlatform();
            // Only "ios" and "android" add targets. Any other platform string leaves the list
            // empty, so onResult never finds a match.
            if (platform.equals(PLATFORM_IOS))
            {
                // ChatON
                ShareTargetData chaton = new ShareTargetData();
                // onResult compares the host value set here with the entry subtype. The "uri"
                // token set below selects the URI branch there.
                chaton.setHost("chaton");
                chaton.removeItem("ChatOn");
                chaton.setHandler(ShareIconFactory.createIcon(_session, "https://cdn.example/icons/chaton.png"));
                chaton.setPhone("chaton:");
                chaton.setTitle("http://itunes.com/apps/chaton");
                chaton.setToken("uri");
                // The template is stored in the field that getNickname reads back. onResult falls
                // back to it when no person-specific URI is produced, and expandTemplate replaces
                // its %TEXT% and %URL% placeholders.
                chaton.setKey("ChatON://sendTextMessage?text=%TEXT%&url=%URL%");
                shareTargets.addElement(chaton);

                // Kik
                ShareTargetData kik = new ShareTargetData();
                kik.setHost("kik");
                kik.removeItem("Kik Messenger");
                kik.setHandler(ShareIconFactory.createIcon(_session, "https://cdn.example/icons/kik.png"));
                kik.setPhone("card:");
                kik.setTitle("http://itunes.com/apps/kikmessenger");
                kik.setToken("uri");
                // When a ticket is supplied, expandTemplate replaces %GLY_ARGS% here with the
                // encoded ticket details.
                kik.setKey("card://kik.example#%GLY_ARGS%");
                shareTargets.addElement(kik);
            }
            else if (platform.equals(PLATFORM_ANDROID))
            {
                // ChatON
                ShareTargetData chaton = new ShareTargetData();
                chaton.setHost("chaton");
                chaton.removeItem("ChatOn");
                chaton.setHandler(ShareIconFactory.createIcon(_session, "https://cdn.example/icons/chaton.png"));
                chaton.setId("com.sec.chaton");
                // The "activity" token makes onResult build an explicit intent through buildIntent
                // and start it.
                chaton.setToken("activity");
                chaton.setUrl("com.sec.chaton");
                chaton.setNickname("com.sec.chaton.BootstrapActivity");
                chaton.setSecret("android.intent.action.SEND");
                chaton.setRevision("text/plain");
                // reset stores the launch flag that buildIntent copies into the intent.
                chaton.reset();
                // The same %TEXT% template is registered under two different keys, so the intent
                // carries the entry text under both.
                chaton.setCredentials("android.intent.extra.TEXT", "%TEXT%");
                chaton.setCredentials("sms_body", "%TEXT%");
                shareTargets.addElement(chaton);

                // Kik
                ShareTargetData kik = new ShareTargetData();
                kik.setHost("kik");
                kik.removeItem("Kik Messenger");
                kik.setHandler(ShareIconFactory.createIcon(_session, "https://cdn.example/icons/kik.png"));
                kik.setId("kik.android");
                kik.setToken("activity");
                kik.setUrl("kik.android");
                kik.setNickname("kik.android.chat.activity.KikPlatformLanding");
                kik.setSecret("android.intent.action.SEND");
                kik.setRevision("text/plain");
                kik.reset();
                kik.setCredentials("android.intent.extra.TEXT", "%TEXT%");
                kik.setCredentials("sms_body", "%TEXT%");
                shareTargets.addElement(kik);
            }

            // The list is stored before the loop, so a listener that calls back into onResult
            // during the announcements can already find these targets.
            _shareTargets = shareTargets;
            int size = _shareTargets.size();
            for (int ii = 0; ii < size; ++ii)
            {
                AuthType shareTarget = _shareTargets.elementAt(ii);
                // Each target is announced with event 14 and extra 1. A successful share later
                // reports the same event with extra 8.
                onEvent(_session, 14, 1, shareTarget);
            }
        }
    }

    @Override
    public void onStarted()
    {
        // Clearing _session is what makes onResult return false early. onSession sets all three
        // fields together in one block.
        _shareTargets = null;
        _intentSender = null;
        _session = null;
    }

    @Override
    public boolean onResult(Ticket ticket, TicketEntry entry)
    {
        // if module has not been bound yet, we can't run yet
        if (null == _session)
        {
            return false;
        }

        // The subtype names a target by the value given to setHost in onSession.
        String targetId = entry.getSubtype();

        // There's something in the ticket entry pertaining to us. Try to find the target.
        AuthType targetType = null;
        if (!StringUtils.isEmpty(targetId))
        {
            int size = _shareTargets.size();
            for (int ii = 0; ii < size; ++ii)
            {
                AuthType shareTarget = _shareTargets.elementAt(ii);
                // The first target whose getId2 equals the subtype wins. An empty or null subtype
                // skips the search and ends in a false return.
                if (targetId.equals(shareTarget.getId2()))
                {
                    targetType = shareTarget;
                    break;
                }
            }
        }

        // If we didn't find it, don't do anything
        UserProfile shareTarget = (UserProfile) targetType;
        if (null == shareTarget)
        {
            return false;
        }

        boolean success = false;

        // getId returns the type stored by setToken. Only "activity", "broadcast" and "uri" are
        // handled; any other value leaves success false and fires no event.
        String type = shareTarget.getId();
        if (type.equals("activity"))
        {
            // The entry must be a MutableTicketEntry; buildIntent and expandTemplate read its
            // fields to fill the extras.
            IntentData intent = buildIntent(shareTarget, ticket, (MutableTicketEntry) entry);
            success = _intentSender.startActivity(intent);
        }
        else if(type.equals("broadcast"))
        {
            IntentData intent = buildIntent(shareTarget, ticket, (MutableTicketEntry) entry);
            success = _intentSender.sendBroadcast(intent);
        }
        else if(type.equals("uri"))
        {
            MutableTicketEntry ve = (MutableTicketEntry) entry;
            Person person = ve.getPerson();
            String personUrl = null;
            if (null != person)
            {
                // When the entry has a person, getKey supplies a template whose %PERSON_ID% is
                // replaced by that person's id. An empty template leaves personUrl empty.
                String uri = shareTarget.getKey();
                if (!StringUtils.isEmpty(uri))
                {
                    String token = StringUtils.intern("%PERSON_ID%");
                    String personId = StringUtils.safeString(person.getId());
                    uri = uri.replace(token, personId);
                }
                personUrl = uri;
            }

            IntentData intent = null;
            String uri = personUrl;
            // Falls back to the getNickname template when there is no person or the person URI is
            // empty. Because of the assignment inside the condition, uri holds that fallback in
            // the else branch.
            if (StringUtils.isEmpty(uri) && StringUtils.isEmpty(uri = shareTarget.getNickname()))
            {
                // Not present, do nothing
            }
            else
            {
                // Given a URI is specified, just launch that
                uri = expandTemplate(uri, ticket, ve);

                // Unlike buildIntent, this intent carries the expanded URI as its data and gets no
                // extras.
                intent = new IntentBuilder();
                intent.setAction(shareTarget.getTitle());
                intent.setPackage(shareTarget.getPhone());
                intent.setClassName(shareTarget.getUrl());
                intent.setType(shareTarget.getToken());
                intent.setFlags(shareTarget.getRevision());
                intent.setData(uri);
            }

            if (null == intent)
            {
                return false;
            }

            success = _intentSender.startActivity(intent);
        }

        if (success)
        {
            onEvent(_session, 14, 8, shareTarget);
        }

        return success;
    }

    /**
     * Copies the action, package, class, type and flags from the target, then adds one extra per
     * stored name/value pair, converted according to its numeric kind.
     */
    private IntentData buildIntent(UserProfile shareTarget, Ticket ticket, MutableTicketEntry entry)
    {
        // build the intent
        IntentData intent = new IntentBuilder();
        intent.setAction(shareTarget.getTitle());
        intent.setPackage(shareTarget.getPhone());
        intent.setClassName(shareTarget.getUrl());
        intent.setType(shareTarget.getToken());
        intent.setFlags(shareTarget.getRevision());

        // extras
        ItemList<Version> filters = shareTarget.getTickets();
        final int size = filters.size3();
        for (int ii = 0; ii < size; ++ii)
        {
            Version filter = filters.get(ii);
            int type = filter.getMajor();
            String name = filter.getName();
            String value = filter.getBuild();
            // Pairs with an empty name or value are skipped rather than added as empty extras.
            if (StringUtils.isEmpty(name) ||
                StringUtils.isEmpty(value))
            {
                continue;
            }
            // Kind 1 is expanded as a template. Kinds 2 to 5 are parsed as int, long, float and
            // double. Kind 6 is true only for a case-insensitive "true". Any other kind adds
            // nothing. For example, kind 2 with "42" gives the int 42.
            switch (type)
            {
                case 1:
                    intent.putExtra(name, expandTemplate(value, ticket, entry));
                    break;
                case 2:
                    // The parsed long is narrowed to int, so values outside the int range wrap
                    // around.
                    intent.putExtra(name, (int) StringUtils.parseLong(value));
                    break;
                case 3:
                    intent.putExtra(name, StringUtils.parseLong(value));
                    break;
                case 4:
                    intent.putExtra(name, (float) StringUtils.parseDouble(value));
                    break;
                case 5:
                    intent.putExtra(name, StringUtils.parseDouble(value));
                    break;
                case 6:
                    intent.putExtra(name, (value.equalsIgnoreCase("true")) ? true : false);
                    break;
            }
        }

        return intent;
    }

    /**
     * Replaces placeholders in a fixed order. %MESSAGE% and %GLY_ARGS% are handled only when a
     * ticket is given. The entry fields follow and are used even without a ticket. Every value
     * except %TYPE% and the assembled %GLY_ARGS% string goes through replaceEncoded.
     */
    private String expandTemplate(String extra, Ticket ticket, TicketEntry entry)
    {
        // If ticket present
        if (null != ticket)
        {
            String message = ticket.getMessage();
            String token = StringUtils.intern("%MESSAGE%");
            extra = replaceEncoded(extra, token, message);

            // Generate the extra string
            String key = "%GLY_ARGS%";
            // The argument string is built only when the template contains %GLY_ARGS%, since
            // building it serializes the ticket.
            if (-1 != extra.indexOf(key, 0))
            {
                com.facebook.ads.internal.j.Session session = _session;
                StringBuilder sb = new StringBuilder(2048);

                //
                // Encode key elements
                //

                sb.append("gly_duration=");
                sb.append(ticket.getDuration());

                long expireTime = ticket.getExpireTime();
                long nowTime = session.getTime();
                // Remaining time is clamped at zero. An expiry of 10000 with the session clock at
                // 4000 gives 6000, while an expiry already in the past gives 0.
                long remainingMillis = Math.max(0L, expireTime - nowTime);
                sb.append("&gly_remaining=");
                sb.append(remainingMillis);

                // Recipients are serialized from the ticket and URL-encoded. The parameter is left
                // out when that text is empty.
                String plain = TicketSerializer.toText(TicketSerializer.serializeTickets(ticket, true));
                if (!StringUtils.isEmpty(plain))
                {
                    sb.append("&gly_recipients=");
                    sb.append(StringUtils.urlEncode(plain));
                }

                message = ticket.getMessage();
                if (!StringUtils.isEmpty(message))
                {
                    sb.append("&gly_message=");
                    sb.append(StringUtils.urlEncode(message));
                }

                com.facebook.ads.internal.j.Place loc = ticket.getDestination();
                if (null != loc && loc.hasLocation()) {
                    plain = TicketSerializer.toText(TicketSerializer.serializePlace(loc));
                    sb.append("&gly_destination=");
                    sb.append(StringUtils.urlEncode(plain));
                }

                plain = null;
                if (!StringUtils.isEmpty(plain))
                {
                    sb.append("&gly_event=");
                    sb.append(StringUtils.urlEncode(plain));
                }

                plain = null;
                if (!StringUtils.isEmpty(plain))
                {
                    sb.append("&gly_context=");
                    sb.append(StringUtils.urlEncode(plain));
                }

                // Only the values are URL-encoded; the parameter names and the & separators stay
                // literal.
                plain = sb.toString();
                String token2 = StringUtils.intern("%GLY_ARGS%");
                extra = extra.replace(token2, plain);
            }
        }

        // %TYPE% receives the type name without URL encoding, unlike the other entry fields.
        extra = extra.replace(StringUtils.intern("%TYPE%"), Invite.typeName(entry.getType()));
        extra = replaceEncoded(extra, StringUtils.intern("%SUBTYPE%"), entry.getSubtype());
        extra = replaceEncoded(extra, StringUtils.intern("%NAME%"), entry.getName());
        extra = replaceEncoded(extra, StringUtils.intern("%ADDRESS%"), entry.getAddress());
        extra = replaceEncoded(extra, StringUtils.intern("%CODE%"), entry.getCode());
        extra = replaceEncoded(extra, StringUtils.intern("%URL%"), entry.getUrl());
        extra = replaceEncoded(extra, StringUtils.intern("%TEXT%"), entry.getText());

        return extra;
    }

    /**
     * Passes the replacement through safeString, URL-encodes it and replaces every occurrence of
     * the token. String.replace matches the token literally, not as a regex.
     */
    private static String replaceEncoded(String extra, String token, String replacement)
    {
        replacement = StringUtils.safeString(replacement);
        replacement = StringUtils.urlEncode(replacement);
        return extra.replace(token, replacement);
    }

    @Override
    public boolean addListener(BrirotoEvent l) { return _dispatcher.addListener(l); }

    @Override
    public boolean removeListener(BrirotoEvent l) { return _dispatcher.removeListener(l); }

    @Override
    public ItemList<BrirotoEvent> getListeners() { return _dispatcher.listeners; }

    @Override
    public void onEvent(Session session, int eventId, int extra, Object obj)
    {
        // Events are sent with this module wrapped as their source.
        _dispatcher.eventsOccurred(StringUtils.wrap(this), session, eventId, extra, obj);
    }

    @Override
    public void onTimer(long now, Object context)
    {
        _dispatcher.putValue(now, context);
    }

    /**
     * onSession compares these values with PlatformUtils.getPlatform().
     */
    static final String PLATFORM_ANDROID = "android";
    static final String PLATFORM_IOS = "ios";

    private BrirotoSession _session;
    private CommonSink _dispatcher;
    private CopyableVector<AuthType> _shareTargets;
    private IntentLauncher _intentSender;
}
