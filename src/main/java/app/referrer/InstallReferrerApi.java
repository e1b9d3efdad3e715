/*
 * Binder IPC contract for requesting install referrer data, with a Stub that converts an IBinder
 * into this interface. asInterface returns the local object when the binder lives in the same
 * process, and otherwise wraps it in a proxy. The proxy marshals the request under the interface
 * descriptor string as transaction code 1. The result comes back asynchronously through the
 * InstallReferrerCallback binder it passes along.
 */
package app.referrer;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InstallReferrerApi extends IInterface{
       void requestInstallReferrer(Bundle params, InstallReferrerCallback callback) throws RemoteException;

    public static abstract  class InstallReferrerStub extends Binder implements InstallReferrerApi
    {

        public static InstallReferrerApi getDefaultImpl () {
            return InstallReferrerProxy.defaultImpl;
        }


        public static InstallReferrerApi asInterface(IBinder binder)
        {
            // A null binder gives null rather than a proxy, so callers must check the result.
            if (binder == null) {
                return null;
            }
            IInterface localIInterface = binder.queryLocalInterface("com.sec.android.app.samsungapps.lib.IInstallReferrerAgentAPI");
            // A same-process binder returns its own implementation, which skips parceling.
            if ((localIInterface != null) && ((localIInterface instanceof InstallReferrerApi))) {
                return (InstallReferrerApi)localIInterface;
            }
            return new InstallReferrerProxy(binder);
        }


        private static class InstallReferrerProxy implements InstallReferrerApi
        {
            private IBinder remote;
            public static InstallReferrerApi defaultImpl;

            InstallReferrerProxy(IBinder remoteBinder){
                remote = remoteBinder;
            }

            @Override
            public void
            requestInstallReferrer(Bundle params, InstallReferrerCallback resultCallback)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();

                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.sec.android.app.samsungapps.lib.IInstallReferrerAgentAPI");
                    // The int flag tells the receiver whether a Bundle follows: 1 means it was
                    // written, 0 means null.
                    if (params != null) {
                        _data.writeInt(1);
                        params.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The callback goes as a binder so the remote side can call back into this
                    // process. A null callback is written as a null binder.
                    _data.writeStrongBinder(
                            (resultCallback != null) ? resultCallback
                                    .asBinder() : null);

                    // When transact succeeds, or when no default implementation exists, any remote
                    // exception is rethrown from the reply. Only a failed transact with a default
                    // implementation set falls through to that implementation.
                    if ((remote.transact(1, _data, _reply, 0)) || (InstallReferrerStub.getDefaultImpl() == null)) {

                        _reply.readException();
                        return;

                    }
                    InstallReferrerStub.getDefaultImpl().requestInstallReferrer(params, resultCallback);
                }
                finally {
                    // The parcels come from a pool and are recycled in finally, so they go back to
                    // the pool even when the call throws.
                    _reply.recycle();
                    _data.recycle();

                }

            }


            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
