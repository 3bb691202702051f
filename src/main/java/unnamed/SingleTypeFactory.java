/*
 * A Gson factory that returns one fixed adapter for exactly one raw class and null for every other
 * type, so Gson goes on to its next factory.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class SingleTypeFactory implements TypeAdapterFactory {
    public final Class<?> exactType;
    public final TypeAdapter<?> typeAdapter;

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // The match uses ==, so subclasses are not served; for List<Foo> the raw type is List, so
        // a factory for Foo does not match.
        return type.getRawType() == this.exactType ? (TypeAdapter<T>) this.typeAdapter : null;
    }

    @Override
    public final String toString() {
        // This produces text of the form Factory[type=java.util.Date,adapter=], with the adapter's
        // own toString after "adapter=".
        StringBuilder sb = new StringBuilder("Factory[type=");
        sb.append(this.exactType.getName());
        sb.append(",adapter=");
        sb.append(this.typeAdapter);
        sb.append("]");
        return sb.toString();
    }

    public SingleTypeFactory(Class<?> cls, TypeAdapter<?> typeAdapter) {
        this.exactType = cls;
        this.typeAdapter = typeAdapter;
    }
}
