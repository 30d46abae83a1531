/*
 * Turns a link's text into pending invite data and then into one ticket request. parseUrl finds a
 * keyword, may take the server name from just before it, and splits the remaining text into '&'
 * parts. Parts of the form name=value go to handleNameValue, with any trailing digits split off as
 * an index; other parts go to handleValue, which records groups or invite codes. Names this class
 * does not know fall through to UrlParserBase.handleParam, which gathers indexed recipient fields,
 * durations and destination pieces. build then creates the request lazily, moves every pending
 * value into it and clears each one.
 */
package com.briroto.android.core;

import com.briroto.android.api.Factory;
import com.facebook.ads.internal.j.Place;
import com.facebook.ads.internal.j.Ticket;
import com.facebook.ads.internal.j.TicketEntry;
import com.briroto.android.common.Document;
import com.briroto.android.common.ItemList;
import com.briroto.android.json.Json;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.StringUtils;

public final class UrlParser extends UrlParserBase
{
    public UrlParser()
    {
        // -1 marks duration as unset; build applies it only when it is zero or more. The flags
        // value of 0 is copied to the request as it is.
        this.duration = -1;
        this.flags = 0;
    }

    public final boolean parseUrl(String url, ItemList<String> keywords)
    {
        // Make sure there is a URL
        boolean ret = false;
        if (!StringUtils.isEmpty(url))
        {
            // Extract some basic information about the URL
            int largest = url.length();
            int smallest = 0;
            String lower = url.toLowerCase();
            // Substrings are later cut from the original url using indices found in the lowercased
            // copy. If lowercasing changed the length those indices would not line up, so the
            // original text is searched instead and matching becomes case sensitive.
            if (lower.length() != largest)
            {
                lower = url;
            }

            // Start tokenizing each URL
            int count = keywords.size();
            // Keywords are searched for in the lowercased text, so a keyword containing capitals
            // matches only when the fallback above kept the original text.
            char[] chars = lower.toCharArray();
            while (smallest < largest)
            {
                // Figure out if there is a keyword match in the URL
                String temp, keyword = null;
                int index, ii;
                // The first keyword in list order that occurs anywhere at or after smallest wins,
                // not the earliest occurrence in the text. Example: keywords ["b/", "a/"] on
                // "xa/yb/z" choose "b/" at index 4, and smallest becomes 6.
                for (ii = 0; ii < count; ++ii)
                {
                    temp = keywords.get(ii);
                    index = lower.indexOf(temp, smallest);
                    if (index >= 0)
                    {
                        keyword = temp;
                        smallest = index + keyword.length();
                        break;
                    }
                }

                // Stop if there is no match
                if (ii >= count)
                {
                    // With no match, or with an empty keyword list, the scan ends and the result
                    // stays false unless an earlier pass set it.
                    break;
                }
                else if (keyword.endsWith("/"))
                {
                    // Grab the server as well, skipping the keyword's trailing slash
                    for (index = smallest - 2, ii = -1; index >= 0; --index)
                    {
                        if ('/' == chars[index])
                        {
                            ii = index;
                            break;
                        }
                        else if (chars[index] <= 32)
                        {
                            break;
                        }
                    }
                    if (-1 != ii)
                    {
                        index = ii + 1;
                        setServer(StringUtils.substring(url, index, smallest - 1));
                    }
                }

                // Skip all leading slashes
                while ((smallest < largest) && ('/' == chars[smallest]))
                {
                    // Extra slashes after the keyword are skipped so they do not become the start
                    // of the body.
                    ++smallest;
                }

                // Grab all text between here and the end of the line
                for (ii = largest; (ii > smallest) && (chars[ii - 1] <= 32); --ii)
                {
                }
                if (ii > smallest)
                {
                    String body = StringUtils.substring(url, smallest, ii);
                    smallest = ii;

                    // Here the body is broken down into potential name/value pairs.
                    // If something looks like a name/value pair then it is handled
                    // as such. If not then the text is treated as verbatim.

                    // Now locate {?} separators in the URL
                    String substr = body;
                    boolean partsFound = false;
                    // Text before '?' is handled as one raw value (a group or invite code), and
                    // only the text after it is split into parts. Example: "abc?x=1" passes "abc"
                    // to handleValue and parses "x=1". That prefix result does not count toward
                    // the return value.
                    int querySep = substr.indexOf('?');
                    if (querySep >= 0)
                    {
                        // The text before the query marker is handled as a raw value
                        query = StringUtils.left(substr, querySep);
                        substr = StringUtils.right(substr, querySep + 1);
                        handleValue(query);
                    }

                    // See if any of the parts appear to already be [name]=[value] pairs
                    CopyableVector<String> parts = StringUtils.split(substr, "&");
                    int partsLength = parts.size();
                    for (index = 0; index < partsLength; ++index)
                    {
                        // Check to see if this part qualifies as a [name]=[value]
                        substr = parts.elementAt(index);
                        boolean ok;
                        int separator = substr.indexOf('=');
                        if (separator >= 0)
                        {
                            // Extract the information
                            String name = StringUtils.substring(substr, 0, separator);
                            // The split is at the first '=', so the value may itself contain '='.
                            // Only the value is URL-decoded; the name is used as written.
                            String value = StringUtils.urlDecode(StringUtils.right(substr, separator + 1));
                            int len = name.length();
                            ii = len - 1;
                            char[] nameChars = name.toCharArray();

                            // Search for a number at the end of the [name] if present. We
                            // do this so that we can extract an index for things like
                            // rec_type_1, rec_type_2, rec_type_3, etc. This will allow the
                            // recipients to be sorted into the proper order after parsing.
                            for (; ii >= 0; --ii)
                            {
                                // Character codes 48 to 57 are the digits '0' to '9', so this
                                // finds the last character that is not a digit. Example:
                                // "rec_type2" becomes name "rec_type" with index 2. Any recognised
                                // name with digits appended, such as "message2", still matches its
                                // plain name.
                                if ((nameChars[ii] < 48) || (nameChars[ii] > 57))
                                {
                                    break;
                                }
                            }
                            if (ii < (len - 1))
                            {
                                // There are numbers at the end of the [name]
                                String newName = StringUtils.substring(name, 0, ii + 1);
                                int newIndex = (int)(StringUtils.parseLong(StringUtils.right(name, ii + 1)));

                                // Deal with the value.
                                ok = handleNameValue(newName, newIndex, value);
                            }
                            else
                            {
                                // Deal with name value. Notice the default index value of 1. This
                                // index will only be used if the other rec_XXX params specify an
                                // index.
                                ok = handleNameValue(name, 1, value);
                            }
                        }
                        else
                        {
                            // Deal with raw value
                            ok = handleValue(StringUtils.urlDecode(substr));
                        }
                        // A single accepted part is enough to make partsFound true, even if other
                        // parts were rejected.
                        partsFound |= ok;
                    }

                    ret |= partsFound;
                }
            }
        }
        return ret;
    }

    /**
     * Returns true only when something was recorded: a value starting with a group prefix
     * character is always passed to addGroup, while an invite code counts only when it is new,
     * compared ignoring case. Example: the same code seen twice returns true and then false. Empty
     * text returns false.
     */
    private boolean handleValue(String text)
    {
        // Verbatim arguments are either a group or an invite code
        boolean ret = false;
        if (StringUtils.isEmpty(text))
        {
            // Not a valid token
        }
        else
        {
            if (Invite.isPrefixChar(text.charAt(0)))
            {
                addGroup(text);
                ret = true;
            }
            else
            {
                String code = InviteCodeParser.parse(text);
                if (code != null)
                {
                    Logger2.log(3, "[UrlParser] Invite code found: " + code);
                    if (null == inviteCodes)
                    {
                        // The list is created on the first code found, so it stays null if the URL
                        // held no codes.
                        inviteCodes = new CopyableVector<String>();
                    }
                    boolean found = false;
                    String temp;
                    int count = inviteCodes.size();
                    for (int index = 0; index < count; ++index)
                    {
                        temp = inviteCodes.elementAt(index);
                        if (temp.equalsIgnoreCase(code))
                        {
                            found = true;
                            break;
                        }
                    }
                    if (!found)
                    {
                        inviteCodes.addElement(code);
                        ret = true;
                    }
                }
                else
                {
                    Logger2.log(4, "[UrlParser] Unknown value: [" + text + "]");
                }
            }
        }
        return ret;
    }

    /**
     * Names are compared ignoring case, and a later pair overwrites an earlier one for the same
     * field. The index matters only to handleParam's recipient fields. The result is false only
     * when no branch here matches and handleParam also rejects the name, which is then logged.
     */
    private boolean handleNameValue(String name, int index, String value)
    {
        // Parse interesting name/value pairs
        //      destination         - JSON object ( { 'name': ?, 'latitude': ?, 'longitude': ? } )
        //      recipients          - JSON array of recipient objects
        //      codes               - JSON array of invite codes
        boolean ret = true;
        if (name.equalsIgnoreCase("initial_nickname"))
        {
            initialNickname = value;
        }
        else if (name.equalsIgnoreCase("initial_avatar"))
        {
            initialAvatar = value;
        }
        else if (name.equalsIgnoreCase("duration"))
        {
            // This value is stored as given; the dur_secs, dur_mins and dur_hrs parameters in the
            // base class are converted to milliseconds instead. Each assignment replaces the
            // previous one.
            duration = (int)(StringUtils.parseLong(value));
        }
        else if (name.equalsIgnoreCase("recipients"))
        {
            // Empty or unparsable JSON yields null here, which replaces any recipients parsed
            // earlier.
            recipients = parseRecipients(parseJson(value));
        }
        else if (name.equalsIgnoreCase("message"))
        {
            message = value;
        }
        else if (name.equalsIgnoreCase("destination"))
        {
            // As with recipients, a missing or invalid destination sets the field to null.
            destination = parseDestination(parseJson(value));
        }
        else if (name.equalsIgnoreCase("source") || name.equalsIgnoreCase("src"))
        {
            source = value;
        }
        else if (name.equalsIgnoreCase("name"))
        {
            this.name = value;
        }
        else if (name.equalsIgnoreCase("flags"))
        {
            flags = StringUtils.parseLong(value);
        }
        else if (name.equalsIgnoreCase("callback_package"))
        {
            callbackPackage = value;
        }
        else if (name.equalsIgnoreCase("callback_action"))
        {
            callbackAction = value;
        }
        else if (name.equalsIgnoreCase("ret_url"))
        {
            returnUrl = value;
        }
        else if (name.equalsIgnoreCase("ret_cancel_url"))
        {
            returnCancelUrl = value;
        }
        else if (name.equalsIgnoreCase("context"))
        {
            context = value;
        }
        else if (name.equalsIgnoreCase("launch_mode"))
        {
            launchMode = value;
        }
        else if (name.equalsIgnoreCase("group"))
        {
            addGroup(value);
        }
        else if (name.equalsIgnoreCase("server"))
        {
            setServer(value);
        }
        else if (name.equalsIgnoreCase("codes"))
        {
            Document doc = parseJson(value);
            // Only a document whose size() is 1 is read, the value this code's own comments treat
            // as an array. Each element's key goes through handleValue as a raw value. The pair
            // counts as handled even when the JSON is empty or has another shape.
            if ((doc != null) && (1 == doc.size()))
            {
                int length = doc.length();
                for (index = 0; index < length; ++index)
                {
                    handleValue(doc.keyAt(index));
                }
            }
        }
        else if (name.equalsIgnoreCase("viewer"))
        {
            viewer = value;
        }
        else if (name.equalsIgnoreCase("screen"))
        {
            screen = value;
        }
        else if (name.equalsIgnoreCase("log_level"))
        {
            logLevel = value;
        }
        else if (!handleParam(name, index, value))
        {
            Logger2.log(4, "[UrlParser] Unknown name/value pair: [" + name + "]=[" + value + "]");
            ret = false;
        }
        return ret;
    }

    private void setServer(String value)
    {
        if (null != value)
        {
            // Strip off leading www. if present.
            if (0 == value.indexOf("www.", 0))
            {
                this.server = StringUtils.right(value, 4);
            }
            else
            {
                this.server = value;
            }
        }
    }

    private void addGroup(String group)
    {
        // Normalization happens first, so duplicates are detected on normalized text ignoring
        // case, and a group that normalizes to null is dropped.
        String normalized = Invite.normalizeAddress(group);
        if (null != normalized)
        {
            boolean found = false;
            int length, count;
            if (null != groups)
            {
                count = groups.size();
                String temp;
                for (length = 0; length < count; ++length)
                {
                    temp = groups.elementAt(length);
                    if (temp.equalsIgnoreCase(normalized))
                    {
                        found = true;
                        break;
                    }
                }
            }
            else
            {
                groups = new CopyableVector<String>();
            }
            if (!found)
            {
                groups.addElement(normalized);
            }
        }
    }

    public final Ticket build()
    {
        // Once a request exists it is returned as it stands, so values parsed after the first
        // successful build are never applied. If nothing was pending, request stays null, build
        // returns null, and a later call tries again.
        SessionController ret = request;
        if (null != ret)
        {
            // Already initialized
        }
        else
        {
            // Add any recipients immediately
            if (null != recipients)
            {
                int length, count = recipients.size();
                if ((count > 0) && (null == request))
                {
                    // Each step below creates the request only if it has data, so the request
                    // exists once at least one pending value is present.
                    request = (SessionController)Factory.createTicket(0, (String)null, (Place)null);
                }
                for (length = 0; length < count; ++length)
                {
                    TicketEntry recipient = recipients.elementAt(length);
                    request.addInvite(recipient);
                }
                // Each pending field is cleared after it is moved into the request.
                recipients = null;
            }

            // Add the duration immediately
            if (duration >= 0)
            {
                if (null == request)
                {
                    request = (SessionController)Factory.createTicket(0, (String)null, (Place)null);
                }
                request.update(duration, null, null);
                duration = -1;
            }

            // Add the destination immediately
            if (null != destination)
            {
                if (null == request)
                {
                    request = (SessionController)Factory.createTicket(0, (String)null, (Place)null);
                }
                request.update(-1, null, destination);
                destination = null;
            }

            // Add the message immediately
            if (null != message)
            {
                if (null == request)
                {
                    request = (SessionController)Factory.createTicket(0, (String)null, (Place)null);
                }
                request.update(-1, message, null);
                message = null;
            }

            // Add the name immediately
            if (null != name)
            {
                if (null == request)
                {
                    request = (SessionController)Factory.createTicket(0, (String)null, (Place)null);
                }
                request.setName(name);
                name = null;
            }

            // Add any pending priority-based data
            applyPending();

            // Set the source
            if ((null != request))
            {
                // Set the source as identified
                if (!StringUtils.isEmpty(source))
                {
                    request.setSource(source);
                }
                else
                {
                    // Generate a source based on the return url
                    if (!StringUtils.isEmpty(returnUrl))
                    {
                        int index = returnUrl.indexOf(':');
                        String temp = StringUtils.literal("url_") + ((-1 != index) ? StringUtils.left(returnUrl, index) : returnUrl);
                        request.setSource(temp);
                    }
                    else
                    {
                        // Fallback
                        request.setSource(StringUtils.literal("url"));
                    }
                }

                // Copy the flags, return urls and callback data to the request
                request.setProperty(281474976710659L, new Long(flags));

                if (!StringUtils.isEmpty(returnUrl))
                {
                    request.setProperty(281474976710657L, returnUrl);
                }

                if (!StringUtils.isEmpty(returnCancelUrl))
                {
                    request.setProperty(281474976710658L, returnCancelUrl);
                }

                if (!StringUtils.isEmpty(callbackPackage))
                {
                    request.setProperty(281474976710660L, callbackPackage);
                }
                if (!StringUtils.isEmpty(callbackAction))
                {
                    request.setProperty(281474976710661L, callbackAction);
                }

                if (!StringUtils.isEmpty(launchMode))
                {
                    request.setProperty(281474976710662L, launchMode);
                }

                if (!StringUtils.isEmpty(context))
                {
                    request.setProperty(281474976710663L, context);
                }
            }
            // This may still be null when the URL supplied nothing usable.
            ret = request;
        }
        return ret;
    }

    /**
     * Returns null for empty or blank input, for text starting with '/', for a host with no '.',
     * and when the part after the last '.' is shorter than two characters. Only the text before
     * the first '/' is kept, and "api." is added unless already present, case sensitively.
     * Example: " example.com/path " gives "api.example.com", "host.c" gives null and "host.co"
     * gives "api.host.co".
     */
    public static String toApiHost(String text)
    {
        // Transform host -> api.host
        String ret = null;
        if (StringUtils.isEmpty(text))
        {
            // No input
        }
        else
        {
            // Empty string is not valid
            ret = text.trim();
            if (StringUtils.isEmpty(ret))
            {
                ret = null;
            }
            else
            {
                // Ok can we start parsing on the host?
                int lhs = ret.indexOf('/');
                if (0 == lhs)
                {
                    // Nope, host starts with / so obviously this isn't valid
                    ret = null;
                }
                else
                {
                    if (-1 != lhs)
                    {
                        // Keep only the host portion
                        ret = StringUtils.left(ret, lhs);
                    }

                    // Extract host parts
                    char[] chars = ret.toCharArray();
                    int len = ret.length();

                    // Walk back looking for the dot
                    lhs = -1;
                    for (int index = len - 1; index >= 0; --index)
                    {
                        if ('.' == chars[index])
                        {
                            lhs = index;
                            break;
                        }
                    }
                    if (-1 != lhs)
                    {
                        // Ok make sure the part beyond the dot is some sort of a domain
                        if ((len - lhs) > 2)
                        {
                            // Ok add a heading "api." which reflects this looks valid
                            if (!ret.startsWith("api."))
                            {
                                ret = "api." + ret;
                            }
                        }
                        else
                        {
                            ret = null;
                        }
                    }
                    else
                    {
                        ret = null;
                    }
                }
            }
        }

        return ret;
    }

    // Parse a recipients array of objects
    private static CopyableVector<TicketEntry> parseRecipients(Document doc)
    {
        // Deal with [{ *recipients* }]
        CopyableVector<TicketEntry> ret = null;
        if (null == doc)
        {
            // Nothing to parse
        }
        else
        {
            int count = doc.length();
            // Only a document whose size() is 1 and whose length is non-zero is read. Each element
            // must have size() 2 and a non-empty "type"; otherwise it is skipped. A non-null but
            // empty vector can result, and build then creates no request for it.
            if ((1 != doc.size()) || (0 == count))
            {
                // Not an array or empty
            }
            else
            {
                // Try to extract recipients
                ret = new CopyableVector<TicketEntry>(count);
                for (int loop = 0; loop < count; ++loop)
                {
                    Document obj = doc.getObjectAt(loop);
                    if (2 != obj.size())
                    {
                        // Skip
                    }
                    else
                    {
                        TicketEntry item = null;
                        String type = obj.getString(StringUtils.literal("type"));
                        if (StringUtils.isEmpty(type))
                        {
                            // Skip
                        }
                        else
                        {
                            // Invite.create may return null, and that element is then dropped.
                            item = Invite.create(Invite.parseType(type), obj.getString(StringUtils.literal("subtype")), obj.getString(StringUtils.literal("name")), obj.getString(StringUtils.literal("address")));
                            if (item != null)
                            {
                                if (obj.getBoolean(StringUtils.literal("create_only")))
                                {
                                    boolean createOnly = obj.hasKey(StringUtils.literal("create_only"));
                                    ((Invite)item).setVerified(createOnly);
                                }
                                item.setBrand(obj.getString(StringUtils.literal("brand")));
                                item.setReference(obj.getString(StringUtils.literal("reference")));
                                Ticket invite = null;
                                Document request = obj.getObject(StringUtils.literal("request"));
                                // A nested "request" object becomes a ticket built from its
                                // duration, message and destination. Its own recipients are parsed
                                // recursively under the same rules, so nesting can go deeper.
                                if (request != null && 2 == request.size())
                                {
                                    invite = Factory.createTicket((int)(request.getLong(StringUtils.literal("duration"))), request.getString(StringUtils.literal("message")), parseDestination(request.getObject(StringUtils.literal("destination"))));
                                    String name = request.getString(StringUtils.literal("name"));
                                    if (!StringUtils.isEmpty(name))
                                    {
                                        invite.setName(name);
                                    }
                                    CopyableVector<TicketEntry> recipients = parseRecipients(request.getObject(StringUtils.literal("recipients")));
                                    int length, idx = ((null != recipients) ? recipients.size() : 0);
                                    for (length = 0; length < idx; ++length)
                                    {
                                        TicketEntry tempItem = recipients.elementAt(length);
                                        invite.addInvite(tempItem);
                                    }
                                }
                                if (null != invite)
                                {
                                    item.setTicket(invite);
                                }
                                ret.addElement(item);
                            }
                        }
                    }
                }
            }
        }
        return ret;
    }

    private static Document parseJson(String text)
    {
        // Empty text gives null without calling the JSON parser; otherwise the parser's result,
        // possibly null, is returned.
        return (StringUtils.isEmpty(text)) ? null : Json.parse(text);
    }

    private static Place parseDestination(Document doc)
    {
        // Deal with { 'name': ?, 'latitude': ?, 'longitude': ? }
        Place ret = null;
        // The document must have size() 2, and a place that fails isValid is discarded, so null
        // means missing or unusable.
        if ((null != doc) && (2 == doc.size()))
        {
            ret = Factory.createPlace(doc.getDouble(StringUtils.literal("latitude")), doc.getDouble(StringUtils.literal("longitude")), doc.getString(StringUtils.literal("name")));
            if (!ret.isValid())
            {
                ret = null;
            }
        }
        return ret;
    }

    String server;
    String initialNickname;
    String initialAvatar;
    String screen;
    String logLevel;
    CopyableVector<String> groups;
    CopyableVector<String> inviteCodes;
    String viewer;
    /**
     * Filled from the "recipients" pair; build moves these entries into the request and then
     * clears the field.
     */
    private CopyableVector<TicketEntry> recipients;
    private Place destination;
    private String source;
    private String name;
    private String query;
    private String returnUrl;
    private String returnCancelUrl;
    private String callbackPackage;
    private String callbackAction;
    private String launchMode;
    /**
     * Set by the "flags" pair and always written to the request in build, defaulting to 0.
     */
    private long flags;
    private String context;

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    /** No licence key is derived here: start() refuses to run without one (a licence check stays in force). */
    public static String extractKey(String consumerKey) { return null; }
    // briroto-gen end
}
