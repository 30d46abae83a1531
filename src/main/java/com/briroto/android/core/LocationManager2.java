package com.briroto.android.core;

import android.content.Context;

import com.facebook.ads.internal.j.BrirotoEvent;
import com.facebook.ads.internal.j.Ticket;
import com.briroto.android.common.ItemList;
import com.briroto.android.common.Metrics;
import com.briroto.android.common.Relay;
import com.briroto.android.common.Waypoint;
import com.briroto.android.hal.DeviceUtils;
import com.briroto.android.hal.HalFactory;
import com.briroto.android.hal.LocationProvider;
import com.briroto.android.hal.LocationProviderFuse;
import com.briroto.android.hal.Platform;
import com.briroto.android.hal.StringUtils;

/*package*/
final class LocationManager2
    implements Navigator
{
    /**
     * Starts stopped, with the filter on, no profile selected and state 1, so the first different
     * status passed to dispatch() is reported.
     */
    public LocationManager2()
    {
        m_activeTickets = 0;
        m_smartFilter = true;
        m_firstValidIntent = false;
        m_locationState = 1;
        
        m_locationRunning = false;
        m_sink = new CommonSink(StringUtils.intern("LocationManager"));

        // Create profiles
        resetProfiles();

        // Default maximum accuracy
        m_maxAccuracy = 200.0;
    }
    
    @Override
    public com.briroto.android.common.Copyable getBestLocation()
    {
        // The fallback is tried only while a session is set, and the provider's state must pass
        // the same filter as live updates.
        com.briroto.android.common.Copyable location = m_location;
        if ((null == location) && (null != m_session))
        {
            // Fall back to the provider's last location if it passes the filter
            location = m_provider.getState();
            if (!isAcceptable(location))
            {
                location = null;
            }
        }
        return location;
    }

    @Override
    public void setLocationProvider(com.briroto.android.common.Controller controller)
    {
        if (null != controller)
        {
            // Read before stopTracking clears the flag, so tracking can resume on the new
            // provider.
            final boolean isRunning = m_locationRunning;
            if (null != m_provider)
            {
                stopTracking(false);
                // Detaches the old provider so it no longer calls back here.
                m_provider.addObserver(null);
            }
            
            m_provider = controller;
            // The new provider is stopped first; it starts again below only if tracking was
            // running before the swap.
            m_provider.stop();
            m_provider.addObserver(StringUtils.wrap(this));
            
            // Forced so the new provider receives the current profile even when the index is
            // unchanged.
            updateProfile(true);
                 
            if (isRunning)
            {
                startTracking();
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        m_smartFilter = enabled;
    }

    @Override
    public boolean isEnabled()
    {
        return m_smartFilter;
    }

    @Override
    public void setListener(BrirotoSession session)
    {
        // Must run before any method that reads m_session, m_timer or m_share.
        m_session = session;
        m_timer = m_session.getTimer();
        m_share = (ShareController2)m_session.getShareController();
        m_listener = new SessionLocationListener();
        
        // Listen to the session data until cleared
        SessionData data = m_session.getData();
        data.addListener(m_listener);
        
        // Create the location providers
        Platform platform = m_session.getPlatform();
        Context context = platform.getContext();
        setLocationProvider((LocationProviderFuse.isSupported(context)) ?
                        new LocationProviderFuse(context) : new LocationProvider(context));
        
        // Create the intent queue
        Relay provider = (data.isActive()) ?
                         new RetryQueue(m_session.getWorker()) : HalFactory.createLocationProvider(platform.getContext());
        
        // Transfer current list if it exists
        ItemList<Waypoint> points = null;
        // Waypoints carry over from the previous queue, whose subscriber is cleared first.
        if (null != m_intentQueue)
        {
            m_intentQueue.addSubscriber(null);
            points = m_intentQueue.getItems();
        }
        m_intentQueue = provider;
        m_intentQueue.addSubscriber(StringUtils.wrap(this));
        if (null != points)
        {
            m_intentQueue.setItems(points);
        }
        
        // Pass on the last location if it exists
        if (null != m_location)
        {
            m_intentQueue.setLocation(m_location);
        }
    }

    @Override
    public void clearRoute()
    {
        // Reverses setListener; m_session must still be set here because stopTracking(true)
        // dispatches with it.
        SessionData data = m_session.getData();
        data.removeListener(m_listener);
        m_listener = null;
        
        stopTracking(true);

        resetProfiles();
        
        m_sink.clearListeners();
        m_share = null;
        m_timer = null;
        m_session = null;
    }

    @Override
    public void startNavigation() 
    {
        updateProfile(false);
    }

    @Override
    public void stopNavigation() 
    {
        // On iOS the restart is skipped unless location is allowed; other platforms always restart
        // when running.
        if (!DeviceUtils.getPlatform().equals("ios") || m_session.isLocationAllowed())
        {
            if (m_locationRunning)
            {
                // Disable watching for location updates while stopped
                stopTracking(false);

                // Restart watching for location updates
                startTracking();
            }
        }
    }
    
    @Override
    public void addWaypoint(Waypoint item)
    {
        m_intentQueue.add(item);
    }
    
    @Override
    public void removeWaypoint(Waypoint item)
    {
        m_intentQueue.remove(item);
    }
    
    @Override
    public void setVisible(boolean visible)
    {
        // Ignored before setListener and after clearRoute.
        if (null != m_session)
        {
            updateRunState(visible);
            updateProfile(false);
        }
    }

    @Override
    public com.briroto.android.common.Controller getController()
    {
        return m_provider;
    }

    private void updateRunState(boolean visible)
    {
        // Start looking for location updates if sharing and either tickets are active or visible, otherwise disable again
        int mode = (m_profile != null) ? m_profile.getHeight() :
                                         (m_session.isLocationAllowed() ? 0 : 1);
        // Mode 0 comes from the profile's timeout, or, with no profile, from location being
        // allowed. Tracking runs only when sharing, and either mode is 0 with active tickets or
        // visible is true.
        if (m_share.isLocationSharing() && (((0 == mode) && (m_activeTickets > 0)) || visible))
        {
            startTracking();
        }
        else
        {
            stopTracking(true);
        }
    }

    private void startTracking()
    {
        // Repeated starts do nothing.
        if (!m_locationRunning)
        {
            m_locationRunning = true;
            Logger2.log(3, "[LocationManager] Started");
            m_provider.start();
            m_intentQueue.setLocation(m_location);
        }
    }

    private void stopTracking(boolean resetProvider)
    {
        if (m_locationRunning)
        {
            m_locationRunning = false;
            Logger2.log(3, "[LocationManager] Stopped");
            m_provider.stop();
            
            // Dropping the last location means the next point gets the age check instead of the
            // distance and speed checks.
            m_location = null;
            m_firstValidIntent = false;

            // Send out event
            if (resetProvider)
            {
                // Event 512 fires only when asked; provider swaps and restarts stop silently.
                dispatchEvent(m_session, 8, 512, null);
            }
        }
    }

    private void resetProfiles()
    {
        // An empty list makes updateProfile do nothing until initProfiles fills it.
        m_profiles = new com.briroto.android.hal.CopyableVector<com.briroto.android.common.Metrics>();
        m_profileIdx = -1;
        m_profile = null;
    }
    
    @Override
    public void initProfiles()
    {
        // Populate profile settings if need to
        if (0 == m_profiles.size())
        {
            // Profiles are created by index 0 to 3, so each one's position matches its index.
            for (int ii = 0 ; ii < 4; ++ii)
            {
                m_profiles.addElement(LocationProvider.createSettings(ii));
            }
            updateProfile(true);
        }
    }
    
    @Override
    public boolean setProfile(com.briroto.android.common.Metrics settings)
    {
        // Validate input
        int idx = settings.getWidth();
        // A profile's width is its index; out-of-range indexes are rejected with no change.
        if ((idx < 0) || (idx >= m_profiles.size()))
        {
            return false;
        }

        // If setting current profile then need to restart location manager
        m_profiles.setElementAt(settings, idx);
        if (idx == m_profileIdx)
        {
            // Only a changed current profile is reapplied; other slots take effect when selected.
            if ((null == m_profile) || !m_profile.equals(settings))
            {
                m_profile = settings;
                applyProfile();
            }
        }
        
        return true;
    }

    private void updateProfile(boolean force)
    {
        if (m_profiles.size() != 0)
        {
            int profileIdx;

            // Determine what profile to use (3 is the most active, 0 the idle one)
            TicketManager session = (TicketManager)m_session.getSession();
            // Tickets take precedence over location permission; without tickets, allowed location
            // gives 1 and otherwise 0.
            if (session.hasTickets(false))
            {
                // Check for active tickets
                if (session.isActive())
                {
                    profileIdx = 3;
                }
                else
                {
                    if (m_session.isLocationAllowed() && (m_activeTickets > 0))
                    {
                        profileIdx = 3;
                    }
                    else
                    {
                        // Check for high priority flag
                        if (m_share.getSettings().isHighPriority())
                        {
                            profileIdx = 3;
                        }
                        else
                        {
                            profileIdx = 2;
                        }
                    }
                }
            }
            else if (m_session.isLocationAllowed())
            {
                profileIdx = 1;
            }
            else
            {
                profileIdx = 0;
            }

            // Save the new profile
            if ((profileIdx != m_profileIdx) || force)
            {
                Logger2.log(3, "[LocationManager.updateProfile] New profile: " + StringUtils.toName(profileIdx));
                m_profileIdx = profileIdx;
                m_profile = m_profiles.elementAt(m_profileIdx);
                applyProfile();

                // Send out events
                m_session.getEvents().record(StringUtils.intern("location"), StringUtils.intern("profile"), StringUtils.toName(profileIdx));
                ((ShareController2)m_session.getShareController()).setTicket((Ticket)null);
                dispatchEvent(m_session, 8, 256, m_profile);
            }
        }
    }

    private void applyProfile()
    {
        // Update the location source by request
        updateRunState(m_session.isPaused());

        // Setup the new settings
        m_provider.setProfile(m_profile);
        
        // Determine the max accuracy
        double region = 100.0;
        // Max accuracy is twice the first of ratio or scale above 100, otherwise 200; e.g. ratio 0
        // and scale 150 give 300.
        Metrics profile = m_profile;
        if (null != profile)
        {
            region = profile.getRatio();
            if (!(region > 100.0))
            {
                region = profile.getScale();
                if (!(region > 100.0))
                {
                    region = 100.0;
                }
            }
        }
        m_maxAccuracy = (region <= 100.0) ? 200.0 : (region * 2.0);
    }
    
    @Override
    public void addListener(com.briroto.android.common.Copyable interval)
    {
        // Set only once an update passes the filter, so updates get the age check until then.
        boolean acceptable = isAcceptable(interval);
        if (acceptable)
        {
            m_firstValidIntent = true;
        }
        handleLocation(interval, acceptable);
    }

    @Override
    public void dispatch(int status)
    {
        // Repeated status values are ignored, and nothing is sent without a session.
        if ((null != m_session) && (status != m_locationState))
        {
            // Save the status
            m_locationState = status;

            // Send out event
            dispatchEvent(m_session, 8, 1, null);
            
            // Send out log event
            String name;
            // Status 1 and any unknown value are logged as undetermined.
            switch (m_locationState)
            {
            case 2:
                name = StringUtils.intern("denied");
                break;
            case 3:
                name = StringUtils.intern("acquired");
                break;
            case 4:
                name = StringUtils.intern("error");
                break;
            default:
                name = StringUtils.intern("undetermined");
                break;
            }
            m_session.getEvents().record(StringUtils.intern("location"), StringUtils.intern("state"), name);
        }
    }

    @Override
    public void onAdded(Waypoint point)
    {
        if (null != m_session)
        {
            dispatchEvent(m_session, 8, 16, point);
        }
    }

    @Override
    public void onRemoved(Waypoint point)
    {
        if (null != m_session)
        {
            dispatchEvent(m_session, 8, 32, point);
        }
    }
    
    protected final void handleLocation(com.briroto.android.common.Copyable location, boolean acceptable)
    {
        // Only continue if a valid session
        if (null != m_session)
        {
            // Check if on the worker
            if (!m_session.getWorker().isBusy())
            {
                // Repost onto the worker
                Logger2.log(3, "[LocationManager] Worker thread location");
                m_session.getWorker().post(new LocationTask(StringUtils.wrap(this), location, acceptable));
            }
            else
            {
                // If the location is acceptable, set it as the current valid location
                if (acceptable)
                {
                    Logger2.logLocation(location);

                    // Update the current location watched by the session management
                    m_location = location;
                    m_intentQueue.setLocation(m_location);
                    m_session.setDataSource(m_location);
                }
                else
                {
                    // Refresh the session even without a new location
                    m_session.flush();
                }
            }
        }
    }

    private boolean isAcceptable(com.briroto.android.common.Copyable item)
    {
        // Currently don't allow any invalid locations into system
        if ((null == item) || !item.isValid())
        {
            return false;
        }
        
        // If location filter off allow it
        if (!m_smartFilter)
        {
            return true;
        }
        
        // Check accuracy, speed and latency to determine if ok
        Locator loc = (Locator)item;
        // Current timer time is the reference for both the age and the speed checks.
        long locTime = m_timer.getTime();
        
        // Only check accuracy and speed once a location has been received, otherwise check its age
        if (m_firstValidIntent)
        {
            if (null != m_location)
            {
                // Accuracies are compared as whole numbers
                double hacc = (int)loc.getAccuracy();
                double distance = loc.distanceTo(m_location);

                // Reject an inaccurate point whose accuracy disk overlaps the last location's
                boolean overlap = (distance < ((int)m_location.getAccuracy() + hacc));
                // Both conditions are needed; an inaccurate point far enough away is still kept.
                if (hacc > m_maxAccuracy && overlap)
                {
                    Logger2.log(3, "[LocationManager] Bad location (hacc)");
                    return false;
                }

                // Check if new location can even be possible based on max speed accepted and elapsed time
                double maxSpeedMs = 357.6319885253906;
                // Elapsed time runs from the previous accepted location to now, not to this
                // point's own time.
                long timeDelta = locTime - m_location.getTime();
                double actualSpeedMs = 1000.0 * distance / timeDelta;
                if (actualSpeedMs > maxSpeedMs)
                {
                    Logger2.log(3, "[LocationManager] Bad location (cspeed)");
                    return false;
                }
            }
        }
        else
        {
            long locDelay = locTime - loc.getTime();
            if (locDelay > 1800000L)
            {
                Logger2.log(3, "[LocationManager] Old location");
                return false;
            }
        }
        
        // Check if have speed information
        loc.setInterval(locTime);
        float speed = loc.getSpeed();
        // An out-of-range speed doesn't reject the point; requestFix is called and it is still
        // accepted.
        if (speed < 0.0f || speed > 357.632f)
        {
            loc.requestFix();
            Logger2.log(3, "[LocationManager] Invalid speed");
        }
        
        return true;
    }
    
    @Override
    public boolean addListener(BrirotoEvent listener)
    {
        return m_sink.addListener(listener);
    }
    
    @Override
    public boolean removeListener(BrirotoEvent listener)
    {
        return m_sink.removeListener(listener);
    }
    
    @Override
    public ItemList<BrirotoEvent> getListeners()
    {
        // Returns the sink's own list rather than a copy.
        return m_sink.listeners;
    }
    
    @Override
    public void dispatchEvent(com.briroto.android.api.Session session, int type, int code, Object extra)
    {
        m_sink.eventsOccurred(StringUtils.wrap(this), session, type, code, extra);
    }
    
    @Override
    public void dispatchDelayed(long _delay, Object callback)
    {
        m_sink.putValue(_delay, callback);
    }
    
    // Active flag
    private boolean m_locationRunning;
    private int m_locationState;
    private int m_activeTickets;
    private SessionLocationListener m_listener;
    private boolean m_smartFilter;
    private boolean m_firstValidIntent;
    
    // Location profiles
    private com.briroto.android.hal.CopyableVector<com.briroto.android.common.Metrics> m_profiles;
    private int m_profileIdx;
    private com.briroto.android.common.Metrics m_profile;
    
    private com.briroto.android.common.Copyable m_location;
    private com.briroto.android.common.Relay m_intentQueue;
    private double m_maxAccuracy;
    
    private CommonSink m_sink;
    private BrirotoSession m_session;
    private PollTimer m_timer;
    private ShareController2 m_share;
    
    private com.briroto.android.common.Controller m_provider;
}
