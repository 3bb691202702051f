package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * Reads with the declared type's adapter and writes with the adapter of the value's runtime class,
 * when the declared type is a class or a type variable, so a subclass value keeps its own fields.
 * A reflective runtime adapter does not replace a declared adapter that is not reflective.
 * (The served Gson keeps its own such wrapper package-private.)
 */
public final class TypeAdapterRuntimeWrapper<T> extends TypeAdapter<T> {
    public final Gson context;
    public final TypeAdapter<T> delegate;
    public final Type type;

    public TypeAdapterRuntimeWrapper(Gson context, TypeAdapter<T> delegate, Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public final T read(JsonReader in) throws IOException {
        // Reading always uses the declared adapter, because the JSON names no runtime class.
        return this.delegate.read(in);
    }

    @Override
    public final void write(JsonWriter out, T value) throws IOException {
        // Raw type, because the chosen adapter may belong to the value's class rather than to T.
        TypeAdapter chosen = this.delegate;
        // A runtime lookup happens only for a non-null value of another class whose declared type
        // is a plain class or a type variable. Parameterized declared types keep the declared
        // adapter.
        if (value != null && value.getClass() != this.type && (this.type instanceof Class || this.type instanceof TypeVariable)) {
            TypeAdapter<?> runtime = this.context.getAdapter(TypeToken.get(value.getClass()));
            // A reflective runtime adapter wins only over a reflective declared one. For example,
            // a declared type with a custom adapter and a subclass value with none is written by
            // the custom adapter.
            if (!(runtime instanceof ReflectiveTypeAdapterFactory.FieldMapAdapter) || this.delegate instanceof ReflectiveTypeAdapterFactory.FieldMapAdapter) {
                chosen = runtime;
            }
        }
        chosen.write(out, value);
    }
}
