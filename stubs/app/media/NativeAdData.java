// Stand-in for the Google Mobile Ads native ad binder interface (not served): its headline, and its
// images as binders.
package app.media;

import android.os.RemoteException;

import java.util.List;

public interface NativeAdData {
    String getHeadline() throws RemoteException;

    List<?> getImages() throws RemoteException;
}
