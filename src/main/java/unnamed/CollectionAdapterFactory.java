/*
 * Gives Gson a type adapter for any Collection type, turning it into a JSON array and back. create
 * works out the element type from the requested generic type, gets Gson's adapter for that element
 * type, and gets a constructor for the concrete collection. CollectionAdapter then uses these
 * three things on every read and write.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Collection;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

/**
 * Adapt a homogeneous collection of objects.
 */
public final class CollectionAdapterFactory implements TypeAdapterFactory {
  /**
   * Supplies the ObjectConstructor that makes a fresh instance of the requested collection type
   * for each read.
   */
  public final ConstructorConstructor constructorConstructor;

  public CollectionAdapterFactory(ConstructorConstructor constructorConstructor) {
    this.constructorConstructor = constructorConstructor;
  }

  @Override
  public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
    Type type = typeToken.getType();

    Class<? super T> rawType = typeToken.getRawType();
    // Returning null tells Gson that this factory does not handle the type, so Gson goes on to its
    // other factories.
    if (!Collection.class.isAssignableFrom(rawType)) {
      return null;
    }

    $Gson$Preconditions.checkArgument(Collection.class.isAssignableFrom(rawType));

    // Resolves Collection<E> as seen from the requested type, so type variables get filled in: for
    // ArrayList<String> this gives Collection<String>, and the element type becomes String.
    Type collectionType = $Gson$Types.resolve(type, rawType, GsonTypes.getGenericSupertype(type, rawType, Collection.class));
    // When the resolved type is a wildcard, its first upper bound stands in for it.
    if (collectionType instanceof WildcardType) {
      collectionType = ((WildcardType) collectionType).getUpperBounds()[0];
    }
    // A raw collection such as plain ArrayList has no type argument, so its elements are read and
    // written as Object.
    Type elementType = collectionType instanceof ParameterizedType ? ((ParameterizedType) collectionType).getActualTypeArguments()[0] : Object.class;

    TypeAdapter<Object> elementTypeAdapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(elementType));

    ObjectConstructor<T> constructor = constructorConstructor.get(typeToken);

    @SuppressWarnings({"unchecked", "rawtypes"})
    TypeAdapter<T> result = new CollectionAdapter(gson, elementType, elementTypeAdapter, constructor);
    return result;
  }

  public static final class CollectionAdapter<E> extends TypeAdapter<Collection<E>> {
    public final TypeAdapterRuntimeWrapper<E> elementAdapter;
    public final ObjectConstructor<? extends Collection<E>> collectionConstructor;

    public CollectionAdapter(Gson context, Type elementType,
                      TypeAdapter<E> elementAdapter,
                      ObjectConstructor<? extends Collection<E>> collectionConstructor) {
      // Element reads and writes both go through TypeAdapterRuntimeWrapper, which is built from
      // the element type resolved in create.
      this.elementAdapter =
          new TypeAdapterRuntimeWrapper<>(context, elementAdapter, elementType);
      this.collectionConstructor = collectionConstructor;
    }

    @Override public final Collection<E> read(JsonReader in) throws IOException {
      // When peek reports NULL, the value is consumed with nextNull and null is returned rather than
      // an empty collection.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull(); // Read null token
        return null;
      }

      // A new collection is built on each read, and elements are added in array order. Null
      // elements are added as returned.
      Collection<E> collection = collectionConstructor.construct();
      in.beginArray();
      while (in.hasNext()) {
        E instance = elementAdapter.read(in);
        collection.add(instance);
      }
      in.endArray();
      return collection;
    }

    @Override public final void write(JsonWriter out, Collection<E> collection) throws IOException {
      if (collection == null) {
        out.nullValue();
        return;
      }

      out.beginArray();
      // Elements are written in the collection's own iteration order, each through the same
      // wrapped element adapter.
      for (E element : collection) {
        elementAdapter.write(out, element);
      }
      out.endArray();
    }
  }
}
