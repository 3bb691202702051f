/*
 * Supplies the Android Context held by an AppModule. Both methods re-read module.context on every
 * call, and checkNotNull throws when it is null.
 */
package app.media;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProvider implements Factory {
    public final AppModule module;

    public final Context getContext() {
        Context context = (Context) module.context;
        Preconditions.checkNotNull(context);
        return context;
    }

    @Override
    public final Object get() {
        Context context = (Context) module.context;
        Preconditions.checkNotNull(context);
        return context;
    }

    public ContextProvider(AppModule module) {
        this.module = module;
    }
}
