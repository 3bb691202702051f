// Stand-in for the Firebase Analytics measurement service interface (not served): it takes the
// current screen's id, name and class for a package.
package app.batch;

import android.os.RemoteException;

public interface ScreenService {
    void setCurrentScreen(long id, String name, String className, String packageName) throws RemoteException;
}
