/*
 * Turns each UiSettingsDelegate call into one blocking binder transaction on the single remote
 * binder it holds. Setters encode their boolean as an int and expect only a status back, while
 * getters send only the token and decode one int that follows the status. Each method obtains and
 * recycles its own pair of parcels, so calls share no parcel state. An exception reported by the
 * remote side surfaces to the caller through readException rather than as a return value.
 */
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of IUiSettingsDelegate. Each call writes the interface token and any argument, then
 * transacts with the code UiSettingsDelegateStub expects. Setters use 1 to 8, 16 and 18. Getters
 * use 9 to 15, 17 and 19.
 */
final class UiSettingsDelegateProxy implements UiSettingsDelegate {
    /**
     * Every call is sent through this binder, and asBinder hands it out.
     */
    private IBinder remote;

    /**
     * UiSettingsDelegateStub.asInterface builds one of these for a non-null binder that yields no
     * local UiSettingsDelegate, so every method here goes through a transaction rather than a
     * direct call.
     */
    UiSettingsDelegateProxy(IBinder remote) {
        this.remote = remote;
    }

    /**
     * Code 1 selects the stub's case 1, which reads the int back into a boolean and calls
     * setZoomControlsEnabled on the receiving object.
     */
    @Override
    public final void setZoomControlsEnabled(boolean enabled) throws RemoteException {
        // Both parcels come from the Parcel pool and are recycled in finally. They go back even
        // when transact or readException throws, and neither may be touched after recycle.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            // The token must come first, because the stub's enforceInterface rejects a call
            // without it.
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IUiSettingsDelegate");
            // A boolean is sent as the int 1 or 0. The stub accepts any nonzero value as true.
            byte value = 0;
            // Example: enabled = false leaves value at 0, writeInt sends 0, and the stub's
            // readInt() != 0 test turns it back into false.
            if(enabled) {
                value = 1;
            }

            // The byte widens to int here, so four bytes go into the parcel, matching the single
            // readInt the stub performs for this code.
            data.writeInt(value);
            // Flags 0 makes this a two-way call that blocks until the reply is filled in, and the
            // reads below depend on that.
            this.remote.transact(1, data, reply, 0);
            // Rethrows an exception reported by the remote side, so a failed setter never returns
            // silently.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    /**
     * Getter for the setting written with code 1. It transacts with code 9 and writes no argument,
     * only the token.
     */
    @Override
    public final boolean isZoomControlsEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        // Declared outside try so it can be returned after finally runs. If transact,
        // readException or readInt throws, it is never assigned and the exception leaves the
        // method instead.
        boolean result;
        try {
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IUiSettingsDelegate");
            // Code 9 selects stub case 9, which calls isZoomControlsEnabled and writes the status
            // followed by 1 or 0.
            this.remote.transact(9, data, reply, 0);
            // The status is checked before the result int, because the stub writes it ahead of the
            // value.
            reply.readException();
            boolean enabled = false;
            // Any nonzero reply counts as true.
            if(reply.readInt() != 0) {
                enabled = true;
            }

            // The value is copied out before finally recycles the reply parcel.
            result = enabled;
        } finally {
            reply.recycle();
            data.recycle();
        }

        // Returns the copied boolean, after the reply parcel has already gone back to the pool.
        return result;
    }

    @Override
    public final IBinder asBinder() {
        // Returns the remote binder, so passing this proxy on hands out the same remote object.
        return this.remote;
    }

    /**
     * Example: setCompassEnabled(true) writes the token and the int 1 under code 2. Stub case 2
     * reads 1 and calls setCompassEnabled(true) on the receiving object, then replies with only a
     * status.
     */
    @Override
    public final void setCompassEnabled(boolean enabled) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IUiSettingsDelegate");
            byte value = 0;
            if(enabled) {
                value = 1;
            }

            data.writeInt(value);
            this.remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final boolean isCompassEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        boolean result;
        try {
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IUiSettingsDelegate");
            // Setter codes 1 to 7 each have a getter eight codes higher, so compass uses 2 for
            // writing and 10 for reading.
            this.remote.transact(10, data, reply, 0);
            reply.readException();
            boolean enabled = false;
            if(reply.readInt() != 0) {
                enabled = true;
            }

            result = enabled;
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    /**
     * Same encoding as the other setters, under code 3. Its value is read back by
     * isMyLocationButtonEnabled with code 11.
     */
    @Override
    public final void setMyLocationButtonEnabled(boolean enabled) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IUiSettingsDelegate");
            byte value = 0;
            if(enabled) {
                value = 1;
            }

            data.writeInt(value);
            this.remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final boolean isMyLocationButtonEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        boolean result;
        try {
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IUiSettingsDelegate");
            // Code 11 is 3 + 8, pairing with setMyLocationButtonEnabled.
            this.remote.transact(11, data, reply, 0);
            reply.readException();
            boolean enabled = false;
            if(reply.readInt() != 0) {
                enabled = true;
            }

            result = enabled;
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public final void setScrollGesturesEnabled(boolean enabled) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IUiSettingsDelegate");
            byte value = 0;
            if(enabled) {
                value = 1;
            }

            data.writeInt(value);
            // Scroll gestures use code 4 here and 12 in isScrollGesturesEnabled. Changing either
            // means changing the matching stub case as well.
            this.remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final boolean isScrollGesturesEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        boolean result;
        try {
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IUiSettingsDelegate");
            // Code 12 reads the value written under code 4.
            this.remote.transact(12, data, reply, 0);
            reply.readException();
            boolean enabled = false;
            if(reply.readInt() != 0) {
                enabled = true;
            }

            result = enabled;
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public final void setZoomGesturesEnabled(boolean enabled) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IUiSettingsDelegate");
            byte value = 0;
            if(enabled) {
                value = 1;
            }

            data.writeInt(value);
            // Zoom gestures use code 5, a separate setting from zoom controls at code 1.
            this.remote.transact(5, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final boolean isZoomGesturesEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        boolean result;
        try {
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IUiSettingsDelegate");
            // Code 13 pairs with the 5 used by setZoomGesturesEnabled. isZoomControlsEnabled uses
            // 9, so the two zoom getters must not be swapped.
            this.remote.transact(13, data, reply, 0);
            reply.readException();
            boolean enabled = false;
            if(reply.readInt() != 0) {
                enabled = true;
            }

            result = enabled;
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public final void setTiltGesturesEnabled(boolean enabled) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IUiSettingsDelegate");
            byte value = 0;
            if(enabled) {
                value = 1;
            }

            data.writeInt(value);
            // Tilt gestures use code 6 and are read back with code 14.
            this.remote.transact(6, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final boolean isTiltGesturesEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        boolean result;
        try {
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IUiSettingsDelegate");
            // Code 14 pairs with the 6 used by setTiltGesturesEnabled.
            this.remote.transact(14, data, reply, 0);
            reply.readException();
            boolean enabled = false;
            if(reply.readInt() != 0) {
                enabled = true;
            }

            result = enabled;
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public final void setRotateGesturesEnabled(boolean enabled) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IUiSettingsDelegate");
            byte value = 0;
            if(enabled) {
                value = 1;
            }

            data.writeInt(value);
            // Rotate gestures use code 7, the last setter with a getter eight codes above it.
            this.remote.transact(7, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final boolean isRotateGesturesEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        boolean result;
        try {
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IUiSettingsDelegate");
            // Code 15 is the highest of the getters offset by eight. The codes after it no longer
            // follow that pattern.
            this.remote.transact(15, data, reply, 0);
            reply.readException();
            boolean enabled = false;
            if(reply.readInt() != 0) {
                enabled = true;
            }

            result = enabled;
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    /**
     * One transaction under code 8 carries a single flag for all gestures. This proxy does not
     * also send codes 4 to 7 for it, so whatever the receiver does with the flag is left to its
     * implementation.
     */
    @Override
    public final void setAllGesturesEnabled(boolean enabled) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IUiSettingsDelegate");
            byte value = 0;
            if(enabled) {
                value = 1;
            }

            data.writeInt(value);
            // Code 8 has no getter counterpart in UiSettingsDelegate.
            this.remote.transact(8, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final boolean isIndoorLevelPickerEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        boolean result;
        try {
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IUiSettingsDelegate");
            // The getter uses 17 and its setter uses 16, even though the interface declares the
            // getter first.
            this.remote.transact(17, data, reply, 0);
            reply.readException();
            boolean enabled = false;
            if(reply.readInt() != 0) {
                enabled = true;
            }

            result = enabled;
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public final void setIndoorLevelPickerEnabled(boolean enabled) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IUiSettingsDelegate");
            byte value = 0;
            if(enabled) {
                value = 1;
            }

            data.writeInt(value);
            // Code 16 is the setter whose value the code-17 getter above reads back.
            this.remote.transact(16, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    /**
     * Code 19 is the highest code this proxy sends. It reads what setMapToolbarEnabled writes
     * under 18.
     */
    @Override
    public final boolean isMapToolbarEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        boolean result;
        try {
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IUiSettingsDelegate");
            this.remote.transact(19, data, reply, 0);
            reply.readException();
            boolean enabled = false;
            if(reply.readInt() != 0) {
                enabled = true;
            }

            result = enabled;
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public final void setMapToolbarEnabled(boolean enabled) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IUiSettingsDelegate");
            byte value = 0;
            if(enabled) {
                value = 1;
            }

            data.writeInt(value);
            // Code 18 pairs with the getter's 19. The stub's case 18 decodes the int and calls
            // setMapToolbarEnabled.
            this.remote.transact(18, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }
}
