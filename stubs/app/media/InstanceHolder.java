// Stand-in for the Google Mobile Ads Dagger instance binding (not served): provides one given instance.
package app.media;

import dagger.internal.Factory;

public final class InstanceHolder implements Factory<Object> {
    private final Object instance;

    private InstanceHolder(Object instance) {
        this.instance = instance;
    }

    /**
     * Accepts null in this stub, unlike Dagger's InstanceFactory.create, which throws.
     */
    public static InstanceHolder of(Object instance) {
        return new InstanceHolder(instance);
    }

    @Override
    public Object get() {
        return instance;
    }
}
