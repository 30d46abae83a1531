/*
 * Server-side dispatch for CommonService. asInterface chooses between the local object and a proxy
 * for a binder, and onTransact decodes incoming transactions into registerCallbacks calls, which
 * subclasses implement. The descriptor strings here must match those in CommonServiceProxy and
 * StatusCallbacksStub, or the enforceInterface checks throw.
 */
package com.google.android.gms.cipher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CommonServiceStub extends Binder
        implements CommonService
{

    public static CommonService asInterface(IBinder ibinder)
    {
        CommonService commonservice;
        if(ibinder == null)
            commonservice = null;
        else
        {
            IInterface iinterface = ibinder.queryLocalInterface("com.google.android.gms.common.internal.service.ICommonService");
            // Uses the local object when the binder was attached in this process under this
            // descriptor; otherwise it wraps the binder in a CommonServiceProxy.
            if(iinterface != null && (iinterface instanceof CommonService))
                commonservice = (CommonService)iinterface;
            else
                commonservice = new CommonServiceProxy(ibinder);
        }
        return commonservice;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
    {
        boolean flag = true;
        switch (code)
        {
            // Answers a descriptor query by writing the interface string into reply.
            case 1598968902:
                reply.writeString("com.google.android.gms.common.internal.service.ICommonService");
                break;
            case 1:
                data.enforceInterface("com.google.android.gms.common.internal.service.ICommonService");
                IBinder ibinder = data.readStrongBinder();
                StatusCallbacks statuscallbacks;
                if(ibinder == null)
                    statuscallbacks = null;
                else
                {
                    // The same choice between local object and proxy as in asInterface, made here
                    // for the callbacks binder sent by the caller.
                    IInterface iinterface = ibinder.queryLocalInterface("com.google.android.gms.common.internal.service.ICommonCallbacks");
                    if(iinterface != null && (iinterface instanceof StatusCallbacks))
                        statuscallbacks = (StatusCallbacks)iinterface;
                    else
                        statuscallbacks = new StatusCallbacksProxy(ibinder);
                }
                registerCallbacks(statuscallbacks);
                break;
            default:
                // Codes other than these two are left to Binder's default handling.
                flag = super.onTransact(code, data, reply, flags);
                break;
        }
        return flag;
    }
}
