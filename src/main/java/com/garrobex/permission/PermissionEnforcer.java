package com.garrobex.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

@SuppressWarnings("unused")
public final class PermissionEnforcer
{
    private CallerAuthorizer authorizer;
    private Context context;
    private boolean allowSelf;

    /**
     * Construct an instance of the enforcer object, based on the calling
     * application Context and the permission name to enforce.
     *
     * @param context Context of the calling application.
     * @param permission Permission name to check against. Must not be empty.
     *
     */
    public PermissionEnforcer(Context context, String permission)
    {
        // The name is required because it later becomes a raw resource name and the permission
        // looked up in the record; an empty name could match neither.
        if (TextUtils.isEmpty(permission))
        {
            throw new IllegalArgumentException("Permission name can't be empty");
        }

        this.context = context;
        this.authorizer = new CallerAuthorizer(context);
        // The permission name is stored as the authorizer's package name. Setting it clears any
        // cached UIDs, and isAuthorized uses it as the permission the record must grant.
        this.authorizer.setPackageName(permission);
        this.allowSelf = false;
    }

    /**
     * Enforces the permission check on the calling application.
     * <p>
     * If the caller application has been previously successfully authorized,
     * the check is skipped and the method returns.
     * <p>
     * The method reads the permission record for the caller package from the
     * raw resources of the caller package and uses that to decide if the caller
     * should be granted access to the calling app.
     *
     * @throws SecurityException if the caller application may not be granted access.
     */
    public final synchronized void checkPermission()
    {
        int uid = CallerAuthorizer.getCallerUid();
        // A negative UID falls through to the checks below and throws. UID 0 skips every check. A
        // UID already cached by the authorizer also skips the checks.
        if (uid < 0 ? true : (uid == 0 ? false : !this.authorizer
                .containsUid(uid)))
        {
            uid = CallerAuthorizer.getCallerUid();

            // -- Check if we have UID. If we don't, it is likely a fake call.
            if (uid < 0)
            {
                throw new SecurityException("Can't determine caller's UID");
            }

            // -- If both self allowance and self signature match, we can safely skip the checking.
            if (!this.allowSelf || !this.authorizer.isCallerSameSignature())
            {
                AuthorizationRecord callerRecord;
                String tok = null;

                try
                {
                    // Any lookup or I/O failure is discarded here and ends up as the same "Can't
                    // read permission record" error as a missing resource.
                    tok = readPermissionRecord(uid);
                } catch (Exception e)
                {
                    //nothing
                }

                // Check if we can obtain token from the package.
                if (null == tok)
                {
                    throw new SecurityException("Can't read permission record");
                }

                // Verification errors raised inside the record surface through isAuthorized, which
                // reports them as not authorized.
                callerRecord = new AuthorizationRecord(tok);

                // Check if the calling application is authorized.
                if (!this.authorizer.isAuthorized(callerRecord))
                {
                    throw new SecurityException("Not authorized");
                }
            }
        }
    }

    /**
     * Reads a permission record from a package resource.
     *
     * @param uid UID of the caller.
     * @return - Permission record, or null if not found.
     * @throws PackageManager.NameNotFoundException
     * @throws IOException
     */
    private String readPermissionRecord(int uid) throws PackageManager.NameNotFoundException, IOException
    {
        String resource = this.authorizer.getPackageName();
        String ans = null;

        // Lowercase; Periods become underscores.
        resource = resource.replace(".", "_").toLowerCase();


        PackageManager pm = this.context.getPackageManager();
        // For a UID with no packages this is null, and the loop then throws; checkPermission
        // reports that as an unreadable record.
        String[] packages = pm.getPackagesForUid(uid);

        for (String pkg : packages)
        {
            Resources res = pm.getResourcesForApplication(pkg);

            if (res != null)
            {
                // Zero means this package has no such raw resource. The first package under the
                // UID that has one is used.
                int id = res.getIdentifier(resource, "raw", pkg);

                if (id != 0)
                {
                    ans = readRawResource(id, res);
                    break;
                }
            }
        }

        return ans;
    }

    /**
     * Reads a raw resource from a resource id, given the calling Resource
     * context.
     *
     * @param rid id of the raw resource
     * @param res resources of the package holding the resource
     * @return resource as a String.
     * @throws IOException
     */
    private static String readRawResource(int rid, Resources res)
            throws IOException
    {
        String ans = null;
        InputStream is = null;
        BufferedInputStream bis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;

        try
        {
            is = res.openRawResource(rid);
            bis = new BufferedInputStream(is);
            isr = new InputStreamReader(bis);
            br = new BufferedReader(isr);

            StringBuilder sb = new StringBuilder();
            String line;

            while ((line = br.readLine()) != null)
            {
                // Lines are rejoined with '\n', so any non-empty result ends with '\n' and "\r\n"
                // endings become '\n'. An empty resource yields "".
                sb.append(line).append('\n');
            }

            ans = sb.toString();

        } finally
        {
            // The streams are closed from the outermost wrapper inward.
            if (null != br) br.close();
            if (null != isr) isr.close();
            if (null != bis) bis.close();
            if (null != is) is.close();
        }

        return ans;
    }
}
