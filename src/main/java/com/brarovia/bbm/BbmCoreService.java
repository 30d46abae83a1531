/*
 * Bridges an Android app and a native core service. The constructor stores the context, callbacks,
 * home directory and options. The public start, stop and send methods hand off to native methods.
 * The private prv_ helpers give configuration and device facts to the native side and pass its
 * events on to the callbacks. Outgoing messages go into a concurrent queue first and can be read
 * one at a time through prv_getNextMessage. Device facts come from display metrics, telephony, the
 * default locale, Calendar and ConnectivityManager, with empty, null or negative results standing
 * for unavailable data.
 */
package com.brarovia.bbm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.InetAddress;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BbmCoreService {

	/**
	 * With null options the ccl stays 0 and the database key and whitelabel id stay empty;
	 * otherwise all three are copied once, so later setter calls on that options object have no
	 * effect here.
	 */
	public BbmCoreService(Context context, BbmCoreService$Callbacks callbacks, String home_dir, BbmCoreService$Options options) {
        m_context = context ;
        m_callbacks = callbacks ;
        m_homeDir = home_dir ;
        if (options != null) {
            m_ccl = options.m_ccl;
            m_databaseKey = options.m_databaseKey;
            m_whitelabelId = options.m_whitelabelId;
        }            
	}
	
	/**
	 * Replaces the placeholder returned by prv_getAppVersion; the format is not checked.
	 */
	public void setAppVersion(String appVersion) {
	    m_appVersion = appVersion ;	    
	}
	
	public boolean startService() {
	    return prv_startService() ;
	}
	
	public boolean stopService() {
	    return prv_stopService() ;
	}
	
	/**
	 * The message is queued before the native call, so it is already visible to prv_getNextMessage
	 * when the native side is notified; the result is the native return value.
	 */
	public boolean msgToService( BbmCoreService.MessageType msgType, byte[] message ) {
        m_messageQueue.add( new BbmCoreService$Message(this, msgType, message) ) ;
	    return prv_msgToService() ;
	}

	/**
	 * Static, so it works without constructing or starting a service; the result comes straight
	 * from the native encryption.
	 */
	public static boolean encryptFileForRtas(String from, String to, String key) {
	    return prv_encryptFile(from, to, key) ;
	}

    //---------------------------------------------------------------------
    // methods used by BbmCoreService during interactions over the
	// native interface
    //---------------------------------------------------------------------
    private String prv_getHomeDir() { return m_homeDir ; }
    private String prv_getAppVersion() { return m_appVersion ; }    
    private String prv_getDatabaseKey() { return m_databaseKey ; }
    private String prv_getWhitelabelId() { return m_whitelabelId ; }
    
    /**
     * Returns the oldest queued message, or null once the queue is empty.
     */
    private BbmCoreService$Message prv_getNextMessage() { return m_messageQueue.poll() ; }
    private void prv_serviceReady() { m_callbacks.serviceReady() ; }
    private void prv_msgFromService( int msgTypeOrdinal, byte[] message ) { 
        // An ordinal outside 0 to 2 maps to null, and that null is passed to the callback as is.
        BbmCoreService.MessageType msgType = BbmCoreService.MessageType.fromOrdinal(msgTypeOrdinal);
        m_callbacks.msgFromService( msgType, message ) ; 
    }
    private void prv_serviceStopped( boolean restart ) { m_callbacks.serviceStopped( restart ) ; }
    
    private int prv_getDisplayWidth() { 
        // The smaller of width and height is reported as the display width.
        DisplayMetrics dm = m_context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // For example, metrics of 1080x1920 and 1920x1080 both give 1080, so the value does not
        // change with rotation.
        return (width >= height) ? height : width;
    }
    private int prv_getDisplayHeight() { 
        // The larger of width and height is reported as the display height.
        DisplayMetrics dm = m_context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // For the same metrics this gives 1920 in either orientation.
        return (width <= height) ? height : width;
    }
    private int prv_getDisplayDensity() {
        DisplayMetrics dm = m_context.getResources().getDisplayMetrics();
        return dm.densityDpi;
    }
    /**
     * Returns an empty string when no TelephonyManager is available or the service is not of that
     * type.
     */
    private String prv_getUiccHomeCountry() {
        String homeCountry = "";
        try {
            TelephonyManager tm = (TelephonyManager) m_context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                homeCountry = tm.getSimCountryIso();                
            }
        } catch (ClassCastException dne) {
            // fall back to an empty country
        }        
        return homeCountry;
    }    
    /**
     * Uses the same empty-string fallback as the SIM country lookup above.
     */
    private String prv_getUiccHomeCarrier() {
        String homeCarrier = "";
        try {
            TelephonyManager tm = (TelephonyManager) m_context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                homeCarrier = tm.getSimOperatorName();                
            }
        } catch (ClassCastException dne) {
            // fall back to an empty carrier
        }        
        return homeCarrier;
    }
    private String prv_getLocaleCountry() {
        // Only the country part of the default locale is used, e.g. US for en_US; empty if there
        // is no default locale.
        String country = (Locale.getDefault() != null) 
            ? Locale.getDefault().getCountry()
            : "";
        return country;
    }
    private long prv_getCcl() {
        return m_ccl;
    }
    /**
     * The result ranges from 0 to 604799 because Calendar numbers Sunday as 1. A result of -1
     * means the timestamp is out of range, and -2 means a needed field was reported unset.
     */
    private int prv_secondsSinceSunday(String timeZoneName, long timestampSeconds) {
        // seconds since previous Sunday at midnight local time
        // return error if timestamp is outside valid range
        if ((timestampSeconds < 0) || ((timestampSeconds > 9223372036854775L))) {
            return -1;
        }
        // An empty name selects the device's default zone; TimeZone.getTimeZone falls back to GMT
        // for an unrecognised name.
        Calendar cal = (timeZoneName.isEmpty() ? 
                Calendar.getInstance(TimeZone.getDefault(), Locale.US) : 
                Calendar.getInstance(TimeZone.getTimeZone(timeZoneName), Locale.US));
        cal.setTimeInMillis(timestampSeconds * 1000);
        int ret = -2;
        if (cal.isSet(Calendar.DAY_OF_WEEK) &&
            cal.isSet(Calendar.HOUR_OF_DAY) &&
            cal.isSet(Calendar.MINUTE) &&
            cal.isSet(Calendar.SECOND))
        {        
            // Example: Tuesday 13:05:30 gives (3-1)*86400 + 13*3600 + 5*60 + 30 = 219930.
            ret = (cal.get(Calendar.DAY_OF_WEEK)-1)*86400 + cal.get(Calendar.HOUR_OF_DAY)*3600 + cal.get(Calendar.MINUTE)*60 + cal.get(Calendar.SECOND);
        }        
        return ret;
    }
    
    /**
     * Returns null below Lollipop or when there is no active network. Otherwise it returns the DNS
     * servers of every network sharing the active network's type and subtype, then those of each
     * connected VPN, with duplicates kept. Example: Wi-Fi with two servers plus a VPN with one
     * yields three entries, Wi-Fi first.
     */
    @SuppressLint("NewApi")
    private String[] prv_getDnsServers() {
        String[] dnsServers = null;        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager cm = (ConnectivityManager)m_context.getSystemService(Context.CONNECTIVITY_SERVICE);                
            // this is grabbing the current active network.
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            if (activeNetworkInfo != null)
            {
                // match the networks of the same type and subtype as the active one
                Network[] networks = cm.getAllNetworks();
                for (Network nwkInterface: networks) {
                    NetworkInfo info = cm.getNetworkInfo(nwkInterface);
                    // there will be multiple types of wifi, and multiple types of mobile (2g, 3g), so match these.
                    if (info.getType() == activeNetworkInfo.getType() && info.getSubtype() == activeNetworkInfo.getSubtype()) {
                        String[] dnsServersNwk = prv_addDnsServersForNetwork(cm, nwkInterface);
                        // Each matching network's servers are appended after the earlier ones.
                        if (dnsServers != null && dnsServersNwk != null)
                        {
                            // The list grows by copying into a new array; a network without link
                            // properties contributes nothing and leaves the list unchanged.
                            String[] newDnsServerList = new String[dnsServers.length + dnsServersNwk.length];
                            System.arraycopy(dnsServers, 0, newDnsServerList, 0, dnsServers.length);
                            System.arraycopy(dnsServersNwk, 0, newDnsServerList, dnsServers.length, dnsServersNwk.length);
                            dnsServers = newDnsServerList;
                        }
                        else if (dnsServers == null)
                        {
                            dnsServers = dnsServersNwk;
                        }
                    }                        
                }
                
                // now add any VPN dns servers
                networks = cm.getAllNetworks();
                for (Network nwkInterface: networks) {
                    NetworkInfo info = cm.getNetworkInfo(nwkInterface);
                    // A VPN counts only while connected, and its servers always follow those of
                    // the matching networks.
                    if ((info.getType() == ConnectivityManager.TYPE_VPN) && info.isConnected()){
                        String[] dnsServersVpn = prv_addDnsServersForNetwork(cm, nwkInterface);
                        if (dnsServers != null && dnsServersVpn != null)
                        {
                            String[] newDnsServerList = new String[dnsServers.length + dnsServersVpn.length];
                            System.arraycopy(dnsServers, 0, newDnsServerList, 0, dnsServers.length);
                            System.arraycopy(dnsServersVpn, 0, newDnsServerList, dnsServers.length, dnsServersVpn.length);
                            dnsServers = newDnsServerList;
                        }
                        else if (dnsServers == null)
                        {
                            dnsServers = dnsServersVpn;
                        }
                    }                        
                }
            }
        }  
        return dnsServers;
    }
    
    /**
     * Returns null when the network has no link properties, and an empty array when it has no DNS
     * servers; callers treat null as nothing to add.
     */
    @SuppressLint("NewApi")
    private String[] prv_addDnsServersForNetwork(ConnectivityManager cm, Network network) {
        String[] dnsServers = null;
        LinkProperties linkProperties = cm.getLinkProperties(network);
        if (linkProperties != null)
        {
            List<InetAddress> dns = linkProperties.getDnsServers();
            dnsServers = new String[dns.size()];
            int index = 0;
            for (InetAddress addr: dns) {
                // Each address is stored in its textual form, such as a dotted IPv4 string.
                dnsServers[index++] = addr.getHostAddress();
            }
        }
        return dnsServers;
    }
    
    //---------------------------------------------------------------------
    // message channels between the app and the core; the native side
    // passes them by ordinal
    //---------------------------------------------------------------------
    public enum MessageType {
        /**
         * The order fixes the ordinals Core 0, Groups 1 and Ads 2 that cross the native boundary;
         * reordering changes which channel a message is delivered on.
         */
        Core, Groups, Ads;

        static MessageType fromOrdinal(int ordinal) {
            MessageType[] values = values();
            // E.g. 1 gives Groups, while 3 or -1 give null rather than throwing.
            return (ordinal >= 0 && ordinal < values.length) ? values[ordinal] : null;
        }
    }

    //---------------------------------------------------------------------
    // members
    //---------------------------------------------------------------------
    private final Context m_context ;
    private final BbmCoreService$Callbacks m_callbacks ;
    private long m_ccl = 0;
    private final String m_homeDir ;
    /**
     * This placeholder is reported until setAppVersion is called.
     */
    private String m_appVersion = "0.0.0.0";
    private String m_databaseKey = "";
    private String m_whitelabelId = "";
    
    /**
     * A concurrent queue, so messages can be added and polled from different threads without extra
     * locking.
     */
    private ConcurrentLinkedQueue<BbmCoreService$Message> m_messageQueue = new ConcurrentLinkedQueue<BbmCoreService$Message>() ;
    
	/**
	 * Implemented in native code; each returns the success flag passed back by the public
	 * wrappers.
	 */
	private native boolean prv_startService() ;
	private native boolean prv_stopService() ;	
	private native boolean prv_msgToService() ;	
	private static native boolean prv_encryptFile(String from, String to, String key) ;
}
