/*
 * Binder base class that registers itself as the local implementation for a given interface
 * descriptor and routes incoming transactions to dispatchTransaction.
 */
package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zab extends Binder implements IInterface {

    public static zad zac;

    public zab(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled = false;
        // Codes up to 16777215, Binder's LAST_CALL_TRANSACTION, must carry this descriptor's
        // interface token, or enforceInterface throws before dispatch. Higher codes go to Binder's
        // own handling first and reach dispatchTransaction only if it declines them.
        if (code <= 16777215) {
            data.enforceInterface(this.getInterfaceDescriptor());
        } else {
            handled = super.onTransact(code, data, reply, flags);
        }
        return handled ? true : dispatchTransaction(code, data, reply, flags);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Subclasses override this method; the base returns false, leaving the transaction unhandled.
     */
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        return false;
    }
}
