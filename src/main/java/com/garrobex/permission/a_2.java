package com.garrobex.permission;

import android.content.Context;

/**
 * The permission check under the short name its callers use; the check itself is
 * PermissionEnforcer's.
 */
public final class a_2
{
    private final PermissionEnforcer enforcer;

    public a_2(Context context, String permission)
    {
        this.enforcer = new PermissionEnforcer(context, permission);
    }

    /**
     * @throws SecurityException if the caller may not be granted access.
     */
    public final void a()
    {
        this.enforcer.checkPermission();
    }
}
