package app.velmeto;

import android.os.RemoteException;

import q5.q90;
import q5.z60;

public final class RemoteCallRunnable implements Runnable {
    public final z60 callback;

    public RemoteCallRunnable(z60 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        final z60 listener = callback;
        if (listener != null) {
            try {
                listener.D(1);
            } catch (RemoteException e) {
                q90.i("#007 Could not call remote method.", e);
            }
        }
    }
}
