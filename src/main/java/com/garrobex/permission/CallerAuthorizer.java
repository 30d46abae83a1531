package com.garrobex.permission;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Binder;
import android.util.Log;

import java.util.HashSet;

/**
 * The class keeps a set of caller UIDs that passed a check. The set is cleared whenever the
 * package name changes.
 */
@SuppressWarnings("unused")
public final class CallerAuthorizer
{

    private ChangeObserver observer;
    private HashSet<Integer> uids;

    protected Context context;
    protected String packageName;

    /**
     * Create a new CallerAuthorizer with the provided context.
     *
     * @param context of calling package
     */
    public CallerAuthorizer(Context context)
    {
        this.uids = new HashSet<Integer>();
        this.setContext(context);
    }

    private synchronized void setContext(Context context)
    {
        this.context = context;
        if (context != null)
        {
            // The observer is created only when a context is supplied.
            this.observer = new ChangeObserver(this);
        }
    }

    public final synchronized void setPackageName(String name)
    {
        // Reusing the same name keeps the cache. A different name clears it, because the cached
        // UIDs passed checks for the old name.
        if (this.packageName == null || !this.packageName.equals(name))
        {
            this.packageName = name;
            this.uids.clear();
        }
    }

    public final String getPackageName()
    {
        return this.packageName;
    }

    /**
     * Checks whether the caller is this application itself, or shares a signature
     * with this application. A matching caller UID is recorded.
     *
     * @return true if the caller is this application or has the same signature
     */
    public final boolean isCallerSameSignature()
    {
        int uid = getCallerUid();
        int selfUid = android.os.Process.myUid();

        boolean ans = false;
        PackageManager pm = this.context.getPackageManager();

        // If we have UID
        if (uid >= 0)
        {
            // We know it is same self package
            if (uid == selfUid)
            {
                // The own UID returns true without being added to the cache.
                ans = true;
            }
            else
            {
                try
                {
                    // -- Obtain self packaging information, buried in the signature.
                    PackageInfo myPkgInfo = pm.getPackageInfo(this.context.getPackageName(), PackageManager.GET_SIGNATURES);

                    // -- Extract all packages in the caller UID, and compare them
                    // one by one to see if any of them match this package
                    String[] otherPkgs = pm.getPackagesForUid(uid);
                    for (String otherPkg : otherPkgs)
                    {
                        PackageInfo otherPkgInfo = pm.getPackageInfo(otherPkg, PackageManager.GET_SIGNATURES);
                        // One shared signature between any package of the caller UID and this
                        // package is enough.
                        for (Signature sig1 : otherPkgInfo.signatures)
                        {
                            for (Signature sig2 : myPkgInfo.signatures)
                            {
                                if (sig1.equals(sig2))
                                {
                                    // A match by signature caches the UID before returning.
                                    return addUid(uid);
                                }
                            }
                        }
                    }
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    ans = false;
                }
            }
        }

        return ans;
    }

    /**
     * If the caller application is authorized based on the provided record.
     *
     * @param record AuthorizationRecord used to determine whether the caller
     * application is authorized
     * @return If the caller application is authorized
     */
    public final boolean isAuthorized(AuthorizationRecord record)
    {
        boolean ans = true;

        // -- If there is no package name, no need to continue.
        if (this.packageName.isEmpty())
        {
            return false;
        }

        // -- Obtain the caller UID.
        int uid = getCallerUid();

        // -- If we don't have the UID, this might be a fake call
        if (uid < 0)
        {
            throw new SecurityException("Cannot determine UID of caller.");
        }

        // -- UID 0 is allowed regardless.
        if (uid == 0)
        {
            // UID 0 is accepted without being cached.
            return true;
        }

        try
        {
            Log.d(this.getClass().getName(),
                "Received from UID: " + uid + ", I am UID: " + android.os.Process.myUid());

            // -- Extract all packages in the caller UID, and compare them
            // one by one to see if any of them match.
            PackageManager pm = this.context.getPackageManager();
            // For an unknown UID this is null; the resulting exception is caught below and returns
            // false.
            String[] otherPkgs = pm.getPackagesForUid(uid);

            boolean matched = false;
            for (String otherPkg : otherPkgs)
            {
                PackageInfo pkgInfo = pm.getPackageInfo(otherPkg, PackageManager.GET_SIGNATURES);

                // -- First we need to compare the package name with the record.
                if (record.isPackageMatch(otherPkg))
                {
                    for (Signature sig : pkgInfo.signatures)
                    {
                        // -- Then we check if the record has such permission.
                        if (record.hasPermission(this.packageName))
                        {
                            if (record.isDevelopmentEnabled())
                            {
                                if (record.isDeviceMatch()) matched = true;
                            }
                            else
                            {
                                if (record.matchesSignature(sig)) matched = true;
                            }
                        }

                        // -- If matched then we can safely break.
                        if (matched)
                        {
                            break;
                        }
                    }
                }

                // -- If matched then we can safely break
                if (matched)
                {
                    break;
                }
            }

            // -- Nothing was matched, can't be authorized.
            if (!matched)
            {
                ans = false;
            }
        }
        catch (Exception e)
        {
            // -- something went wrong in here, not authorized.
            Log.d(this.getClass().getName(), "Exception: "
                    + e.getClass().getSimpleName());
            // Exceptions raised by the record during verification also end here, as not
            // authorized.
            return false;
        }

        // -- If the caller package passed the check, add a recorded entry for faster search
        // next time for this same caller.
        if (ans)
        {
            // addUid always returns true, so ans stays true.
            ans = addUid(uid);
        }

        return ans;
    }

    /**
     * The UID set is only touched under this instance's lock.
     */
    private synchronized boolean addUid(int uid)
    {
        this.uids.add(uid);
        return true;
    }

    final synchronized boolean containsUid(int uid)
    {
        return this.uids.contains(uid);
    }

    final synchronized boolean removeUid(int uid)
    {
        return this.uids.remove(uid);
    }

    // -- XXX: Hack to get the calling UID in the correct scenarios.
    public static int getCallerUid()
    {
        // The result is 0 as a pass marker, -1 when the caller is unknown, or otherwise the binder
        // caller's UID. A root binder caller also yields 0.
        int uid = 0;
        int myUid = android.os.Process.myUid();
        int binderUid = Binder.getCallingUid();

        // -- Calling UID is same as our UID.  If a ContentResolver class is in the
        // stackframe, the call is treated as trusted and 0 is returned.
        if (myUid == binderUid)
        {
            Throwable e = new Throwable();
            e.fillInStackTrace();
            StackTraceElement[] stackTrace = e.getStackTrace();
            boolean found = false;

            for (int i = 0; i < stackTrace.length; i++)
            {
                String str = stackTrace[i].getClassName();

                // Only the exact ContentResolver class name counts; subclasses on the stack do
                // not.
                if (str.equals(ContentResolver.class.getName()))
                {
                    found = true;
                    break;
                }
            }

            // -- We can't determine the caller UID, so we return -1 to make sure
            // the caller knows something is wrong.
            if (!found)
            {
                uid = -1;
            }
        }
        else
        {
            // -- Return the caller.
            uid = binderUid;
        }

        return uid;
    }
}
