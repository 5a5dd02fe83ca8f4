/*
 * Defines a binder interface that passes an integer result code and an optional Bundle between
 * processes. ResultReceiverStub is the receiving side: it registers under the descriptor, answers
 * descriptor queries and unpacks code 1 into a call, while Proxy only wraps a remote binder.
 */
package app.resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {

    abstract class ResultReceiverStub extends Binder implements IResultReceiver {
        public static final int DEFAULT_FLAGS = 0;

        public ResultReceiverStub() {
            // Attaching under this descriptor makes queryLocalInterface return this stub in its
            // own process, so readers get the object itself instead of a Proxy.
            attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // A transaction with this code is answered by writing only the descriptor into the
            // reply.
            if (i == 1598968902) {
                parcel2.writeString("android.support.v4.os.IResultReceiver");
                return true;
            } else if (i != 1) {
                // Codes other than these two are left to Binder's own handling.
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                // Code 1 payload order: descriptor header, int result code, an int flag that is
                // nonzero when a Bundle follows, then the Bundle; a zero flag delivers null.
                parcel.enforceInterface("android.support.v4.os.IResultReceiver");
                int readInt = parcel.readInt();
                // The parcel's local stub is the only stub that receives calls
                ((ResultReceiverParcel.LocalStub) this).deliverResult(readInt, parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                return true;
            }
        }

        public static class Proxy implements IResultReceiver {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
