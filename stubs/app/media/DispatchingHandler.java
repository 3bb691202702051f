// Stand-in for the Google Mobile Ads handler base (not served): every message is dispatched through
// dispatch(), which subclasses wrap.
package app.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class DispatchingHandler extends Handler {
    public DispatchingHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void dispatchMessage(Message message) {
        dispatch(message);
    }

    public void dispatch(Message message) {
        super.dispatchMessage(message);
    }
}
