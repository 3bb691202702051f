// Stand-in for the Google Mobile Ads native ad binder interface (not served): i() its headline, f() its
// images as binders.
package app.media;

import android.os.RemoteException;

import java.util.List;

public interface NativeAdData {
    String i() throws RemoteException;

    List<?> f() throws RemoteException;
}
