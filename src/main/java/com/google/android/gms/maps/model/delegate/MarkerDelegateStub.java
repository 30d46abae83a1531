/*
 * Server-side Binder dispatcher for a marker: onTransact decodes each incoming transaction code,
 * checks the interface descriptor, reads the arguments from the request parcel, calls the matching
 * abstract marker method that a subclass implements, and writes a success header followed by any
 * result into the reply. asInterface does the conversion for callers, turning a raw binder into a
 * MarkerDelegate. Argument and result layouts must mirror those written and read by the calling
 * proxy, field for field and in the same order.
 */
package com.google.android.gms.maps.model.delegate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.lifecycle.ObjectWrapperStub;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngCreator;

public abstract class MarkerDelegateStub
		extends Binder
				implements MarkerDelegate{

	/**
	 * Returns null for a null binder; when the binder lives in this process and implements
	 * MarkerDelegate, the local object is used directly with no parceling, otherwise calls go
	 * through a new MarkerDelegateProxy.
	 */
	public static MarkerDelegate asInterface(IBinder obj){
		if(obj==null) return null;
		IInterface iin=obj.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
		if((iin!=null)&&(iin instanceof MarkerDelegate)) return (MarkerDelegate)iin;
		return new MarkerDelegateProxy(obj);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException{
		boolean _result;

		switch(code){
		// interface descriptor query
		case 1598968902:
			reply.writeString("com.google.android.gms.maps.model.internal.IMarkerDelegate");
			_result=true;
			break;
		case 1:
			// enforceInterface throws if the caller wrote a different descriptor token, so a
			// mismatched caller fails before any marker method runs.
			data.enforceInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
			remove();
			// The success header is written only after the method returns, so the caller's
			// readException finds no error and goes on to read the result.
			reply.writeNoException();
			_result=true;
			break;
		case 2:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
			String _result0=getId();
			reply.writeNoException();
			reply.writeString(_result0);
			_result=true;
			break;
		case 3:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
			LatLng _arg0;
			// A nullable LatLng arrives behind an int flag: 0 means null, any other value means
			// the LatLng fields follow and are read through LatLngCreator.
			if(data.readInt()!=0){
				_arg0=LatLngCreator.readFromParcel(data);
			}else{
				_arg0=null;
			}
			setPosition(_arg0);
			reply.writeNoException();
			_result=true;
			break;
		case 4:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
			LatLng position=getPosition();
			reply.writeNoException();
			// Mirrors the request layout of case 3: flag 1 followed by the LatLng, or flag 0 alone
			// when there is no position.
			if(position!=null){
				reply.writeInt(1);
				// Flag 1 is Parcelable's return-value write flag, marking the object as a result
				// rather than an argument.
				position.writeToParcel(reply, 1);
			}else{
				reply.writeInt(0);
			}
			_result=true;
			break;
		case 5:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
			setTitle(data.readString());
			reply.writeNoException();
			_result=true;
			break;
		case 6:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
			String _result1=getTitle();
			reply.writeNoException();
			reply.writeString(_result1);
			_result=true;
			break;
		case 7:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
			setSnippet(data.readString());
			reply.writeNoException();
			_result=true;
			break;
		case 8:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
			String _result2=getSnippet();
			reply.writeNoException();
			reply.writeString(_result2);
			_result=true;
			break;
		case 9:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
			setDraggable(data.readInt()!=0);
			reply.writeNoException();
			_result=true;
			break;
		case 10:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
			boolean _result3=isDraggable();
			reply.writeNoException();
			// Booleans are written as 1 or 0 ints, the same encoding the setters above read, where
			// any non-zero value means true.
			reply.writeInt(_result3?1:0);
			_result=true;
			break;
		case 11:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
			showInfoWindow();
			reply.writeNoException();
			_result=true;
			break;
		case 12:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
			hideInfoWindow();
			reply.writeNoException();
			_result=true;
			break;
		case 13:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
			boolean _result4=isInfoWindowShown();
			reply.writeNoException();
			reply.writeInt(_result4?1:0);
			_result=true;
			break;
		case 14:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
			setVisible(data.readInt()!=0);
			reply.writeNoException();
			_result=true;
			break;
		case 15:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
			boolean _result5=isVisible();
			reply.writeNoException();
			reply.writeInt(_result5?1:0);
			_result=true;
			break;
		case 16:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
			// The other marker's binder is wrapped by asInterface, so a null binder reaches
			// equalsRemote as null and a same-process marker arrives as the local object.
			boolean _result6=equalsRemote(asInterface(data.readStrongBinder()));
			reply.writeNoException();
			reply.writeInt(_result6?1:0);
			_result=true;
			break;
		case 17:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
			int _result7=hashCodeRemote();
			reply.writeNoException();
			reply.writeInt(_result7);
			_result=true;
			break;
		case 18:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
			// The icon arrives as a binder and is wrapped through ObjectWrapperStub before being
			// handed to setIcon.
			setIcon(ObjectWrapperStub.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			_result=true;
			break;
		case 19:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
			// Java evaluates arguments left to right, so the first float in the parcel becomes the
			// first anchor argument; the caller must write the two values in that order.
			setAnchor(data.readFloat(), data.readFloat());
			reply.writeNoException();
			_result=true;
			break;
		case 20:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
			setFlat(data.readInt()!=0);
			reply.writeNoException();
			_result=true;
			break;
		case 21:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
			boolean _result8=isFlat();
			reply.writeNoException();
			reply.writeInt(_result8?1:0);
			_result=true;
			break;
		case 22:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
			setRotation(data.readFloat());
			reply.writeNoException();
			_result=true;
			break;
		case 23:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
			float _result9=getRotation();
			reply.writeNoException();
			reply.writeFloat(_result9);
			_result=true;
			break;
		case 24:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
			// The same left-to-right rule applies: the first float read is the first info window
			// anchor argument.
			setInfoWindowAnchor(data.readFloat(), data.readFloat());
			reply.writeNoException();
			_result=true;
			break;
		case 25:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
			setAlpha(data.readFloat());
			reply.writeNoException();
			_result=true;
			break;
		case 26:
			data.enforceInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
			float _result10=getAlpha();
			reply.writeNoException();
			reply.writeFloat(_result10);
			_result=true;
			break;
		default:
			// Codes not handled here go to Binder's own handler, which returns false for codes it
			// does not recognise.
			_result=super.onTransact(code, data, reply, flags);
		}
		return _result;
	}
}
