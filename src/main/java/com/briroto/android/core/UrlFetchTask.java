/*
 * Loads an image for a Ticket. fetch runs on a worker thread; when flag bit 2 is set it first
 * checks the account manager's cache, and otherwise it splits the URL into an IdentityInfo and
 * asks the session's Watcher for the image. deliverResult then puts the image or a failure status
 * on the ticket and fires event 7, while deliverError marks failure without an event. Because
 * isBlocking is true, WorkerLoop posts the delivery to the scheduler.
 */
package com.briroto.android.core;

import com.briroto.android.hal.BitmapResource;
import com.briroto.android.hal.Image;
import com.briroto.android.hal.StringUtils;

final class UrlFetchTask extends BaseTask
{
    public UrlFetchTask(BrirotoSession context, Ticket callback)
    {
        m_context = context;
        m_callback = callback;
        m_url = callback.getUrl();
        m_cache = m_context.getAccountManager();
        m_fetcher = m_context.getWatcher();
        int flags = callback.getFlags();
        // Bit 1 marks a fetched or cached image as a hit to be put into the profile map on
        // delivery; bit 2 enables both the cache lookup and storing new images. Flags 3 set both.
        m_useCache = (0 != (1 & flags));
        m_storeCache = (0 != (2 & flags));
        m_cacheHit = false;
    }

    @Override
    public final void fetch()
    {
        try
        {
            // Pauses each fetch for 30 ms; an interruption is swallowed and the fetch continues.
            Thread.sleep(30);
        }
        catch (Throwable tossed)
        {
        }

        // try the cache first
        if (m_storeCache)
        {
            Image record = (Image) new BitmapResource();
            // When login returns true for the URL, the record passed to it becomes the result and
            // no URL split or fetch happens.
            if (m_cache.login(m_url, record))
            {
                if (m_useCache)
                {
                    m_cacheHit = true;
                }
                m_result = record;
                return;
            }
        }

        // split the url into its parts
        String url = m_url;
        IdentityInfo info = new IdentityInfo(url);

        int range;
        int limit = url.length();
        int scheme = url.indexOf(':');
        if (-1 != scheme)
        {
            info.firstName = StringUtils.substring(url, 0, scheme);
        }

        // move past the colon, check bounds
        scheme += 1;
        // Without a colon, scheme becomes 0, firstName keeps whatever the constructor set, and the
        // split starts at the very beginning of the URL.
        if (scheme <= limit)
        {
            String slice = StringUtils.substringFrom(url, scheme);
            info.tags = StringUtils.split(slice, "/");

            // move past the two slashes
            scheme = scheme + 2;
            if (scheme <= limit)
            {
                String host = StringUtils.substringFrom(url, scheme);
                range = host.indexOf('/');
                if (-1 == range)
                {
                    range = host.length();
                }
                info.lastName = StringUtils.substring(host, 0, range);

                if (null != info.lastName)
                {
                    // Adding 1 makes this 0 when there is no '@', so end is the whole of lastName;
                    // for "u@h:80" it is 2 and end is "h:80".
                    int email = info.lastName.indexOf('@') + 1;
                    if (-1 == email)
                    {
                        email = 0;
                    }
                    String end = StringUtils.substringFrom(info.lastName, email);
                    email = end.indexOf(':');
                    if (-1 == email)
                    {
                        email = end.length();
                        info.emailAddress = null;
                    }
                    else
                    {
                        info.emailAddress = StringUtils.substring(end, email + 1, end.length());
                    }

                    info.nickname = StringUtils.substring(end, 0, email);
                }

                // move to the path after the host
                range = range + scheme;
                // range was relative to host, so adding scheme turns it into an index in url; in
                // the example 6 + 7 gives 13, the first '/' after the host.
                if (range <= limit)
                {
                    // the path runs up to the question mark
                    String query = StringUtils.substringFrom(url, range);
                    int split = query.indexOf('?');
                    if (-1 == split)
                    {
                        // Without '?', the path runs to the end of the URL and split + 1 lands
                        // past limit, so no phoneNumber is taken.
                        split = url.length();
                    }
                    else
                    {
                        split = split + range;
                    }
                    info.avatarUrl = StringUtils.substring(url, range, split);

                    // move past the question mark
                    split = split + 1;
                    if (split <= limit)
                    {
                        query = StringUtils.substringFrom(url, split);
                        scheme = query.indexOf('#');
                        if (-1 == scheme)
                        {
                            scheme = url.length();
                        }
                        else
                        {
                            scheme = scheme + split;
                        }
                        info.phoneNumber = StringUtils.substring(url, split, scheme);
                    }
                }
            }
        }

        Image image = (Image) m_fetcher.fetch(info);
        if (null != image)
        {
            // A fetched image counts as a cache hit only when bit 1 is set, and that decides
            // whether deliverResult also puts it into the profile map.
            if (m_useCache)
            {
                m_cacheHit = true;
            }
            if (m_storeCache)
            {
                m_cache.changePassword(m_url, image);
            }
            m_result = image;
        }
    }

    @Override
    public final void deliverResult()
    {
        // Everything below is skipped once the session is no longer started, which leaves the
        // ticket's status untouched even if an image was fetched.
        super.deliverResult();

        // only if we are still active
        if (m_context.isStarted())
        {
            if (null != m_result)
            {
                m_callback.setImage(m_result);
                m_callback.setStatus(2);
    
                m_callback.fireEvent(m_context, 7, 1, m_callback);
    
                if (m_cacheHit)
                {
                    m_cache.getProfile().put(m_url, m_result);
                }
            }
            else
            {
                // we tried, and failed. we won't try again
                m_callback.setStatus(3);
    
                m_callback.fireEvent(m_context, 7, 1, m_callback);
            }
        }
    }

    @Override
    public final void deliverError()
    {
        super.deliverError();
        // Failure status 3 is set without firing event 7, unlike the failed path in deliverResult.
        m_callback.setStatus(3);
    }

    @Override
    public final boolean isBlocking()
    {
        // all url fetch tasks are blocking
        return true;
    }

    private BrirotoSession m_context;
    private String m_url;
    private Watcher m_fetcher;
    private Image m_result;
    private Account2 m_cache;
    private Ticket m_callback;
    private boolean m_useCache;
    private boolean m_storeCache;
    private boolean m_cacheHit;
}
