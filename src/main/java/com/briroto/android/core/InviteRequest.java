/*
 * Sends one invite to the server and settles the invite's state from the reply. load runs first:
 * it marks the entry as state 1, decides whether the server or the client delivers the invite, and
 * copies the entry's fields. appendTo then builds the query string from that copy, and getBody
 * adds a JSON body that describes the entry's channel. isActive reads the parsed InviteResponse to
 * store the code and url and then finishes, hands off or fails the entry. notifyResult finishes an
 * SMS send that isActive started, and reset swaps in a fresh response object.
 */
package com.briroto.android.core;

import android.content.Context;
import com.briroto.android.api.AccountServices;
import com.briroto.android.api.EventListener;
import com.facebook.ads.internal.j.Place;
import com.facebook.ads.internal.j.TicketEntry;
import com.briroto.android.common.ItemList;
import com.briroto.android.lib.Primitive;
import com.briroto.android.core.json.JsonSerializer;
import com.briroto.android.hal.ClipboardWriter;
import com.briroto.android.hal.StringUtils;
import com.briroto.android.hal.SystemUtils;

class InviteRequest extends RequestBase
{
    public InviteRequest()
    {
        // The base class's response and m_inviteResponse point to the same object, so values
        // filled in through response are what isActive reads.
        response = m_inviteResponse = new InviteResponse();
    }

    public final void load()
    {
        // Setting state 1 first closes the window in which an Invite's setVerified, setToken and
        // setChannel still accept changes.
        m_entry.setState(1);

        m_entryType = m_entry.getType();

        boolean send;
        // Types 1, 2, 7 and 10 go through the server by default and every other type through the
        // client. The switch below can override this for types 3, 4, 5 and 10.
        switch (m_entryType)
        {
        case 1:
        case 2:
        case 7:
        case 10:
            send = true;
            break;
        default:
            send = false;
            break;
        }
        m_viaServer = send;

        switch (m_entryType)
        {
        case 3:
        {
            int smsCapability = m_session.getSmsCapability();
            // SMS routing compares the preference with the device capability. Preference 1 uses
            // the server unless capability is 1, preference 2 uses it only when capability is 3,
            // preference 3 always uses it, and any other preference keeps the client default.
            // Example: preference 2 with capability 1 gives a client send.
            switch (m_session.getSmsPreference())
            {
            case 1:
                send = (1 == smsCapability) ? false : true;
                break;

            case 2:
                send = (3 != smsCapability) ? false : true;
                break;

            case 3:
                send = true;
                break;

            default:
                break;
            }
            m_viaServer = send;
            break;
        }

        case 4:
        {
            AccountServices accounts = m_session.getAccountServices();
            // With linked accounts, the server sends unless the account property
            // invite_client_send is true; a missing property also means a server send.
            if (accounts.getAccounts().size() > 0) {
                Primitive config = accounts.getProperty("twitter", "invite_client_send");
                send = ((null == config) || !config.getBool());
            } else {
                Credentials credentials = (Credentials) m_session.getUserTracker();
                m_consumerKey = credentials.getTwitterConsumerKey();
                m_consumerSecret = credentials.getTwitterConsumerSecret();
                m_oauthToken = credentials.getTwitterToken();
                m_oauthTokenSecret = credentials.getTwitterTokenSecret();
                // Without linked accounts, the server can only send when all four stored keys are
                // non-empty. They are kept for the data parameter in appendTo.
                send = (!StringUtils.isEmpty(m_consumerKey) && !StringUtils.isEmpty(m_consumerSecret) && !StringUtils.isEmpty(m_oauthToken) && !StringUtils.isEmpty(m_oauthTokenSecret));
            }
            m_viaServer = send;
            break;
        }

        case 5:
        {
            // Types 5 and 10 follow the type 4 rule with their own property name. Their fallback
            // is one stored token, which must be non-empty and is later sent as data.
            AccountServices accounts = m_session.getAccountServices();
            if (accounts.getAccounts().size() > 0) {
                Primitive config = accounts.getProperty("facebook", "invite_client_send");
                send = ((null == config) || !config.getBool());
            } else {
                m_facebookData = ((Credentials) m_session.getUserTracker()).getFacebookToken();
                send = !StringUtils.isEmpty(m_facebookData);
            }
            m_viaServer = send;
            break;
        }

        case 10:
        {
            AccountServices accounts = m_session.getAccountServices();
            if (accounts.getAccounts().size() > 0) {
                Primitive config = accounts.getProperty("evernote", "invite_client_send");
                send = ((null == config) || !config.getBool());
            } else {
                m_evernoteData = ((Credentials) m_session.getUserTracker()).getEvernoteToken();
                send = !StringUtils.isEmpty(m_evernoteData);
            }
            m_viaServer = send;
            break;
        }

        default:
            break;
        }

        // The fields are copied at load time, so appendTo uses the values the entry had then. The
        // handle becomes the brand and the token becomes the reference.
        m_subtype = m_entry.getSubtype();
        m_name = m_entry.getName();
        m_address = m_entry.getAddress();
        m_bot = m_entry.getCode();
        m_brand = m_entry.getHandle();
        m_visible = m_entry.isVisible();
        m_offline = m_entry.isVerified();
        m_reference = m_entry.getToken();

        // A verified entry is always delivered by the client, overriding every routing rule above,
        // and isActive then takes its offline branch.
        if (m_offline) {
            m_viaServer = false;
        }
    }

    /**
     * Hook for subclasses to write the path before the query. This class writes nothing, so
     * appendTo starts directly with "?locale=".
     */
    public void appendBase(StringBuilder uri)
    {
        // Override:
    }

    /**
     * Example after appendBase: "?locale=..&region=..&type=email&send=server&address=...". The
     * locale and region codes are appended unencoded; the later values are URL-encoded.
     */
    @Override
    public final boolean appendTo(StringBuilder uri)
    {
        appendBase(uri);
        uri.append("?locale=");
        uri.append(SystemUtils.getLocaleCode());
        uri.append("&region=");
        uri.append(SystemUtils.getRegionCode());
        uri.append("&type=");
        uri.append(Invite.typeName(m_entryType));
        // Credential data is added only for a server send, and only when load took the
        // stored-credential branch, since the linked-account branch leaves these fields null.
        if (m_viaServer) {
            switch (m_entryType)
            {
            case 4:
                if (null != m_oauthToken) {
                    // The four values become one form string,
                    // "consumer_key=K&consumer_secret=S&oauth_token=T&oauth_token_secret=U", which
                    // is URL-encoded as a whole into a single data parameter.
                    StringBuilder data = new StringBuilder(1024);
                    data.append("consumer_key=");
                    data.append(m_consumerKey);
                    data.append("&consumer_secret=");
                    data.append(m_consumerSecret);
                    data.append("&oauth_token=");
                    data.append(m_oauthToken);
                    data.append("&oauth_token_secret=");
                    data.append(m_oauthTokenSecret);
                    String symbol = StringUtils.urlEncode(data.toString());
                    uri.append("&data=");
                    uri.append(symbol);
                }
                break;
            case 10:
                if (null != m_evernoteData) {
                    uri.append("&data=");
                    uri.append(StringUtils.urlEncode(m_evernoteData));
                }
                break;
            case 5:
                if (null != m_facebookData) {
                    uri.append("&data=");
                    uri.append(StringUtils.urlEncode(m_facebookData));
                }
                break;
            default:
                break;
            }
            uri.append("&send=server");
        } else {
            uri.append("&send=client");
        }

        if (!StringUtils.isEmpty(m_subtype)) {
            uri.append("&subtype=");
            uri.append(StringUtils.urlEncode(m_subtype));
        }
        if (!StringUtils.isEmpty(m_address)) {
            uri.append("&address=");
            uri.append(StringUtils.urlEncode(m_address));
        }
        if (!StringUtils.isEmpty(m_bot)) {
            uri.append("&bot=");
            uri.append(StringUtils.urlEncode(m_bot));
        }
        if (!StringUtils.isEmpty(m_name)) {
            uri.append("&name=");
            uri.append(StringUtils.urlEncode(m_name));
        }
        if (m_visible) {
            uri.append("&visible=all");
        }
        // load never sets m_text, so the text parameter appears only when the field has been given
        // a non-empty value some other way.
        if (!StringUtils.isEmpty(m_text)) {
            uri.append("&text=");
            uri.append(StringUtils.urlEncode(m_text));
        }
        if (!StringUtils.isEmpty(m_brand)) {
            uri.append("&brand=");
            uri.append(StringUtils.urlEncode(m_brand));
        }
        if (!StringUtils.isEmpty(m_reference)) {
            uri.append("&reference=");
            uri.append(StringUtils.urlEncode(m_reference));
        }
        return true;
    }

    @Override
    public final int getType()
    {
        return 2;
    }

    @Override
    public final String getBody()
    {
        // The body describes the entry's channel, cast to SessionController; without a channel the
        // request has no body.
        SessionController outgoing = (SessionController) m_entry.getChannel();
        if (null == outgoing) {
            return null;
        }

        // Once built, the string is reused on every call, so later changes to the channel are not
        // reflected.
        if (!StringUtils.isEmpty(m_cachedBody)) {
            return m_cachedBody;
        }

        Primitive doc = new JsonPrimitive(2);
        doc.putLong(StringUtils.literal("duration"), outgoing.getDuration());
        long endTime = outgoing.getEndTime();
        // An end_time of 0 counts as unset and is left out, while duration and no_reply are always
        // written.
        if (0 != endTime) {
            doc.putLong(StringUtils.literal("end_time"), endTime);
        }
        String message = outgoing.getMessage();
        if (!StringUtils.isEmpty(message)) {
            doc.putString(StringUtils.literal("message"), message);
        }
        Place destination = outgoing.getDestination();
        // A destination without a location is left out entirely, including its name.
        if ((null != destination) && destination.hasLocation()) {
            Primitive location = new JsonPrimitive(2);
            location.putDouble(StringUtils.literal("lat"), destination.getLatitude());
            location.putDouble(StringUtils.literal("lng"), destination.getLongitude());
            String name = destination.getName();
            if (!StringUtils.isEmpty(name)) {
                location.putString(StringUtils.literal("name"), name);
            }
            doc.putObject(StringUtils.literal("destination"), location);
        }
        Primitive invitesDoc = null;
        ItemList<TicketEntry> entries = outgoing.getInvites();
        int entryCount = entries.size();
        if (entryCount > 0) {
            invitesDoc = new JsonPrimitive(1);
            for (int i = 0; i < entryCount; ++i) {
                Primitive entryDoc = new JsonPrimitive(2);
                TicketEntry invite = entries.get(i);
                int type = invite.getType();
                String typeName = Invite.typeName(type);
                entryDoc.putString(StringUtils.literal("type"), typeName);
                String address = invite.getAddress();
                // Each invite's type goes out as its typeName string, and its address is written
                // even when empty, unlike name and subtype.
                entryDoc.putString(StringUtils.literal("address"), address);
                String name = invite.getName();
                if (!StringUtils.isEmpty(name)) {
                    entryDoc.putString(StringUtils.literal("name"), name);
                }
                String subtype = invite.getSubtype();
                if (!StringUtils.isEmpty(subtype)) {
                    entryDoc.putString(StringUtils.literal("subtype"), subtype);
                }
                invitesDoc.append(entryDoc);
            }
            doc.putObject(StringUtils.literal("invites"), invitesDoc);
        }
        doc.putBoolean(StringUtils.literal("no_reply"), outgoing.isNoReply());

        String scenario = outgoing.getScenario();
        // scenario is checked only for null, so an empty scenario is still sent.
        if (scenario != null) {
            doc.putString(StringUtils.literal("scenario"), scenario);
        }

        // Cache it!
        m_cachedBody = JsonSerializer.serialize(doc, doc.length() * 128);
        return m_cachedBody;
    }

    /**
     * Hook that isActive calls after it has handled a successful reply; it is not called on
     * failure.
     */
    public void onComplete()
    {
        // Override
    }

    @Override
    public final boolean isActive()
    {
        boolean success;
        // A reply counts as failed unless result is "ok" and both an invite id and a url came
        // back.
        if (!m_inviteResponse.result.equals("ok") || (null == m_inviteResponse.inviteId) || (null == m_inviteResponse.url)) {
            success = false;

            // Determine the correct error code.
            int clientError = 1;
            // The two linked-account errors refresh the account services and map to client errors
            // 7 and 8; every other error becomes 1.
            if (m_inviteResponse.error.equals("not_linked")) {
                AccountServices accountServices = m_session.getAccountServices();
                accountServices.refresh();
                clientError = 7;
            } else if (m_inviteResponse.error.equals("invalid_linked_account_token")) {
                clientError = 8;
                AccountServices accountServices = m_session.getAccountServices();
                accountServices.refresh();
            }
            // State 7 marks the failure. The error object carries the numeric code plus the
            // server's error and error_detail strings.
            m_entry.setState(7);
            m_entry.setError(new ApiError(clientError, m_inviteResponse.error, m_inviteResponse.errorDetail));
            if (m_listener != null) {
                // Every dispatch passes m_sentEvent first and the outcome event second.
                m_listener.dispatchEvent(m_session, m_sentEvent, m_failEvent, m_listener);
            }
        } else {
            // Save it!
            m_entry.setCode(m_inviteResponse.inviteId);
            m_entry.setUrl(m_inviteResponse.url);
            m_entry.setText(m_inviteResponse.text);
            m_entry.setCreatedTime(m_inviteResponse.created);

            if (m_viaServer) {
                // For a server send, the server's status becomes the state directly. A reply
                // without a status leaves InviteResponse's default of 4, and an unknown word gives
                // 0.
                m_entry.setState(m_inviteResponse.status);
                if (m_listener != null) {
                    m_listener.dispatchEvent(m_session, m_sentEvent, m_serverEvent, m_listener);
                }
            } else if (m_offline) {
                // An offline entry stays in state 3 for the client to send, whatever its type.
                m_entry.setState(3);
                if (m_listener != null) {
                    m_listener.dispatchEvent(m_session, m_sentEvent, m_clientEvent, m_listener);
                }
            } else {
                m_entry.setState(3);
                switch (m_entryType)
                {
                // These types stay in state 3, and only the client event tells the listener to
                // send them itself.
                case 8:
                case 6:
                case 4:
                case 5:
                case 10:
                    if (m_listener != null) {
                        m_listener.dispatchEvent(m_session, m_sentEvent, m_clientEvent, m_listener);
                    }
                    break;

                case 3:
                {
                    int smsCapability = m_session.getSmsCapability();
                    // With capability 1 the SMS is sent here. beginSend moves the entry to state 2
                    // first, so a later notifyResult, which acts only in state 2, can finish it.
                    if (1 == smsCapability) {
                        m_entry.beginSend();
                        boolean send = m_session.getSmsSender().send(m_entry.getAddress(), m_entry.getText(),
                                new ForwardingListener(StringUtils.wrap(this)));
                        // If the sender refuses at once, the entry is finished as failed (state 8)
                        // and the failure event goes out immediately.
                        if (!send) {
                            m_entry.finish(false);
                            if (m_listener != null) {
                                m_listener.dispatchEvent(m_session, m_sentEvent, m_failEvent, m_listener);
                            }
                        }
                    } else if ((2 == smsCapability) && (m_listener != null)) {
                        m_listener.dispatchEvent(m_session, m_sentEvent, m_clientEvent, m_listener);
                    }
                    break;
                }

                case 9:
                {
                    Context context = m_session.getContext().getContext();
                    ClipboardWriter clipboard = new ClipboardWriter(context);
                    // Copying the url completes the invite at once, so it finishes as state 4 and
                    // reports the server event.
                    clipboard.copyToClipboard(m_entry.getUrl());
                    m_entry.finish(true);
                    if (m_listener != null) {
                        m_listener.dispatchEvent(m_session, m_sentEvent, m_serverEvent, m_listener);
                    }
                    break;
                }

                case 11:
                {
                    ServerListener server = (ServerListener) m_session.getServerListener();
                    // The session's server listener decides whether an app invite is accepted,
                    // given m_request and the entry. Acceptance finishes the entry as state 4 and
                    // refusal as state 8.
                    boolean accepted = server.onResult(m_request, m_entry);
                    int event = accepted ? m_serverEvent : m_failEvent;
                    m_entry.finish(accepted);
                    if (m_listener != null) {
                        m_listener.dispatchEvent(m_session, m_sentEvent, event, m_listener);
                    }
                    break;
                }

                default:
                    break;
                }
            }

            onComplete();
            success = true;
        }

        return success;
    }

    @Override
    public final void reset()
    {
        // A new response object replaces both references together, so they stay the same object,
        // and the result, id and status return to their defaults.
        response = m_inviteResponse = new InviteResponse();
    }

    public final void notifyResult(boolean success)
    {
        // Acts only while the session is started and the entry is still in state 2. A result that
        // arrives after the entry has finished, or while the session is not started, is dropped.
        if (m_session.isStarted() && (2 == m_entry.getState())) {
            int event = success ? m_serverEvent : m_failEvent;
            m_entry.finish(success);
            if (m_listener != null) {
                m_listener.dispatchEvent(m_session, m_sentEvent, event, m_listener);
            }
        }
    }

    /**
     * The invite being sent. load reads it, and isActive writes its code, url, text, created time
     * and state.
     */
    protected Ticketing m_entry;
    /**
     * Passed with the entry to the server listener for type 11 invites.
     */
    protected SessionController m_request;
    protected BrirotoSession m_session;
    protected com.briroto.android.api.EventSource m_listener;
    private InviteResponse m_inviteResponse;

    /**
     * Event codes handed to dispatchEvent: client when the app must send, server when delivery is
     * complete, fail for failures.
     */
    protected int m_clientEvent;
    protected int m_serverEvent;
    protected int m_failEvent;
    protected int m_sentEvent;

    /**
     * Decided in load. It selects send=server or send=client in the query and the server-status
     * branch in isActive.
     */
    private boolean m_viaServer;
    protected int m_entryType;
    private boolean m_visible;
    /**
     * The entry's verified flag at load time.
     */
    private boolean m_offline;

    protected String m_text;
    private String m_name;
    protected String m_address;
    protected String m_reference;
    protected String m_bot;
    protected String m_subtype;

    private String m_facebookData;
    private String m_brand;
    private String m_evernoteData;
    private String m_consumerKey;
    private String m_consumerSecret;
    private String m_oauthToken;
    private String m_oauthTokenSecret;
    private String m_cachedBody;
}
