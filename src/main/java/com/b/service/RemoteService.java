package com.b.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * A Binder interface: every call throws RemoteException when the remote process dies or the
 * transaction fails.
 */
public interface RemoteService extends IInterface {
  int notifyStatus(final int flags, final String proxy, final String id) throws RemoteException;
  int checkPermission(final int flags, final String id, final String action) throws RemoteException;
  Bundle callWithArgs(final int flags, final String proxy, final String id, final String permission, final String path) throws RemoteException;
  Bundle callWithPayload(final int flags, final String proxy, final String id, final String payload) throws RemoteException;
  Bundle callWithExtras(final int flags, final String proxy, final String id, final Bundle extras) throws RemoteException;
}
