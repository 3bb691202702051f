package app.velmeto;

import android.os.Bundle;
import android.os.RemoteException;

import app.velmeto.n1;
import app.velmeto.o3_2;
import app.velmeto.q1_2;
import app.velmeto.x1_2;
import q5.a70;
import q5.d70;
import q5.n90;
import q5.p60;
import q5.q90;
import q5.r60;
import q5.v60;
import q5.z60;

/**
 * Fallback loader used when Play services is absent; most calls do nothing and return empty
 * values.
 */
public final class LightweightAdLoader extends r60 {

    @Override
    public final String a() throws RemoteException {
        return "";
    }

    @Override
    public final void c3(v60 callback) throws RemoteException {
    }

    @Override
    public final void N1(a70 callback) throws RemoteException {
    }

    @Override
    public final void q0(boolean value) {
    }

    @Override
    public final boolean p() throws RemoteException {
        return false;
    }

    @Override
    public final void X3(n1 listener) throws RemoteException {
    }

    @Override
    public final p60 g() {
        return null;
    }

    @Override
    public final x1_2 d() {
        return null;
    }

    @Override
    public final void y0(o5.a_2 wrapper) throws RemoteException {
    }

    @Override
    public final void f2(q1_2 listener) {
    }

    @Override
    public final void f3(o3_2 request, z60 callback) throws RemoteException {
        // Logs the requirement, then reports failure asynchronously so the caller's callback still
        // fires.
        q90.d("This app is using a lightweight version of the Google Mobile Ads SDK that " +
                "requires the latest Google Play services to be installed, but Google Play services" +
                " is either missing or out of date.");
        // Posted to a handler rather than called inline, so the failure reaches the callback after
        // this call returns.
        n90.b.post(new RemoteCallRunnable(callback));
    }

    @Override
    public final void K2(o3_2 request, z60 callback) throws RemoteException {
        q90.d("This app is using a lightweight version of the Google Mobile Ads SDK that " +
                "requires the latest Google Play services to be installed, but Google Play services" +
                " is either missing or out of date.");
        n90.b.post(new RemoteCallRunnable(callback));
    }

    @Override
    public final void i1(o5.a_2 wrapper, boolean value) {
    }

    @Override
    public final Bundle c() throws RemoteException {
        // An empty Bundle rather than null, so callers can read from it without a null check.
        return new Bundle();
    }

    @Override
    public final void O0(d70 callback) {
    }
}
