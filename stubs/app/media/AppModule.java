// Stand-in for the Google Mobile Ads Dagger module (not served) that the component graph reads the
// application context from.
package app.media;

import android.content.Context;

public final class AppModule {
    public final Context context;

    public AppModule(Context context) {
        this.context = context;
    }
}
