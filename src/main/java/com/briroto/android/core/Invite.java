/*
 * Holds one invite as a mutable record and moves it through the numeric states that InviteRequest
 * assigns: 0 before loading, 1 while the request is out, 7 on failure, 3 once the server has
 * returned a code for a client-side send, 2 during that send, and 4 or 8 after finish. The static
 * create, detectType and normalizeAddress turn raw user input into a checked record. typeName and
 * parseType map type numbers to and from names, and encode and decode copy the record into a
 * document and back. Some setters only take effect in state 0, and finish reports the new state
 * through the session's getRequests().update when a session is set.
 */
package com.briroto.android.core;

import com.facebook.ads.internal.j.Payload;
import com.facebook.ads.internal.j.Ticket;
import com.facebook.ads.internal.j.TicketEntry;
import com.briroto.android.common.Document;
import com.briroto.android.lib.Primitive;
import com.briroto.android.hal.StringUtils;

// Document (object) structure for invites:
//     all: {
//         type:           Number
//         subtype:        String (optional)
//         st:             Number
//         cts:            Number
//         vis:            Boolean
//         name:           String (optional)
//         addr:           String (optional)
//         code:           String (optional)
//         url:            String (optional)
//         text:           String (optional)
//     }
public final class Invite implements Ticketing
{
    /**
     * Everything starts at zero, false or null. The state is 0, so setVerified, setToken and
     * setChannel still accept values.
     */
    public Invite()
    {
        m_type = 0;
        m_visible = false;
        m_verified = false;
        m_state = 0;
        m_createdTime = 0;
        m_updatedTime = 0;
        m_attempts = 0;
        m_priority = 0;
    }

    /**
     * Example: new Invite(8, null, "Ann", "") stores address "Ann" and a null name. Any other type
     * keeps name and address exactly as given.
     */
    public Invite(int type, String subtype, String name, String address)
    {
        m_type = type;
        m_subtype = subtype;
        m_visible = false;
        m_verified = false;

        // A share invite given only a name uses it as the address.
        if ((8 == type) && StringUtils.isEmpty(address) && !StringUtils.isEmpty(name)) {
            m_name = null;
            m_address = name;
        } else {
            m_name = name;
            m_address = address;
        }

        m_state = 0;
        m_createdTime = 0;
        m_updatedTime = 0;
        m_attempts = 0;
        m_priority = 0;
    }

    @Override
    public final int getType() { return m_type; }
    @Override
    public final String getSubtype() { return m_subtype; }
    @Override
    public final String getAddress() { return m_address; }
    @Override
    public final String getName() { return m_name; }

    @Override
    public final void setHandle(String handle)
    {
        // Non-empty handles are lowercased, e.g. "Bob" becomes "bob". Null or empty input is
        // stored as is, so toLowerCase is never called on null.
        m_handle = StringUtils.isEmpty(handle) ? handle : handle.toLowerCase();
    }

    @Override
    public final void setDefaultHandle(String handle)
    {
        // Fills in a handle only when none is set yet, so a handle set earlier through setHandle
        // wins over a default.
        if (StringUtils.isEmpty(m_handle)) {
            setHandle(handle);
        }
    }

    @Override
    public final String getHandle() { return m_handle; }
    @Override
    public final void setVisible(boolean visible) { m_visible = visible; }
    @Override
    public final boolean isVisible() { return m_visible; }
    @Override
    public final boolean isVerified() { return m_verified; }

    @Override
    public final void setVerified(boolean verified)
    {
        // Verification can only change while the invite is in state 0. Once InviteRequest.load
        // sets state 1, the flag it read as its offline flag stays fixed.
        if (0 == m_state) {
            m_verified = verified;
        }
    }

    @Override
    public final String getCode() { return m_code; }
    @Override
    public final String getToken() { return m_token; }

    @Override
    public final void setToken(String token)
    {
        // Like setVerified, the token is frozen after state 0, so the reference that
        // InviteRequest.load copies from it cannot change under a running request.
        if (0 == m_state) {
            m_token = token;
        }
    }

    @Override
    public final String getUrl() { return m_url; }
    @Override
    public final int getState() { return m_state; }
    @Override
    public final long getCreatedTime() { return m_createdTime; }
    @Override
    public final long getUpdatedTime() { return m_updatedTime; }
    @Override
    public final int getAttempts() { return m_attempts; }
    @Override
    public final int getPriority() { return m_priority; }

    @Override
    public final boolean beginSend()
    {
        // Only an invite in state 3 can enter state 2. InviteRequest sets state 3 after the server
        // returned a code for a client-side send. Any other state returns false and changes
        // nothing.
        if (3 != m_state) {
            return false;
        }

        m_state = 2;
        return true;
    }

    @Override
    public final boolean finish(boolean success)
    {
        // Finishing needs state 3 or 2 and a non-empty code, so the code must be stored before
        // finish is called; otherwise false is returned and the state is left as it was. Example:
        // state 2 with a code set and success false gives state 8.
        if (((3 != m_state) && (2 != m_state)) || StringUtils.isEmpty(m_code)) {
            return false;
        }
        m_state = success ? 4 : 8;

        if (null != m_session) {
            // When a session is set, it is told about the new state by passing a wrapped reference
            // to this invite to the update of its request list.
            m_session.getRequests().update(StringUtils.wrap(this));
        }

        return true;
    }

    @Override
    public final String getText() { return m_text; }

    @Override
    public final void setChannel(Ticket channel)
    {
        // The channel can only be attached before loading and before a code exists. After that,
        // the channel that InviteRequest.getBody reads stays fixed.
        if ((0 == m_state) && StringUtils.isEmpty(m_code)) {
            m_channel = channel;
        }
    }

    @Override
    public final Ticket getChannel() { return m_channel; }
    
    @Override
    public final Object clone() throws CloneNotSupportedException
    {
        return copy();
    }
    
    @Override
    public final TicketEntry copy()
    {
        // The copy gets only type, subtype, name and address. State, code, url, visibility,
        // handle, token and session start again at constructor defaults.
        return new Invite(m_type, m_subtype, m_name, m_address);
    }

    @Override
    public final void setSession(BrirotoSession session) { m_session = session; }
    @Override
    public final BrirotoSession getSession() { return m_session; }
    @Override
    public final void setState(int state) { m_state = state; }
    @Override
    public final void setType(int type) { m_type = type; }
    @Override
    public final void setSubtype(String subtype) { m_subtype = subtype; }
    @Override
    public final void setName(String name) { m_name = name; }
    @Override
    public final void setAddress(String address) { m_address = address; }
    @Override
    public final void setCode(String code) { m_code = code; }
    @Override
    public final void setUrl(String url) { m_url = url; }
    @Override
    public final void setCreatedTime(long time) { m_createdTime = time; }
    @Override
    public final void setUpdatedTime(long time) { m_updatedTime = time; }
    @Override
    public final void setAttempts(int attempts) { m_attempts = attempts; }
    @Override
    public final void setPriority(int priority) { m_priority = priority; }

    @Override
    public final String getId() { return m_id; }
    @Override
    public final void setText(String text) { m_text = text; }
    @Override
    public final void setError(Payload error) { m_error = error; }
    @Override
    public final ErrorListener getErrorListener() { return m_errorListener; }

    @Override
    public final void setCategory(String category) { m_category = category; }
    @Override
    public final String getCategory() { return m_category; }

    /**
     * Returns null when the type is still 0 after detection, when type 11 has no subtype, or when
     * a type 7 address does not normalize. Example: create(0, "Work", null, "#team") detects type
     * 7, marks the invite visible because of the leading '#', and stores address "team" and
     * subtype "work".
     */
    public static TicketEntry create(int type, String subtype, String name, String address)
    {
        boolean visible = false;
        if (0 == type) {
            type = detectType(address);
            if (0 == type) {
                return null;
            }
        }

        if (11 == type) {
            if (StringUtils.isEmpty(subtype)) {
                return null;
            }
        } else if (7 == type) {
            // This test runs on the raw address, before normalizeAddress strips the prefix. Only a
            // '#' as the very first character makes the group visible; a leading '!' does not.
            if (!StringUtils.isEmpty(address) && address.startsWith("#")) {
                visible = true;
            }

            address = normalizeAddress(address);
            if (null == address) {
                return null;
            }
        }

        // Make subtype case insensitive
        String lowerSubtype = !StringUtils.isEmpty(subtype) ? subtype.toLowerCase() : subtype;

        TicketEntry ticket = new Invite(type, lowerSubtype, name, address);
        // Visibility is set after construction because the constructor always starts it as false.
        ticket.setVisible(visible);
        return ticket;
    }

    // Guesses the invite type from the format of the address; 0 if none fits.
    private static int detectType(String address)
    {
        if (StringUtils.isEmpty(address)) {
            return 0;
        }
        String trimmed = address.trim();
        if (StringUtils.isEmpty(trimmed)) {
            return 0;
        }
        char[] chars = trimmed.toCharArray();
        int length = trimmed.length();
        // A leading '!' or '#' means type 7, but the prefix alone, with length 1, matches nothing.
        if (isPrefixChar(chars[0])) {
            return (length >= 2) ? 7 : 0;
        }
        int at = trimmed.indexOf('@', 0);
        // An '@' as the very first character means type 4, e.g. "@someone".
        if (at == 0) {
            return 4;
        }
        int dot = trimmed.lastIndexOf('.');
        if ((at > 0) && (dot > at + 1) && (dot + 1 < length)) {
            return 2;
        }
        // Three digits in a row (separators allowed) look like a phone number.
        int digits = 0;
        for (int i = 0; i < length; i++) {
            char ch = chars[i];
            if ((ch >= '0') && (ch <= '9')) {
                if (++digits >= 3) {
                    return 3;
                }
            } else if (('.' != ch) && ('-' != ch) && (' ' != ch) && ('(' != ch) && (')' != ch)) {
                // Letters and other characters restart the count, while '.', '-', space and
                // parentheses leave it unchanged. So "(55) 1" reaches three digits and is type 3,
                // but "a1b2c3" returns 0.
                digits = 0;
            }
        }
        return 0;
    }

    /**
     * Returns the trimmed address without one leading '!' or '#'. Returns null when the rest is
     * empty, holds only digits, or contains any character other than digits, letters, '_', '{' and
     * '}'. Examples: "#team_1" gives "team_1", "#123" gives null and "te am" gives null.
     */
    public static String normalizeAddress(String addr)
    {
        if (StringUtils.isEmpty(addr)) {
            return null;
        }
        addr = addr.trim();

        if (StringUtils.isEmpty(addr)) {
            return null;
        }
        // Only one prefix is removed here. A second prefix right after it is let through by the
        // loop below, so "##ab" comes back as "#ab".
        if (isPrefixChar(addr.charAt(0))) {
            addr = StringUtils.substring(addr, 1);
        }

        // 0: valid, 1: empty, 2: bad character, 3: digits only
        int status = 1;
        if (!StringUtils.isEmpty(addr)) {
            // Only a letter, underscore or brace moves the status to 0, so an address made only of
            // digits keeps 3 and is rejected.
            status = 3;
            char[] chars = StringUtils.toCharArray(addr);
            boolean first = true;
            for (char ch : chars) {
                if (first) {
                    first = false;
                    if (isPrefixChar(ch)) {
                        continue;
                    }
                }
                if (StringUtils.isDigit(ch)) {
                    continue;
                } else if (StringUtils.isLetter(ch) || ('_' == ch) || ('{' == ch) || ('}' == ch)) {
                    status = 0;
                } else {
                    status = 2;
                    // The first bad character ends the scan, since no later character can make the
                    // address valid again.
                    break;
                }
            }
        }

        if (status != 0) {
            return null;
        }
        return addr;
    }

    public static boolean isPrefixChar(char ch)
    {
        return (('!' == ch) || ('#' == ch));
    }

    @Override
    public final boolean accepts(com.briroto.android.common.Marker doc)
    {
        // Two invites match on type, subtype and address alone, compared null-safely; name, code,
        // state and visibility are ignored. A null argument gives false.
        Invite ticket = (Invite) doc;
        return ((ticket != null) && (m_type == ticket.m_type) &&
                StringUtils.safeEquals(m_subtype, ticket.m_subtype) &&
                StringUtils.safeEquals(m_address, ticket.m_address));
    }

    /**
     * Maps a type number to the name used in request queries and bodies. Any number without a
     * case, including 0, gives "unknown", which parseType maps back to 0.
     */
    public static String typeName(int value)
    {
        String name = null;
        switch (value)
        {
        case 11: name = StringUtils.literal("app"); break;
        case 3: name = StringUtils.literal("sms"); break;
        case 2: name = StringUtils.literal("email"); break;
        case 4: name = StringUtils.literal("twitter"); break;
        case 5: name = StringUtils.literal("facebook"); break;
        case 6: name = StringUtils.literal("link"); break;
        case 1: name = StringUtils.literal("account"); break;
        case 7: name = StringUtils.literal("group"); break;
        case 9: name = StringUtils.literal("clipboard"); break;
        case 10: name = StringUtils.literal("evernote"); break;
        case 8: name = StringUtils.literal("share"); break;
        default: name = StringUtils.literal("unknown"); break;
        }

        return name;
    }

    @Override
    public final void encode(Primitive doc, int index)
    {
        // The four scalar fields are always written, while string fields are written only when
        // non-empty. Handle, token, verified flag, updated time, attempts and priority are not
        // written at all.
        doc.putLong(StringUtils.literal("type"), m_type);
        doc.putLong(StringUtils.literal("st"), m_state);
        doc.putLong(StringUtils.literal("cts"), m_createdTime);
        doc.putBoolean(StringUtils.literal("vis"), m_visible);

        if (!StringUtils.isEmpty(m_subtype)) {
            doc.putString(StringUtils.literal("subtype"), m_subtype);
        }
        if (!StringUtils.isEmpty(m_name)) {
            doc.putString(StringUtils.literal("name"), m_name);
        }
        if (!StringUtils.isEmpty(m_address)) {
            doc.putString(StringUtils.literal("addr"), m_address);
        }
        if (!StringUtils.isEmpty(m_code)) {
            doc.putString(StringUtils.literal("code"), m_code);
        }
        if (!StringUtils.isEmpty(m_url)) {
            doc.putString(StringUtils.literal("url"), m_url);
        }
        if (!StringUtils.isEmpty(m_text)) {
            doc.putString(StringUtils.literal("text"), m_text);
        }
    }

    @Override
    public final void decode(Primitive doc)
    {
        // Reads back exactly the keys that encode writes. Handle, token, verified flag, updated
        // time, attempts and priority keep their current values.
        m_type = (int) doc.getLong(StringUtils.literal("type"));
        m_subtype = doc.getString(StringUtils.literal("subtype"));
        m_name = doc.getString(StringUtils.literal("name"));
        m_address = doc.getString(StringUtils.literal("addr"));

        m_visible = doc.getBoolean(StringUtils.literal("vis"));
        
        // The code goes through InviteCodes.normalize, the same step InviteResponse applies to a
        // new invite id.
        m_code = InviteCodes.normalize(doc.getString(StringUtils.literal("code")));
        m_url = doc.getString(StringUtils.literal("url"));
        m_state = (int) doc.getLong(StringUtils.literal("st"));
        m_createdTime = doc.getLong(StringUtils.literal("cts"));
        m_text = doc.getString(StringUtils.literal("text"));
    }

    /**
     * Matching ignores case, e.g. "SMS" gives 3. Null, empty or unrecognised names give 0, which
     * create treats as a request to detect the type from the address.
     */
    public static int parseType(String name)
    {
        int value = 0;
        if (!StringUtils.isEmpty(name)) {
            name = name.toLowerCase();
            if (name.equals("sms")) {
                value = 3;
            } else if (name.equals("email")) {
                value = 2;
            } else if (name.equals("twitter")) {
                value = 4;
            } else if (name.equals("facebook")) {
                value = 5;
            } else if (name.equals("link")) {
                value = 6;
            } else if (name.equals("account")) {
                value = 1;
            } else if (name.equals("group")) {
                value = 7;
            } else if (name.equals("clipboard")) {
                value = 9;
            } else if (name.equals("share")) {
                value = 8;
            } else if (name.equals("evernote")) {
                value = 10;
            } else if (name.equals("app")) {
                value = 11;
            }
        }
        return value;
    }

    /**
     * Turns a server status word into a state number. Matching is case-sensitive, so "Sent" gives
     * 0, as does any other unlisted word.
     */
    public static int parseState(String name)
    {
        int value = 0;
        if (name.equals("sending")) {
            value = 1;
        } else if (name.equals("client")) {
            value = 2;
        } else if (name.equals("sent")) {
            value = 4;
        } else if (name.equals("failed")) {
            value = 8;
        }

        return value;
    }

    private BrirotoSession m_session;
    private Ticket m_channel;
    private Payload m_error;
    private String m_text;
    /**
     * Lowercase whenever it is non-empty, because only setHandle writes it. InviteRequest.load
     * sends it as the brand parameter.
     */
    private String m_handle;
    private String m_category;
    private String m_subtype;
    private String m_name;
    private String m_address;
    /**
     * Invite id issued by the server. finish refuses to run while it is empty, and setChannel
     * refuses once it is set.
     */
    private String m_code;
    private String m_url;
    private String m_id;
    private ErrorListener m_errorListener;
    private int m_type;
    /**
     * setState writes this without checks, while beginSend accepts only state 3 and finish only
     * states 3 and 2.
     */
    private int m_state;
    private int m_attempts;
    private int m_priority;
    private long m_createdTime;
    private long m_updatedTime;
    /**
     * Set by create for '#'-prefixed group addresses and encoded as "vis"; InviteRequest sends it
     * as visible=all.
     */
    private boolean m_visible;
    /**
     * InviteRequest.load reads this as its offline flag, which forces a client-side send.
     */
    private boolean m_verified;
    /**
     * InviteRequest.load copies this into the reference query parameter.
     */
    private String m_token;

    // Brand, reference and the drafted request ticket: parsed from invite urls and kept with the favorites.
    private String m_brand;
    private String m_reference;
    private com.facebook.ads.internal.j.Ticket m_request;

    public final String getBrand() { return m_brand; }
    public final void setBrand(String brand) { m_brand = brand; }
    public final String getReference() { return m_reference; }
    public final void setReference(String reference) { m_reference = reference; }
    public final com.facebook.ads.internal.j.Ticket getRequest() { return m_request; }
    public final void setRequest(com.facebook.ads.internal.j.Ticket request) { m_request = request; }

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    // Ticketing's setters for the fields TicketParser2 reads (type, status, created, last_view, subtype, name,
    // address, text), handed to Invite's own setters of those fields.
    public com.briroto.android.core.BrirotoSession getTicket() { return m_session; }
    public com.briroto.android.core.Clock getTimer() { return null; }
    public void setBody(String a0) { setAddress(a0); }
    public void setCount(int a0) { setType(a0); }
    public void setDuration(long a0) { setUpdatedTime(a0); }
    public void setEntry(com.facebook.ads.internal.j.Payload a0) { setRequest((com.facebook.ads.internal.j.Ticket) a0); }
    public void setIcon(String a0) {  }
    /**
     * Writes the state directly, without the checks in beginSend and finish, so a parsed value can
     * put the invite in any state.
     */
    public void setLevel(int a0) { setState(a0); }
    /**
     * Wraps the document so decode can read it, which expects the keys listed at the top of the
     * class.
     */
    public void apply(com.briroto.android.common.Document a0) { decode(new JsonPrimitive(a0)); }
    /**
     * Encodes into the given document through the same wrapper and passes the index on to encode.
     */
    public void applyAt(com.briroto.android.common.Document a0, int a1) { encode(new JsonPrimitive(a0), a1); }
    public void setListener(com.briroto.android.core.BrirotoSession a0) { setSession(a0); }
    // The mode TicketParser2 reads from "viewers" and HistoryManager checks for 2.
    private int m_mode;
    public void setMode(int a0) { m_mode = a0; }
    public int getMode() { return m_mode; }
    public void setSound(String a0) { setText(a0); }
    public void setStamp(long a0) { setCreatedTime(a0); }
    public void setSubtitle(String a0) { setName(a0); }
    public void setTitle(String a0) { setSubtype(a0); }
    // briroto-gen end
}
