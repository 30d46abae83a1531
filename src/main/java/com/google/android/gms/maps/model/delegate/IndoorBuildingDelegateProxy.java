/*
 * Client-side Binder proxy for an indoor building: each method packs the interface descriptor into
 * a fresh request parcel, sends it through the stored binder with its own transaction code,
 * rethrows any exception the remote side reported and then reads the result from the reply. The
 * codes 1 to 6 must match the ones the receiving side dispatches on, and both parcels go back to
 * the pool in the finally block even when the call throws.
 */
package com.google.android.gms.maps.model.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

final class IndoorBuildingDelegateProxy
		implements IIndoorBuildingDelegate{

	/**
	 * Binder of the remote object; every call goes through it, and asBinder hands it back
	 * unchanged.
	 */
	private IBinder remote;

	IndoorBuildingDelegateProxy(IBinder remote){
		this.remote=remote;
	}

	@Override
	public final int getActiveLevelIndex() throws RemoteException{
		Parcel _data=Parcel.obtain();
		Parcel _reply=Parcel.obtain();
		int _result;
		try{
			_data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
			// Flags 0 makes this a blocking call, so the reply is filled before transact returns.
			remote.transact(1, _data, _reply, 0);
			// Must come before reading the result: a failure reported by the remote side is
			// rethrown here instead of being misread as an int.
			_reply.readException();
			_result=_reply.readInt();
		}
		finally{
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public final boolean isSameAs(IIndoorBuildingDelegate paramIIndoorBuildingDelegate) throws RemoteException{
		boolean _result=false;
		Parcel _data=Parcel.obtain();
		Parcel _reply=Parcel.obtain();
		try{
			_data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
			// A null delegate is sent as a null binder rather than causing a NullPointerException
			// here.
			_data.writeStrongBinder(paramIIndoorBuildingDelegate!=null?paramIIndoorBuildingDelegate.asBinder():null);
			remote.transact(5, _data, _reply, 0);
			_reply.readException();
			// Booleans travel as ints; any non-zero value, not only 1, counts as true.
			_result=_reply.readInt()!=0?true:false;
		}
		finally{
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public final IBinder asBinder(){
		return remote;
	}

	@Override
	public final int getDefaultLevelIndex() throws RemoteException{
		Parcel _data=Parcel.obtain();
		Parcel _reply=Parcel.obtain();
		int _result;
		try{
			_data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
			remote.transact(2, _data, _reply, 0);
			_reply.readException();
			_result=_reply.readInt();
		}
		finally{
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public final List<IBinder> getLevels() throws RemoteException{
		Parcel _data=Parcel.obtain();
		Parcel _reply=Parcel.obtain();
		try{
			_data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
			remote.transact(3, _data, _reply, 0);
			_reply.readException();
			// The list is built from the reply before the finally block recycles the parcel, so it
			// stays valid after the return.
			return _reply.createBinderArrayList();
		}
		finally{
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final boolean isUnderground() throws RemoteException{
		boolean _result=false;
		Parcel _data=Parcel.obtain();
		Parcel _reply=Parcel.obtain();
		try{
			_data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
			remote.transact(4, _data, _reply, 0);
			_reply.readException();
			_result=_reply.readInt()!=0?true:false;
		}
		finally{
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public final int getLevelCount() throws RemoteException{
		Parcel _data=Parcel.obtain();
		Parcel _reply=Parcel.obtain();
		int _result;
		try{
			_data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
			remote.transact(6, _data, _reply, 0);
			_reply.readException();
			_result=_reply.readInt();
		}
		finally{
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
}
