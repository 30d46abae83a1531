package com.briroto.android.hal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.briroto.android.hal.crypto.Base64Codec;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

public final class DeviceUtils
{
    // The locale at class load.
    private static Locale locale = Locale.getDefault();


    public static String generateUuid()
    {
        return UUID.randomUUID().toString();
    }

    /**
     * The result lies in the range [0, 1).
     */
    public static double nextRandom()
    {
        return Math.random();
    }

    public static long currentThreadId()
    {
        return Thread.currentThread().getId();
    }

    public static String randomHexId()
    {
        Random r = new Random();
        // Always 8 uppercase hex digits; negative values print as two's complement. For example,
        // 255 gives "000000FF" and -1 gives "FFFFFFFF".
        return String.format("%08X", r.nextInt());
    }

    /**
     * Returns the application package.
     */
    public static String getAppPackage(Context context)
    {
        // "unknown_id" is kept if getPackageName throws.
        String res = "unknown_id";
        try
        {
            res = context.getPackageName();
        }
        catch (Throwable t)
        {
        }

        return res;
    }

    /**
     * Returns the application name.
     */
    public static String getAppLabel(Context context)
    {
        String res = "unknown";
        try
        {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            // A label that is not a String fails the cast and leaves "unknown".
            res = (String)pm.getApplicationLabel(info);
        }
        catch (Throwable t)
        {
        }

        return res;
    }

    /**
     * Gets the device application version.
     */
    public static String getAppVersion(Context context)
    {
        // "1.0.0" is returned on any failure.
        String res = "1.0.0";
        try
        {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            res = info.versionName + "." + info.versionCode;
        }
        catch (Throwable t)
        {
        }

        return res;
    }

    /**
     * Returns name of the application store (google or kindleadm).
     */
    public static String getStoreName()
    {
        // The match is exact and case-sensitive on "Amazon".
        return (Build.MANUFACTURER.equals("Amazon"))
                ? "kindleadm"
                : "google";
    }

    public static String getPlatform()
    {
        return "android";
    }

    public static String getOsVersion()
    {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand()
    {
        return Helpers.safeString(Build.BRAND);
    }

    public static String getModel()
    {
        return Helpers.safeString(Build.MODEL);
    }

    public static String getModelName()
    {
        // Returns the same value as getModel.
        return Helpers.safeString(Build.MODEL);
    }

    public static String getLocaleCode()
    {
        // Locale.toString form such as "en_US"; "xx_xx" is returned when there is no default
        // locale.
        String res = "xx_xx";
        final Locale locale = Locale.getDefault();
        if (null != locale)
        {
            res = locale.toString();
        }
        return res;
    }

    public static String getLocaleTag()
    {
        final Locale locale = Locale.getDefault();
        if (null != locale)
        {
            return locale.toString();
        }
        else
        {
            return "xx_xx";
        }
    }

    public static long getTimeZoneOffset()
    {
        // Get the default time zone and return the numbers of seconds offset from GMT
        TimeZone tz = TimeZone.getDefault();
        // The offset includes daylight saving at the current instant. For example, UTC-7 gives
        // -25200000 ms, which becomes -25200 s; the division truncates toward zero.
        long offset = tz.getOffset(System.currentTimeMillis());
        return offset / 1000;
    }

    /**
     * Formats the given timestamp as a UTC date + time string.
     *
     * @param timestamp     timestamp in milliseconds
     *
     * @return              formatted string
     */
    public static String formatTimestamp(long timestamp)
    {
        // Format as a standardized string.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date dateTime = new Date(timestamp);
        return format.format(dateTime);
    }

    /**
     * Calculates the SHA-1 hash of binary data and returns it as an encoded string.
     *
     * @param data      array of input bytes
     *
     * @return          encoded hash value
     */
    public static String sha1(byte [] data)
    {
        // Returns null on any failure, including null data.
        String res = null;

        try
        {
            MessageDigest algorithm = MessageDigest.getInstance("SHA-1");
            algorithm.update(data, 0, data.length);
            byte[] rawBuffer = algorithm.digest();
            res = Base64Codec.encode(rawBuffer, 0);
        }
        catch (Throwable t)
        {
        }

        return res;
    }

    /**
     * Calculates the SHA-1 hash of the UTF-8 bytes of a text string.
     *
     * @param text      text string
     *
     * @return          encoded hash value
     */
    public static String sha1Text(String text)
    {
        String res = null;

        try
        {
            // A null text makes getBytes throw, so the result is null.
            res = sha1(text.getBytes("UTF-8"));
        }
        catch (Throwable t)
        {
        }

        return res;
    }

}
