package unnamed;

import java.lang.reflect.Type;

/**
 * The one type helper that the served Gson keeps package-private: the generic form of a
 * supertype, as the subtype declares it. Its type variables are left for $Gson$Types.resolve.
 */
public final class GsonTypes {
    private GsonTypes() {
    }

    /**
     * For example ArrayList (with context ArrayList&lt;String&gt;) and Collection give
     * Collection&lt;E&gt; as AbstractCollection declares it. A supertype that is not found gives
     * the raw class itself.
     */
    public static Type getGenericSupertype(Type context, Class<?> rawType, Class<?> supertype) {
        // The search stops when it reaches the supertype, returning the context as the caller
        // passed it.
        if (rawType == supertype) {
            return context;
        }
        // Interfaces are searched only when the supertype is an interface.
        if (supertype.isInterface()) {
            Class<?>[] interfaces = rawType.getInterfaces();
            Type[] genericInterfaces = rawType.getGenericInterfaces();
            // Direct interfaces are tried in declaration order, and the first one leading to the
            // supertype wins; for ArrayList and Collection that is List.
            for (int i = 0; i < interfaces.length; i++) {
                if (supertype.isAssignableFrom(interfaces[i])) {
                    return getGenericSupertype(genericInterfaces[i], interfaces[i], supertype);
                }
            }
        }
        // The superclass chain is walked for both classes and interfaces.
        Class<?> superclass = rawType.getSuperclass();
        if (superclass != null && supertype.isAssignableFrom(superclass)) {
            return getGenericSupertype(rawType.getGenericSuperclass(), superclass, supertype);
        }
        // Nothing led to the supertype, so the raw class is returned with no type arguments.
        return supertype;
    }
}
