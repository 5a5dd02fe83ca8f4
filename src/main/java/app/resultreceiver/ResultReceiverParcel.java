/*
 * Carries a result receiver through a Parcel as a binder. Writing creates a LocalStub on first
 * use, and calls arriving on it reach onReceiveResult; reading restores the local object in the
 * same process, or a Proxy otherwise. onReceiveResult does nothing here, so results only have an
 * effect through a subclass override.
 */
package app.resultreceiver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public class ResultReceiverParcel implements Parcelable {
    public static final Parcelable.Creator<ResultReceiverParcel> CREATOR = new Parcelable.Creator() {
        @Override
        public Object[] newArray(int i) {
            return new ResultReceiverParcel[i];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return new ResultReceiverParcel(parcel);
        }
    };
    public IResultReceiver receiver;

    public ResultReceiverParcel(Parcel parcel) {
        IBinder binder = parcel.readStrongBinder();
        IResultReceiver resultReceiver;
        if (binder == null) {
            resultReceiver = null;
        } else {
            // queryLocalInterface finds the stub attached under this descriptor when the binder
            // lives in this process; otherwise it is null and a Proxy wraps the binder.
            IInterface localInterface = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            resultReceiver = localInterface != null && localInterface instanceof IResultReceiver ? (IResultReceiver) localInterface : new IResultReceiver.ResultReceiverStub.Proxy(binder);
        }
        this.receiver = resultReceiver;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void onReceiveResult(int i, Bundle bundle) {
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The lock makes concurrent writes share one stub instead of each creating its own.
        synchronized (this) {
            // A receiver read from a parcel is written back as that same binder; only an object
            // without one gets a new stub.
            if (this.receiver == null) {
                this.receiver = new LocalStub();
            }
            parcel.writeStrongBinder(this.receiver.asBinder());
        }
    }

    public class LocalStub extends IResultReceiver.ResultReceiverStub {
        // Hands a result received over the binder to the enclosing receiver
        void deliverResult(int resultCode, Bundle resultData) {
            ResultReceiverParcel.this.onReceiveResult(resultCode, resultData);
        }
    }
}
