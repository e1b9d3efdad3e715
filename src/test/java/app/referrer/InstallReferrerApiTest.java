/*
 * Runs the install-referrer Binder proxy against an in-process Binder, so a call to
 * requestInstallReferrer travels through real Parcels. Agent reads the request the way the proxy
 * writes it, builds a referrer from the package name and sends it one-way to the callback binder,
 * whose stub calls onReferrerReceived. A local Binder's transact runs on the calling thread, so
 * the result is already there when the call returns.
 */
package app.referrer;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerApiTest {

    /** The store's agent, in-process: reads the request as the proxy writes it, answers on the callback. */
    private static class Agent extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            data.enforceInterface("com.sec.android.app.samsungapps.lib.IInstallReferrerAgentAPI");
            // A nullable Parcelable is written as an int marker, nonzero when present, followed by
            // its contents; a 0 means null.
            Bundle params = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            IBinder callback = data.readStrongBinder();
            Bundle result = new Bundle();
            result.putString("install_referrer", "utm_source=" + params.getString("package"));
            Parcel out = Parcel.obtain();
            out.writeInterfaceToken("com.sec.android.app.samsungapps.lib.IInstallReferrerAgentResultCallback");
            // The same marker on the way back: 1 tells the callback stub that a Bundle follows.
            out.writeInt(1);
            result.writeToParcel(out, 0);
            callback.transact(1, out, null, IBinder.FLAG_ONEWAY);
            out.recycle();
            // Written so the proxy's read of the reply finds no exception.
            reply.writeNoException();
            return true;
        }
    }

    @Test
    public void requestReachesAgentAndReferrerComesBackOnCallback() throws Exception {
        List<Bundle> received = new ArrayList<>();
        InstallReferrerCallback.InstallReferrerCallbackStub callback = new InstallReferrerCallback.InstallReferrerCallbackStub() {
            @Override
            public void onReferrerReceived(Bundle referrer) {
                received.add(referrer);
            }
        };
        InstallReferrerApi api = InstallReferrerApi.InstallReferrerStub.asInterface(new Agent());
        Bundle request = new Bundle();
        request.putString("package", "com.ixvitia.toktv");
        api.requestInstallReferrer(request, callback);

        assertEquals(1, received.size());
        assertEquals("utm_source=com.ixvitia.toktv", received.get(0).getString("install_referrer"));
    }
}
