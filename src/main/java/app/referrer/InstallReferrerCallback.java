/*
 * Binder callback through which the remote side delivers the install referrer result. The Stub
 * attaches itself under the callback descriptor string, so a same-process queryLocalInterface
 * finds it directly. onTransact answers interface queries and decodes code 1 into an
 * onReferrerReceived call.
 */
package app.referrer;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InstallReferrerCallback extends IInterface
{
    void onReferrerReceived(Bundle paramBundle) throws RemoteException;

    public static abstract class InstallReferrerCallbackStub extends Binder implements InstallReferrerCallback
    {
        public InstallReferrerCallbackStub()
        {
            // Registering the descriptor lets the binder answer local lookups and interface checks
            // with this object.
            attachInterface(this, "com.sec.android.app.samsungapps.lib.IInstallReferrerAgentResultCallback");
        }



        public IBinder asBinder()
        {
            return this;
        }


        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Replies with the descriptor so a remote caller can check which interface
                    // this binder implements.
                    reply.writeString("com.sec.android.app.samsungapps.lib.IInstallReferrerAgentResultCallback");
                    return true;
                }
                case 1:
            {
                // Rejects parcels whose interface token does not match the descriptor.
                data.enforceInterface("com.sec.android.app.samsungapps.lib.IInstallReferrerAgentResultCallback");
                Bundle _arg0;
                // A nonzero flag means a Bundle follows. Zero means the sender passed null, so the
                // subclass may receive null.
                if (data.readInt() != 0) {
                    _arg0 = Bundle.CREATOR.createFromParcel(data);
                }
                else
                {
                    _arg0 = null;
                }
                onReferrerReceived(_arg0);
                return true;
            }
            }

            // Codes other than these two go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
