package app.media;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProvider implements Factory {
    public final AppModule provider;

    /**
     * Both accessors read the module's context and pass it through the same null check.
     */
    public final Context getContext() {
        Context context = (Context) provider.context;
        Preconditions.checkNotNull(context);
        return context;
    }

    @Override
    public final Object get() {
        Context context = (Context) provider.context;
        Preconditions.checkNotNull(context);
        return context;
    }

    public ContextProvider(AppModule provider) {
        this.provider = provider;
    }
}
