/*
 * Decodes incoming UiSettingsDelegate transactions and turns each one into a call on the abstract
 * methods a subclass implements. Each of cases 1 to 19 checks the interface token, reads at most
 * one int and calls exactly one method. It then writes a status, followed by one int for getters.
 * If the called method throws, writeNoException is never reached and the exception leaves
 * onTransact. asInterface gives callers this interface either as the local object or as a
 * UiSettingsDelegateProxy over the binder.
 */
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side of IUiSettingsDelegate. onTransact turns each transaction code into a call on
 * this object. Codes 1 to 19 must stay in step with UiSettingsDelegateProxy, which sends the same
 * numbers. They follow the wire protocol, not the order of methods in UiSettingsDelegate.
 */
public abstract class UiSettingsDelegateStub extends Binder implements UiSettingsDelegate {
    /**
     * A null binder yields null. A binder in this process that already implements
     * UiSettingsDelegate is returned as is. Anything else is wrapped in a proxy that transacts.
     */
    public static UiSettingsDelegate asInterface(IBinder binder) {
        // A null binder gives null rather than a proxy, so callers of asInterface have to check
        // the result before use.
        if(binder == null) {
            return null;
        } else {
            // queryLocalInterface returns an object only when the binder lives in this process and
            // has one attached under this descriptor. Otherwise it returns null.
            IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
            // The instanceof test guards the cast in case some other type is attached under the
            // same descriptor. In process the object itself comes back and calls are plain method
            // calls with no parcels. Otherwise each asInterface call creates a new proxy.
            return local != null && local instanceof UiSettingsDelegate?(UiSettingsDelegate)local:new UiSettingsDelegateProxy(binder);
        }
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Setter results share locals declared once for the whole switch, and each is assigned in
        // one case only. Getter results and the code 16 and 18 values use variables local to their
        // own cases.
        boolean handled;
        boolean allGestures;
        boolean rotateGestures;
        boolean tiltGestures;
        boolean zoomGestures;
        boolean scrollGestures;
        boolean myLocationButton;
        boolean compass;
        boolean zoomControls;
        // Example: a proxy call setCompassEnabled(false) arrives as code 2 carrying the int 0.
        // Case 2 leaves compass false and calls setCompassEnabled(false).
        switch(code) {
            case 1:
                // Each case first checks the interface token the proxy writes. A parcel sent for
                // another descriptor throws here, before any argument is read.
                data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                zoomControls = false;
                // Setters read one int, and any nonzero value means true, so a sender writing 2 or
                // -1 still turns the setting on.
                if(data.readInt() != 0) {
                    zoomControls = true;
                }

                this.setZoomControlsEnabled(zoomControls);
                // The status must be written before any result, because the proxy calls
                // readException before it reads a value.
                reply.writeNoException();
                // true tells Binder the code was handled. Only the default branch can return
                // false.
                handled = true;
                break;
            case 2:
                data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                compass = false;
                if(data.readInt() != 0) {
                    compass = true;
                }

                this.setCompassEnabled(compass);
                reply.writeNoException();
                handled = true;
                break;
            // Code 3 is the location button setter, and its getter is case 11.
            case 3:
                data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                myLocationButton = false;
                if(data.readInt() != 0) {
                    myLocationButton = true;
                }

                this.setMyLocationButtonEnabled(myLocationButton);
                reply.writeNoException();
                handled = true;
                break;
            // Code 4 sets scroll gestures, which case 12 reads back.
            case 4:
                data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                scrollGestures = false;
                if(data.readInt() != 0) {
                    scrollGestures = true;
                }

                this.setScrollGesturesEnabled(scrollGestures);
                reply.writeNoException();
                handled = true;
                break;
            // Code 5 is zoom gestures, a separate setting from zoom controls in case 1. Its getter
            // is case 13.
            case 5:
                data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                zoomGestures = false;
                if(data.readInt() != 0) {
                    zoomGestures = true;
                }

                this.setZoomGesturesEnabled(zoomGestures);
                reply.writeNoException();
                handled = true;
                break;
            // Code 6 sets tilt gestures, which case 14 reads back.
            case 6:
                data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                tiltGestures = false;
                if(data.readInt() != 0) {
                    tiltGestures = true;
                }

                this.setTiltGesturesEnabled(tiltGestures);
                reply.writeNoException();
                handled = true;
                break;
            // Code 7 sets rotate gestures, which case 15 reads back.
            case 7:
                data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                rotateGestures = false;
                if(data.readInt() != 0) {
                    rotateGestures = true;
                }

                this.setRotateGesturesEnabled(rotateGestures);
                reply.writeNoException();
                handled = true;
                break;
            // Code 8 hands its one flag to setAllGesturesEnabled. This stub does not itself call
            // the setters of cases 4 to 7, and no getter code reads the flag back.
            case 8:
                data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                allGestures = false;
                if(data.readInt() != 0) {
                    allGestures = true;
                }

                this.setAllGesturesEnabled(allGestures);
                reply.writeNoException();
                handled = true;
                break;
            case 9:
                data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                // Getters reply with the status followed by a single int, 1 for true and 0 for
                // false.
                boolean zoomControlsEnabled = this.isZoomControlsEnabled();
                reply.writeNoException();
                byte zoomControlsReply;
                if(zoomControlsEnabled) {
                    zoomControlsReply = 1;
                } else {
                    zoomControlsReply = 0;
                }

                // The byte widens to int here, so the reply carries 0 or 1 as a four-byte int,
                // matching the proxy's readInt.
                reply.writeInt(zoomControlsReply);
                handled = true;
                break;
            // Getters read nothing after the token, so any extra data in the parcel is ignored.
            case 10:
                data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                boolean compassEnabled = this.isCompassEnabled();
                reply.writeNoException();
                byte compassReply;
                if(compassEnabled) {
                    compassReply = 1;
                } else {
                    compassReply = 0;
                }

                reply.writeInt(compassReply);
                handled = true;
                break;
            // Code 11 answers isMyLocationButtonEnabled, pairing with case 3.
            case 11:
                data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                boolean myLocationButtonEnabled = this.isMyLocationButtonEnabled();
                reply.writeNoException();
                byte myLocationButtonReply;
                if(myLocationButtonEnabled) {
                    myLocationButtonReply = 1;
                } else {
                    myLocationButtonReply = 0;
                }

                reply.writeInt(myLocationButtonReply);
                handled = true;
                break;
            // Example: if isScrollGesturesEnabled returns true, the reply holds the no-exception
            // status and then the int 1. The proxy turns that back into true.
            case 12:
                data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                boolean scrollGesturesEnabled = this.isScrollGesturesEnabled();
                reply.writeNoException();
                byte scrollGesturesReply;
                if(scrollGesturesEnabled) {
                    scrollGesturesReply = 1;
                } else {
                    scrollGesturesReply = 0;
                }

                reply.writeInt(scrollGesturesReply);
                handled = true;
                break;
            // Code 13 answers isZoomGesturesEnabled, while case 9 answers for the zoom controls,
            // so the two must not be swapped.
            case 13:
                data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                boolean zoomGesturesEnabled = this.isZoomGesturesEnabled();
                reply.writeNoException();
                byte zoomGesturesReply;
                if(zoomGesturesEnabled) {
                    zoomGesturesReply = 1;
                } else {
                    zoomGesturesReply = 0;
                }

                reply.writeInt(zoomGesturesReply);
                handled = true;
                break;
            // Code 14 answers isTiltGesturesEnabled, pairing with case 6.
            case 14:
                data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                boolean tiltGesturesEnabled = this.isTiltGesturesEnabled();
                reply.writeNoException();
                byte tiltGesturesReply;
                if(tiltGesturesEnabled) {
                    tiltGesturesReply = 1;
                } else {
                    tiltGesturesReply = 0;
                }

                reply.writeInt(tiltGesturesReply);
                handled = true;
                break;
            // Code 15 is the last getter placed eight codes above its setter, which is case 7.
            case 15:
                data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                boolean rotateGesturesEnabled = this.isRotateGesturesEnabled();
                reply.writeNoException();
                byte rotateGesturesReply;
                if(rotateGesturesEnabled) {
                    rotateGesturesReply = 1;
                } else {
                    rotateGesturesReply = 0;
                }

                reply.writeInt(rotateGesturesReply);
                handled = true;
                break;
            case 16:
                data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                // Codes 16 and 18 are setters and 17 and 19 their getters. The indoor and toolbar
                // pairs come after the gesture settings, so adding a method means taking a new
                // code and not renumbering these.
                boolean indoorLevelPicker = false;
                if(data.readInt() != 0) {
                    indoorLevelPicker = true;
                }

                this.setIndoorLevelPickerEnabled(indoorLevelPicker);
                reply.writeNoException();
                handled = true;
                break;
            // Code 17 reads back what case 16 sets.
            case 17:
                data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                boolean indoorLevelPickerEnabled = this.isIndoorLevelPickerEnabled();
                reply.writeNoException();
                byte indoorLevelPickerReply;
                // The ternary yields the same 1 or 0 as the if/else in cases 9 to 15.
                indoorLevelPickerReply = indoorLevelPickerEnabled?(byte)1:0;
                reply.writeInt(indoorLevelPickerReply);
                handled = true;
                break;
            // Code 18 sets the map toolbar flag, and case 19 reads it back.
            case 18:
                data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                boolean mapToolbar = false;
                if(data.readInt() != 0) {
                    mapToolbar = true;
                }

                this.setMapToolbarEnabled(mapToolbar);
                reply.writeNoException();
                handled = true;
                break;
            // Code 19 is the highest numbered case. Any other code, such as 20, falls through to
            // default.
            case 19:
                data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                boolean mapToolbarEnabled = this.isMapToolbarEnabled();
                reply.writeNoException();
                byte mapToolbarReply;
                mapToolbarReply = mapToolbarEnabled?(byte)1:0;
                reply.writeInt(mapToolbarReply);
                handled = true;
                break;
            // interface descriptor request
            case 1598968902:
                // Unlike cases 1 to 19, this one runs no enforceInterface and writes no status,
                // only the descriptor string.
                reply.writeString("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                handled = true;
                break;
            default:
                // Unknown codes go to Binder.onTransact, and its result is returned unchanged.
                handled = super.onTransact(code, data, reply, flags);
        }

        // For codes 1 to 19 and the descriptor request this is always true, so only the default
        // branch decides otherwise.
        return handled;
    }
}
