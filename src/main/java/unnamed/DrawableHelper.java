/*
 * Loads a drawable resource through appcompat's ResourceManagerInternal singleton. The class
 * annotation targets lint's restricted-API check for that call.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

@SuppressLint("RestrictedAPI")
public final class DrawableHelper {
    public DrawableHelper() {
    }

    public static Drawable loadDrawable(Context context, int resId) {
        return androidx.appcompat.widget.ResourceManagerInternal.get().getDrawable(context, resId);
    }
}
