/*
 * A Gson factory that serves one adapter for either of two raw classes, such as a primitive and
 * its wrapper, and returns null for every other type.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class TwoTypeFactory implements TypeAdapterFactory {
    public final Class<?> unboxedType;
    public final Class<?> boxedType;
    public final TypeAdapter<?> typeAdapter;

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> cls = type.getRawType();
        // Both checks use identity; int.class and Integer.class are distinct Class objects, which
        // is why a pair is needed to cover an int field and an Integer field.
        if (cls == this.unboxedType || cls == this.boxedType) {
            return (TypeAdapter<T>) this.typeAdapter;
        }
        return null;
    }

    @Override
    public final String toString() {
        // Lists boxedType before unboxedType, the reverse of the constructor's argument order.
        StringBuilder sb = new StringBuilder("Factory[type=");
        // For int and Integer this gives Factory[type=java.lang.Integer+int,adapter=…], since
        // int.class.getName() is "int".
        sb.append(this.boxedType.getName());
        sb.append("+");
        sb.append(this.unboxedType.getName());
        sb.append(",adapter=");
        sb.append(this.typeAdapter);
        sb.append("]");
        return sb.toString();
    }

    public TwoTypeFactory(Class<?> unboxedType, Class<?> boxedType, TypeAdapter<?> typeAdapter) {
        this.unboxedType = unboxedType;
        this.boxedType = boxedType;
        this.typeAdapter = typeAdapter;
    }
}
