/*
 * Defines a Binder broker interface and its server-side Stub, which turns numbered transactions
 * into calls on abstract methods. A client gets a broker from an IBinder through asInterface. It
 * returns null for a null binder, returns the binder's own local interface when that already
 * implements the broker, and otherwise returns a newly built proxy. On the receiving side,
 * onTransact follows the same steps for every method code: check the interface token, read the
 * arguments in wire order, make one call, then write the no-exception header and return true. No
 * state is kept between transactions, because every decoded value lives in locals of a single
 * onTransact invocation. The descriptor string is repeated in asInterface, in each token check and
 * in the descriptor reply, and all copies must stay identical.
 */
package com.google.android.gms.common.internal;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface whose calls travel as numbered transactions. The code each method uses is fixed
 * by the case that calls it in Stub.onTransact, not by its order here. Both ends must agree on
 * those codes and on the field order read for each one.
 */
public interface GmsServiceBroker extends IInterface {

    /**
     * Called for transaction code 4, whose parcel carries only the callbacks binder and the int.
     * The callbacks may arrive null.
     */
    void ackConnection(ServiceCallbacks callbacks, int number) throws RemoteException;

    /**
     * Called for code 26, which uses the three-item layout of callbacks binder, int and string.
     * The string may be null, since readString returns null for a null written string.
     */
    void addServiceListener(ServiceCallbacks callbacks, int number, String first) throws RemoteException;

    /**
     * Called for code 8: the same three items as code 26, then a presence flag and a Bundle that
     * is null when the flag is zero.
     */
    void addServiceListenerWithArgs(ServiceCallbacks callbacks, int number, String first, Bundle bundle) throws RemoteException;

    /**
     * Called for code 31 with the three-item layout of binder, int and string.
     */
    void checkPermission(ServiceCallbacks callbacks, int number, String first) throws RemoteException;

    /**
     * Called for code 11: the code-31 items, then the presence flag and the optional Bundle.
     */
    void checkPermissionWithArgs(ServiceCallbacks callbacks, int number, String first, Bundle bundle) throws RemoteException;

    /**
     * Called for code 21 with the three-item layout.
     */
    void clearAccount(ServiceCallbacks callbacks, int number, String first) throws RemoteException;

    /**
     * Called for code 5: the code-21 items, then the flag and the optional Bundle.
     */
    void clearAccountWithArgs(ServiceCallbacks callbacks, int number, String first, Bundle bundle) throws RemoteException;

    /**
     * Called for code 38 with binder, int, string, flag and optional Bundle. No three-item form of
     * this method exists.
     */
    void closeChannel(ServiceCallbacks callbacks, int number, String first, Bundle bundle) throws RemoteException;

    /**
     * Called for code 40 with the three-item layout.
     */
    void endSession(ServiceCallbacks callbacks, int number, String first) throws RemoteException;

    /**
     * Called for code 15: three items, then the flag and the optional Bundle.
     */
    void endSessionWithArgs(ServiceCallbacks callbacks, int number, String first, Bundle bundle) throws RemoteException;

    /**
     * Called for code 42 with the three-item layout.
     */
    void fetchAccount(ServiceCallbacks callbacks, int number, String first) throws RemoteException;

    /**
     * Called for code 16: three items, then the flag and the optional Bundle.
     */
    void fetchAccountWithArgs(ServiceCallbacks callbacks, int number, String first, Bundle bundle) throws RemoteException;

    /**
     * Called for code 3, the simplest layout that carries a string: binder, int, string.
     */
    void getService(ServiceCallbacks callbacks, int number, String first) throws RemoteException;

    /**
     * Called for code 46. The request is null whenever the sender wrote a zero presence flag.
     */
    void getServiceByRequest(ServiceCallbacks callbacks, GetServiceRequest request) throws RemoteException;

    /**
     * Called for code 34: two strings after the int, with no array, flag or Bundle.
     */
    void getServiceWithAccount(ServiceCallbacks callbacks, int number, String first, String second) throws RemoteException;

    /**
     * Called for code 1. The array can be null, because createStringArray returns null when the
     * written length is negative. The Bundle is null on a zero flag.
     */
    void getServiceWithAccountArgs(ServiceCallbacks callbacks, int number, String first, String second, String[] strings, String third, Bundle bundle) throws RemoteException;

    /**
     * Called for code 2, the five-item layout of binder, int, string, flag and optional Bundle.
     */
    void getServiceWithArgs(ServiceCallbacks callbacks, int number, String first, Bundle bundle) throws RemoteException;

    /**
     * Called for code 19. The binder argument is passed raw, not wrapped, and may be null.
     */
    void getServiceWithBinder(ServiceCallbacks callbacks, int number, String first, IBinder binder, Bundle bundle) throws RemoteException;

    /**
     * Called for code 9, the longest layout. Its nine arguments come from ten wire items once the
     * presence flag is counted.
     */
    void getServiceWithFullArgs(ServiceCallbacks callbacks, int number, String first, String second, String[] strings, String third, IBinder binder, String fourth, Bundle bundle) throws RemoteException;

    /**
     * Called for code 10: two strings and then the array, with no flag or Bundle.
     */
    void getServiceWithPermissions(ServiceCallbacks callbacks, int number, String first, String second, String[] strings) throws RemoteException;

    /**
     * Called for code 30: the code-10 items, followed by the flag and the optional Bundle.
     */
    void getServiceWithPermissionsAndArgs(ServiceCallbacks callbacks, int number, String first, String second, String[] strings, Bundle bundle) throws RemoteException;

    /**
     * Called for code 33: three strings and then the array, with the array last on the wire.
     */
    void getServiceWithScopes(ServiceCallbacks callbacks, int number, String first, String second, String third, String[] strings) throws RemoteException;

    /**
     * Called for code 20, where the array sits between the two strings on the wire.
     */
    void getServiceWithStringArray(ServiceCallbacks callbacks, int number, String first, String[] strings, String second, Bundle bundle) throws RemoteException;

    /**
     * Called for code 32 with the three-item layout.
     */
    void grantAccess(ServiceCallbacks callbacks, int number, String first) throws RemoteException;

    /**
     * Called for code 12: three items, then the flag and the optional Bundle.
     */
    void grantAccessWithArgs(ServiceCallbacks callbacks, int number, String first, Bundle bundle) throws RemoteException;

    /**
     * Called for code 25 with the five-item layout. No three-item form exists.
     */
    void loadSettings(ServiceCallbacks callbacks, int number, String first, Bundle bundle) throws RemoteException;

    /**
     * Called for code 37 with the five-item layout, the same layout as code 38.
     */
    void openChannel(ServiceCallbacks callbacks, int number, String first, Bundle bundle) throws RemoteException;

    /**
     * Called for code 28. Nothing is read from the parcel after the token.
     */
    void ping() throws RemoteException;

    /**
     * Called for code 35 with the three-item layout.
     */
    void queryStatus(ServiceCallbacks callbacks, int number, String first) throws RemoteException;

    /**
     * Called for code 13: three items, then the flag and the optional Bundle.
     */
    void queryStatusWithArgs(ServiceCallbacks callbacks, int number, String first, Bundle bundle) throws RemoteException;

    /**
     * Called for code 43 with the five-item layout.
     */
    void receiveMessage(ServiceCallbacks callbacks, int number, String first, Bundle bundle) throws RemoteException;

    /**
     * Called for code 24 with the three-item layout.
     */
    void removeServiceListener(ServiceCallbacks callbacks, int number, String first) throws RemoteException;

    /**
     * Called for code 7: three items, then the flag and the optional Bundle.
     */
    void removeServiceListenerWithArgs(ServiceCallbacks callbacks, int number, String first, Bundle bundle) throws RemoteException;

    /**
     * Called for code 44 with the three-item layout.
     */
    void resetAccount(ServiceCallbacks callbacks, int number, String first) throws RemoteException;

    /**
     * Called for code 17: three items, then the flag and the optional Bundle.
     */
    void resetAccountWithArgs(ServiceCallbacks callbacks, int number, String first, Bundle bundle) throws RemoteException;

    /**
     * Called for code 22 with the three-item layout.
     */
    void revokeAccess(ServiceCallbacks callbacks, int number, String first) throws RemoteException;

    /**
     * Called for code 6: three items, then the flag and the optional Bundle.
     */
    void revokeAccessWithArgs(ServiceCallbacks callbacks, int number, String first, Bundle bundle) throws RemoteException;

    /**
     * Called for code 27 with the five-item layout. No three-item form exists.
     */
    void saveSettings(ServiceCallbacks callbacks, int number, String first, Bundle bundle) throws RemoteException;

    /**
     * Called for code 41 with the five-item layout.
     */
    void sendMessage(ServiceCallbacks callbacks, int number, String first, Bundle bundle) throws RemoteException;

    /**
     * Called for code 36 with the three-item layout.
     */
    void startSession(ServiceCallbacks callbacks, int number, String first) throws RemoteException;

    /**
     * Called for code 14: three items, then the flag and the optional Bundle.
     */
    void startSessionWithArgs(ServiceCallbacks callbacks, int number, String first, Bundle bundle) throws RemoteException;

    /**
     * Called for code 23 with the five-item layout. No three-item form exists.
     */
    void syncAccount(ServiceCallbacks callbacks, int number, String first, Bundle bundle) throws RemoteException;

    /**
     * Called for code 45 with the three-item layout.
     */
    void updateAccount(ServiceCallbacks callbacks, int number, String first) throws RemoteException;

    /**
     * Called for code 18: three items, then the flag and the optional Bundle.
     */
    void updateAccountWithArgs(ServiceCallbacks callbacks, int number, String first, Bundle bundle) throws RemoteException;

    /**
     * Called for code 47. The request is null whenever the sender wrote a zero presence flag.
     */
    void validateAccount(ServiceCallbacks callbacks, ValidateAccountRequest request) throws RemoteException;

    /**
     * Server-side base. Subclasses implement the methods, and this class turns each incoming
     * transaction into exactly one call. Every method is void, so a successful reply holds only
     * the no-exception header and never a value.
     */
    public abstract class Stub extends Binder implements GmsServiceBroker {

        public Stub() {}

        /**
         * Maps a binder to this interface. A null binder gives a null result, so callers must be
         * ready for a null broker.
         */
        public static GmsServiceBroker asInterface(IBinder iBinder) {
            GmsServiceBroker gmsServiceBroker;
            // A null binder is handled before queryLocalInterface runs, so that method is never
            // called on null.
            if (iBinder == null) {
                gmsServiceBroker = null;
            } else {
                // This descriptor must match, character for character, the one enforced in every
                // onTransact case and the one returned for the descriptor query. Changing only one
                // of them makes every call fail the token check.
                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                // Remote binders are wrapped in a proxy; local ones are used directly
                if (queryLocalInterface == null || !(queryLocalInterface instanceof GmsServiceBroker)) {
                    // A new proxy is created on every such call, so passing the same remote binder
                    // twice gives two distinct broker objects.
                    gmsServiceBroker = new GmsServiceBrokerProxy(iBinder);
                } else {
                    // This cast cannot fail, because the instanceof test above has just passed.
                    gmsServiceBroker = (GmsServiceBroker) queryLocalInterface;
                }
            }
            return gmsServiceBroker;
        }

        /**
         * Each method case checks the interface token, then reads its arguments in exactly the
         * order the sender wrote them. Parcels carry no field names, so reading one field out of
         * order or skipping one shifts every later read onto the wrong data.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // These start as null, and each case sets at most one of them before returning. A
            // cleared presence flag therefore leaves the argument null, and no value carries over
            // from an earlier call, because the variables are local to this invocation.
            GetServiceRequest getServiceRequest = null;
            ValidateAccountRequest validateAccountRequest = null;
            Bundle bundle = null;
            // Only the descriptor query and the default branch reach this variable; every method
            // case returns directly.
            boolean result = true;
            // No method case reads the flags argument. It reaches only the base call in the
            // default branch, so each method case behaves the same for any flags value.
            switch (code) {
                case 1: {
                    // A parcel whose interface token is not this descriptor is rejected here,
                    // before any argument is read.
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    // readStrongBinder can yield null, and asInterface then returns null, so
                    // implementations may receive null callbacks.
                    ServiceCallbacks callbacks = ServiceCallbacks.Stub.asInterface(data.readStrongBinder());
                    int number = data.readInt();
                    String first = data.readString();
                    String second = data.readString();
                    String[] strings = data.createStringArray();
                    String third = data.readString();
                    // Presence flag for an optional Bundle. A nonzero int means a parcelled Bundle
                    // follows; zero means the argument is null and nothing more follows. The flag
                    // is the last field read, so it must come after all the other fields.
                    if (data.readInt() != 0) {
                        // createFromParcel consumes the Bundle's bytes, and code 1 reads nothing
                        // after it.
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    // Wire order for code 1: callbacks binder, int, string, string, string array,
                    // string, flag, then the optional Bundle.
                    getServiceWithAccountArgs(callbacks, number, first, second, strings, third, bundle);
                    // The success header is written only after the call returns, so a call that
                    // throws never leaves a success header in the reply.
                    reply.writeNoException();
                    // Returning true tells Binder the code was handled, so the base class never
                    // sees this transaction.
                    return true;
                }
                // Codes 2, 5 to 8, 11 to 18, 23, 25, 27, 37, 38, 41 and 43 all share this
                // five-item layout. For example, a parcel holding a binder, 3, a string and flag 0
                // yields a null Bundle and leaves nothing more to read. Since the layouts are
                // identical, only the code tells these methods apart.
                case 2: {
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    ServiceCallbacks callbacks = ServiceCallbacks.Stub.asInterface(data.readStrongBinder());
                    int number = data.readInt();
                    String first = data.readString();
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    getServiceWithArgs(callbacks, number, first, bundle);
                    reply.writeNoException();
                    return true;
                }
                // Codes 3, 21, 22, 24, 26, 31, 32, 35, 36, 40, 42, 44 and 45 all share this
                // three-item layout of binder, int and string.
                case 3:
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    // Inline reads rely on Java evaluating arguments left to right, which keeps
                    // the binder, int and string in wire order. Reordering these arguments would
                    // change the read order.
                    getService(ServiceCallbacks.Stub.asInterface(data.readStrongBinder()), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    // Code 4 carries only the binder and the int, with no string.
                    ackConnection(ServiceCallbacks.Stub.asInterface(data.readStrongBinder()), data.readInt());
                    reply.writeNoException();
                    return true;
                case 5: {
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    ServiceCallbacks callbacks = ServiceCallbacks.Stub.asInterface(data.readStrongBinder());
                    int number = data.readInt();
                    String first = data.readString();
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    // Code 5 is code 21's layout plus the flag and Bundle. A parcel built this way
                    // but sent as code 21 would have its last two items left unread.
                    clearAccountWithArgs(callbacks, number, first, bundle);
                    reply.writeNoException();
                    return true;
                }
                case 6: {
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    ServiceCallbacks callbacks = ServiceCallbacks.Stub.asInterface(data.readStrongBinder());
                    int number = data.readInt();
                    String first = data.readString();
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    // This pairs with code 22, which reads the same first three items and stops
                    // before the flag.
                    revokeAccessWithArgs(callbacks, number, first, bundle);
                    reply.writeNoException();
                    return true;
                }
                case 7: {
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    ServiceCallbacks callbacks = ServiceCallbacks.Stub.asInterface(data.readStrongBinder());
                    int number = data.readInt();
                    String first = data.readString();
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    // This pairs with code 24, which reads the same three items and stops before
                    // the flag.
                    removeServiceListenerWithArgs(callbacks, number, first, bundle);
                    reply.writeNoException();
                    return true;
                }
                case 8: {
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    ServiceCallbacks callbacks = ServiceCallbacks.Stub.asInterface(data.readStrongBinder());
                    int number = data.readInt();
                    String first = data.readString();
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    // This pairs with code 26, which reads the same three items and stops before
                    // the flag.
                    addServiceListenerWithArgs(callbacks, number, first, bundle);
                    reply.writeNoException();
                    return true;
                }
                case 9: {
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    ServiceCallbacks callbacks = ServiceCallbacks.Stub.asInterface(data.readStrongBinder());
                    int number = data.readInt();
                    String first = data.readString();
                    String second = data.readString();
                    String[] strings = data.createStringArray();
                    String third = data.readString();
                    // A binder sits between the third and fourth strings. It may read as null, and
                    // it is passed on as the raw binder, not wrapped.
                    IBinder binder = data.readStrongBinder();
                    String fourth = data.readString();
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    // Wire order for code 9: callbacks, int, three fields up to the array, string,
                    // binder, string, flag, then the optional Bundle.
                    getServiceWithFullArgs(callbacks, number, first, second, strings, third, binder, fourth, bundle);
                    reply.writeNoException();
                    return true;
                }
                case 10:
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    // Two strings, then the array. Arguments are read left to right in that order.
                    getServiceWithPermissions(ServiceCallbacks.Stub.asInterface(data.readStrongBinder()), data.readInt(), data.readString(), data.readString(), data.createStringArray());
                    reply.writeNoException();
                    return true;
                case 11: {
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    ServiceCallbacks callbacks = ServiceCallbacks.Stub.asInterface(data.readStrongBinder());
                    int number = data.readInt();
                    String first = data.readString();
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    // This pairs with code 31, which reads the same three items and stops before
                    // the flag.
                    checkPermissionWithArgs(callbacks, number, first, bundle);
                    reply.writeNoException();
                    return true;
                }
                case 12: {
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    ServiceCallbacks callbacks = ServiceCallbacks.Stub.asInterface(data.readStrongBinder());
                    int number = data.readInt();
                    String first = data.readString();
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    // This pairs with code 32, which reads the same three items and stops before
                    // the flag.
                    grantAccessWithArgs(callbacks, number, first, bundle);
                    reply.writeNoException();
                    return true;
                }
                case 13: {
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    ServiceCallbacks callbacks = ServiceCallbacks.Stub.asInterface(data.readStrongBinder());
                    int number = data.readInt();
                    String first = data.readString();
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    // This pairs with code 35, which reads the same three items and stops before
                    // the flag.
                    queryStatusWithArgs(callbacks, number, first, bundle);
                    reply.writeNoException();
                    return true;
                }
                case 14: {
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    ServiceCallbacks callbacks = ServiceCallbacks.Stub.asInterface(data.readStrongBinder());
                    int number = data.readInt();
                    String first = data.readString();
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    // This pairs with code 36, which reads the same three items and stops before
                    // the flag.
                    startSessionWithArgs(callbacks, number, first, bundle);
                    reply.writeNoException();
                    return true;
                }
                case 15: {
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    ServiceCallbacks callbacks = ServiceCallbacks.Stub.asInterface(data.readStrongBinder());
                    int number = data.readInt();
                    String first = data.readString();
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    // This pairs with code 40, which reads the same three items and stops before
                    // the flag.
                    endSessionWithArgs(callbacks, number, first, bundle);
                    reply.writeNoException();
                    return true;
                }
                case 16: {
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    ServiceCallbacks callbacks = ServiceCallbacks.Stub.asInterface(data.readStrongBinder());
                    int number = data.readInt();
                    String first = data.readString();
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    // This pairs with code 42, which reads the same three items and stops before
                    // the flag.
                    fetchAccountWithArgs(callbacks, number, first, bundle);
                    reply.writeNoException();
                    return true;
                }
                case 17: {
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    ServiceCallbacks callbacks = ServiceCallbacks.Stub.asInterface(data.readStrongBinder());
                    int number = data.readInt();
                    String first = data.readString();
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    // This pairs with code 44, which reads the same three items and stops before
                    // the flag.
                    resetAccountWithArgs(callbacks, number, first, bundle);
                    reply.writeNoException();
                    return true;
                }
                case 18: {
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    ServiceCallbacks callbacks = ServiceCallbacks.Stub.asInterface(data.readStrongBinder());
                    int number = data.readInt();
                    String first = data.readString();
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    // This pairs with code 45, which reads the same three items and stops before
                    // the flag.
                    updateAccountWithArgs(callbacks, number, first, bundle);
                    reply.writeNoException();
                    return true;
                }
                case 19: {
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    ServiceCallbacks callbacks = ServiceCallbacks.Stub.asInterface(data.readStrongBinder());
                    int number = data.readInt();
                    String first = data.readString();
                    // The raw binder is read after the string and before the flag, the same spot
                    // code 9 uses for its raw binder ahead of the trailing items.
                    IBinder binder = data.readStrongBinder();
                    if (data.readInt() != 0) {
                        // Same presence-flag rule as the other cases, applied inline. A zero flag
                        // passes null.
                        getServiceWithBinder(callbacks, number, first, binder, Bundle.CREATOR.createFromParcel(data));
                    } else {
                        getServiceWithBinder(callbacks, number, first, binder, null);
                    }
                    reply.writeNoException();
                    return true;
                }
                case 20: {
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    ServiceCallbacks callbacks = ServiceCallbacks.Stub.asInterface(data.readStrongBinder());
                    int number = data.readInt();
                    String first = data.readString();
                    // Here the array comes before the second string, unlike codes 1, 10 and 30,
                    // where two strings precede the array.
                    String[] strings = data.createStringArray();
                    String second = data.readString();
                    // This case uses its own local instead of the shared bundle variable, which
                    // stays null here. A nonzero flag still means a parcelled Bundle follows.
                    Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    getServiceWithStringArray(callbacks, number, first, strings, second, extras);
                    reply.writeNoException();
                    return true;
                }
                case 21:
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    clearAccount(ServiceCallbacks.Stub.asInterface(data.readStrongBinder()), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 22:
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    revokeAccess(ServiceCallbacks.Stub.asInterface(data.readStrongBinder()), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 23: {
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    ServiceCallbacks callbacks = ServiceCallbacks.Stub.asInterface(data.readStrongBinder());
                    int number = data.readInt();
                    String first = data.readString();
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    // Code 23 has no three-item partner, so a sender must always write the flag,
                    // even when it has no Bundle to send.
                    syncAccount(callbacks, number, first, bundle);
                    reply.writeNoException();
                    return true;
                }
                case 24:
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    removeServiceListener(ServiceCallbacks.Stub.asInterface(data.readStrongBinder()), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 25: {
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    ServiceCallbacks callbacks = ServiceCallbacks.Stub.asInterface(data.readStrongBinder());
                    int number = data.readInt();
                    String first = data.readString();
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    loadSettings(callbacks, number, first, bundle);
                    reply.writeNoException();
                    return true;
                }
                case 26:
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    addServiceListener(ServiceCallbacks.Stub.asInterface(data.readStrongBinder()), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 27: {
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    ServiceCallbacks callbacks = ServiceCallbacks.Stub.asInterface(data.readStrongBinder());
                    int number = data.readInt();
                    String first = data.readString();
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    saveSettings(callbacks, number, first, bundle);
                    reply.writeNoException();
                    return true;
                }
                // Code 28 reads nothing after the token. It still writes the no-exception header,
                // so a waiting caller sees a normal return.
                case 28:
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    ping();
                    reply.writeNoException();
                    return true;
                // Codes with no case here, such as 29 and 39, fall through to the default branch
                // and get Binder's base handling.
                case 30: {
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    ServiceCallbacks callbacks = ServiceCallbacks.Stub.asInterface(data.readStrongBinder());
                    int number = data.readInt();
                    String first = data.readString();
                    String second = data.readString();
                    String[] strings = data.createStringArray();
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    // This is code 10's layout plus the flag and Bundle. A parcel written for code
                    // 10 ends before the flag this case expects.
                    getServiceWithPermissionsAndArgs(callbacks, number, first, second, strings, bundle);
                    reply.writeNoException();
                    return true;
                }
                case 31:
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    checkPermission(ServiceCallbacks.Stub.asInterface(data.readStrongBinder()), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 32:
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    grantAccess(ServiceCallbacks.Stub.asInterface(data.readStrongBinder()), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 33:
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    // Three strings, then the array. This differs from code 10, which reads two
                    // strings before the array.
                    getServiceWithScopes(ServiceCallbacks.Stub.asInterface(data.readStrongBinder()), data.readInt(), data.readString(), data.readString(), data.readString(), data.createStringArray());
                    reply.writeNoException();
                    return true;
                case 34:
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    // Two strings and no array, read left to right.
                    getServiceWithAccount(ServiceCallbacks.Stub.asInterface(data.readStrongBinder()), data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case 35:
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    queryStatus(ServiceCallbacks.Stub.asInterface(data.readStrongBinder()), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 36:
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    startSession(ServiceCallbacks.Stub.asInterface(data.readStrongBinder()), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 37: {
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    ServiceCallbacks callbacks = ServiceCallbacks.Stub.asInterface(data.readStrongBinder());
                    int number = data.readInt();
                    String first = data.readString();
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    // Codes 37 and 38 read identical layouts. If a sender swaps their codes, the
                    // parcel still decodes cleanly but calls the other method.
                    openChannel(callbacks, number, first, bundle);
                    reply.writeNoException();
                    return true;
                }
                case 38: {
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    ServiceCallbacks callbacks = ServiceCallbacks.Stub.asInterface(data.readStrongBinder());
                    int number = data.readInt();
                    String first = data.readString();
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    // Like code 37, this reads binder, int, string, flag and optional Bundle, so
                    // the transaction code alone picks closeChannel.
                    closeChannel(callbacks, number, first, bundle);
                    reply.writeNoException();
                    return true;
                }
                case 40:
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    endSession(ServiceCallbacks.Stub.asInterface(data.readStrongBinder()), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 41: {
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    ServiceCallbacks callbacks = ServiceCallbacks.Stub.asInterface(data.readStrongBinder());
                    int number = data.readInt();
                    String first = data.readString();
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    // Codes 41 and 43 also share a layout, so only the code decides between
                    // sendMessage and receiveMessage.
                    sendMessage(callbacks, number, first, bundle);
                    reply.writeNoException();
                    return true;
                }
                case 42:
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    fetchAccount(ServiceCallbacks.Stub.asInterface(data.readStrongBinder()), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 43: {
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    ServiceCallbacks callbacks = ServiceCallbacks.Stub.asInterface(data.readStrongBinder());
                    int number = data.readInt();
                    String first = data.readString();
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    receiveMessage(callbacks, number, first, bundle);
                    reply.writeNoException();
                    return true;
                }
                case 44:
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    resetAccount(ServiceCallbacks.Stub.asInterface(data.readStrongBinder()), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 45:
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    updateAccount(ServiceCallbacks.Stub.asInterface(data.readStrongBinder()), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 46: {
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    // Typed requests use the same flag convention, but they are built with the
                    // request class's own CREATOR.
                    ServiceCallbacks callbacks = ServiceCallbacks.Stub.asInterface(data.readStrongBinder());
                    if (data.readInt() != 0) {
                        // With a zero flag the request stays null, so the implementation must
                        // accept a null request.
                        getServiceRequest = GetServiceRequest.CREATOR.createFromParcel(data);
                    }
                    getServiceByRequest(callbacks, getServiceRequest);
                    reply.writeNoException();
                    return true;
                }
                case 47: {
                    data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                    ServiceCallbacks callbacks = ServiceCallbacks.Stub.asInterface(data.readStrongBinder());
                    if (data.readInt() != 0) {
                        // A zero flag leaves the request null, as in code 46.
                        validateAccountRequest = ValidateAccountRequest.CREATOR.createFromParcel(data);
                    }
                    validateAccount(callbacks, validateAccountRequest);
                    reply.writeNoException();
                    return true;
                }
                // Binder's interface descriptor query
                case 1598968902:
                    // No token check here. This query carries no arguments, and the reply is the
                    // bare descriptor string with no no-exception header before it.
                    reply.writeString("com.google.android.gms.common.internal.IGmsServiceBroker");
                    // Setting result to true marks the descriptor query as handled, and it is the
                    // value returned after the break.
                    result = true;
                    // Breaking, instead of returning, sends this branch through the shared return
                    // at the end of the method.
                    break;
                default:
                    // Unknown codes go to Binder's base handling, which also serves the platform's
                    // built-in transaction codes.
                    result = super.onTransact(code, data, reply, flags);
                    break;
            }
            // For an unknown code this passes on the base class's answer, and Binder's base
            // handling returns false for a code it does not recognize either.
            return result;
        }
    }

}
