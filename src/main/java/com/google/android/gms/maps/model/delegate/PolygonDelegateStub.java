/*
 * Server-side Binder dispatcher for a polygon: asInterface gives callers either the local
 * PolygonDelegate or a PolygonDelegateProxy, and onTransact checks the descriptor, unpacks the
 * arguments, calls the abstract polygon method a subclass supplies and writes a success header
 * plus any result. Point lists and hole lists are the main data crossing the boundary, each with
 * its own parcel layout that the calling side must match.
 */
package com.google.android.gms.maps.model.delegate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public abstract class PolygonDelegateStub
		extends Binder
				implements PolygonDelegate{

	/**
	 * A null binder gives null; a same-process object implementing PolygonDelegate is returned as
	 * is, and any other binder is wrapped in a new proxy.
	 */
	public static PolygonDelegate asInterface(IBinder obj){
		if(obj==null) return null;
		IInterface iin=obj.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
		if((iin!=null)&&(iin instanceof PolygonDelegate)) return (PolygonDelegate)iin;
		return new PolygonDelegateProxy(obj);
	}

	@Override
	public boolean onTransact(int code,Parcel data,Parcel reply,int flags) throws RemoteException{
		boolean _result;

		switch(code){
		// interface descriptor query
		case 1598968902:
			reply.writeString("com.google.android.gms.maps.model.internal.IPolygonDelegate");
			_result=true;
			break;
		case 1:
			// Throws before remove runs if the caller's descriptor token differs from this
			// interface's.
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
			remove();
			reply.writeNoException();
			_result=true;
			break;
		case 2:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
			String _result0=getId();
			reply.writeNoException();
			reply.writeString(_result0);
			_result=true;
			break;
		case 3:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
			// Points arrive as a typed list and are rebuilt element by element through
			// LatLng.CREATOR; the caller has to write them with the matching typed-list call.
			setPoints(data.createTypedArrayList(LatLng.CREATOR));
			reply.writeNoException();
			_result=true;
			break;
		case 4:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
			List<LatLng> _result1=getPoints();
			reply.writeNoException();
			// Written in the same typed-list layout that case 3 reads, so the receiving side can
			// rebuild it with LatLng.CREATOR.
			reply.writeTypedList(_result1);
			_result=true;
			break;
		case 5:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
			// Holes are a list of point lists sent as a generic list, so each element carries its
			// own type tag; this class's class loader is passed so the values inside can be
			// resolved while unmarshalling.
			setHoles(data.readArrayList(getClass().getClassLoader()));
			reply.writeNoException();
			_result=true;
			break;
		case 6:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
			List<List<LatLng>> _result2=getHoles();
			reply.writeNoException();
			// writeList tags every element by type, the layout that case 5 reads back with
			// readArrayList.
			reply.writeList(_result2);
			_result=true;
			break;
		case 7:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
			setStrokeWidth(data.readFloat());
			reply.writeNoException();
			_result=true;
			break;
		case 8:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
			float _result3=getStrokeWidth();
			reply.writeNoException();
			reply.writeFloat(_result3);
			_result=true;
			break;
		case 9:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
			// The colour is carried as a plain int and passed through unchanged.
			setStrokeColor(data.readInt());
			reply.writeNoException();
			_result=true;
			break;
		case 10:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
			int _result4=getStrokeColor();
			reply.writeNoException();
			reply.writeInt(_result4);
			_result=true;
			break;
		case 11:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
			setFillColor(data.readInt());
			reply.writeNoException();
			_result=true;
			break;
		case 12:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
			int _result5=getFillColor();
			reply.writeNoException();
			reply.writeInt(_result5);
			_result=true;
			break;
		case 13:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
			setZIndex(data.readFloat());
			reply.writeNoException();
			_result=true;
			break;
		case 14:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
			float _result6=getZIndex();
			reply.writeNoException();
			reply.writeFloat(_result6);
			_result=true;
			break;
		case 15:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
			setVisible(data.readInt()!=0);
			reply.writeNoException();
			_result=true;
			break;
		case 16:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
			boolean _result7=isVisible();
			reply.writeNoException();
			reply.writeInt(_result7?1:0);
			_result=true;
			break;
		case 17:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
			setGeodesic(data.readInt()!=0);
			reply.writeNoException();
			_result=true;
			break;
		case 18:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
			boolean _result8=isGeodesic();
			reply.writeNoException();
			reply.writeInt(_result8?1:0);
			_result=true;
			break;
		case 19:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
			// The other polygon's binder passes through asInterface, so null stays null and a
			// same-process polygon arrives as the local object.
			boolean _result9=equalsRemote(asInterface(data.readStrongBinder()));
			reply.writeNoException();
			reply.writeInt(_result9?1:0);
			_result=true;
			break;
		case 20:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
			int _result10=hashCodeRemote();
			reply.writeNoException();
			reply.writeInt(_result10);
			_result=true;
			break;
		case 21:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
			setClickable(data.readInt()!=0);
			reply.writeNoException();
			_result=true;
			break;
		case 22:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
			boolean _result11=isClickable();
			reply.writeNoException();
			reply.writeInt(_result11?1:0);
			_result=true;
			break;
		default:
			// Unknown codes go to Binder's own handler, which returns false for codes it does not
			// recognise.
			_result=super.onTransact(code,data,reply,flags);
		}
		return _result;
	}
}
