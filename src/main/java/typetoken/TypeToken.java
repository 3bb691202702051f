package typetoken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.google.gson.internal.$Gson$Types;

/**
 * Represents a generic type {@code T}.
 */
public class TypeToken<T> {
    public final Type type;
    public final int cachedHash;
    public final Class<? super T> rawType;

    /**
     * Constructs a new type literal. Derives the represented type from the generic superclass.
     */
    public TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        // Canonicalized once; equals compares this value and the hash is cached from it.
        this.type = $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        // Safe to cache because type is final and never changes.
        this.cachedHash = this.type.hashCode();
    }

    /**
     * Constructs a new type literal for the given type.
     */
    public TypeToken(Type type) {
        // Null is rejected here rather than inside $Gson$Types.
        if(type == null) {
            throw new NullPointerException();
        }
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.cachedHash = this.type.hashCode();
    }

    @Override public final boolean equals(Object o) {
        // Compares only the represented type; rawType and cachedHash both follow from it.
        return o instanceof TypeToken && $Gson$Types.equals(type, ((TypeToken<?>) o).type);
    }

    @Override public final int hashCode() {
        return this.cachedHash;
    }

    @Override public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}
