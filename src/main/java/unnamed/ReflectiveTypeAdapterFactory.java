/*
 * Builds Gson adapters for ordinary classes by reflecting over their declared fields. It walks up
 * the superclass chain and resolves each field's generic type against the concrete type being
 * adapted. Every kept field becomes a FieldBinding keyed by its JSON name and by any alternate
 * names, and the bindings are stored in insertion order. FieldMapAdapter uses that map to read
 * JSON objects into new instances and to write instances back out. includeField applies the
 * Excluder's checks separately for writing and for reading, so a field can be bound in one
 * direction only.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Until;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.Primitives;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import typetoken.TypeToken;

public final class ReflectiveTypeAdapterFactory implements TypeAdapterFactory {
    public final ConstructorConstructor constructorConstructor;
    public final Excluder excluder;
    public final FieldNamingStrategy fieldNamingPolicy;

    /**
     * One JSON name bound to one field, with flags for whether the name is used when writing and
     * when reading; subclasses do the reflective access.
     */
    public static abstract class BoundField {
        public final boolean deserialized;
        public final String name;
        public final boolean serialized;

        public BoundField(String name, boolean serialized, boolean deserialized) {
            this.name = name;
            this.serialized = serialized;
            this.deserialized = deserialized;
        }

        public abstract void readField(Object obj, JsonReader jsonReader) throws IOException, IllegalAccessException;

        public abstract void writeField(JsonWriter jsonWriter, Object obj) throws IOException, IllegalAccessException;

        /**
         * Called for each object before writeField, so a binding can be skipped per value.
         */
        public abstract boolean isWritten(Object obj) throws IOException, IllegalAccessException;
    }

    public ReflectiveTypeAdapterFactory(ConstructorConstructor constructorConstructor, Excluder excluder) {
        this.constructorConstructor = constructorConstructor;
        this.fieldNamingPolicy = FieldNamingPolicy.IDENTITY;
        this.excluder = excluder;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, com.google.gson.reflect.TypeToken<T> typeToken) {
        Class<?> cls = typeToken.getRawType();
        // Primitive classes are not assignable to Object. Returning null lets another factory
        // handle them; so do wrapper types and the JDK's classes, which Gson's own adapters serve.
        if (!Object.class.isAssignableFrom(cls) || Primitives.isWrapperType(cls) || cls.getName().startsWith("java.")) {
            return null;
        }
        // The constructor is fetched before the interface check because interfaces still get an
        // adapter.
        ObjectConstructor<T> objectConstructor = this.constructorConstructor.get(typeToken);
        LinkedHashMap<String, BoundField> boundFields = new LinkedHashMap<>();
        // An interface gets an empty field map, so reading skips every name and writing produces
        // an empty JSON object.
        if (cls.isInterface()) {
            return new FieldMapAdapter(objectConstructor, boundFields);
        }
        Type type = typeToken.getType();
        // This tracks the current class as a generic type, so a field declared as T in a
        // superclass resolves to the argument a subclass supplies; for Box extends Holder<String>,
        // Holder's field T value becomes String.
        TypeToken<?> declaringType = new TypeToken<>(type);
        // Subclass fields are visited before superclass fields, and the LinkedHashMap keeps that
        // order for writing.
        while (cls != Object.class) {
            for (Field field : cls.getDeclaredFields()) {
                // includeField returns true when the field is kept. The second argument selects
                // serialization (true) or deserialization (false).
                boolean serialized = includeField(field, true);
                boolean deserialized = includeField(field, false);
                if (serialized || deserialized) {
                    // This lets the bindings read and write private fields.
                    field.setAccessible(true);
                    Type fieldType = $Gson$Types.resolve(declaringType.type, cls, field.getGenericType());
                    SerializedName serializedName = field.getAnnotation(SerializedName.class);
                    // This keeps the first earlier binding that one of this field's names
                    // replaced; any replacement means two bindings share a name.
                    BoundField displaced = null;
                    List<String> fieldNames = new LinkedList<>();
                    if (serializedName == null) {
                        fieldNames.add(this.fieldNamingPolicy.translateName(field));
                    } else {
                        fieldNames.add(serializedName.value());
                        for (String alternate : serializedName.alternate()) {
                            fieldNames.add(alternate);
                        }
                    }
                    // Only index 0, the primary name, can serialize, and alternates are read-only;
                    // @SerializedName(value="id", alternate={"uid"}) reads both "id" and "uid" but
                    // writes only "id".
                    int i = 0;
                    boolean serialize = serialized;
                    while (i < fieldNames.size()) {
                        String name = fieldNames.get(i);
                        if (i != 0) {
                            serialize = false;
                        }
                        TypeToken<?> fieldTypeToken = new TypeToken<>(fieldType);
                        // put returns any binding already stored under this name, even one that
                        // the same field added a moment earlier through a repeated alternate.
                        BoundField previous = boundFields.put(name, new FieldBinding(this, name, serialize, deserialized, gson, field, fieldTypeToken, Primitives.isPrimitive(fieldTypeToken.rawType)));
                        if (displaced == null) {
                            displaced = previous;
                        }
                        i++;
                    }
                    // For example, if a subclass and its superclass both declare an unannotated
                    // field count, the superclass binding displaces the subclass one and this
                    // throws, naming "count".
                    if (displaced != null) {
                        throw new IllegalArgumentException(type + " declares multiple JSON fields named " + displaced.name);
                    }
                }
            }
            // This moves to the superclass, resolving its generic form against the current
            // declaring type so that type arguments carry upward.
            Type genericSuperclass = cls.getGenericSuperclass();
            declaringType = new TypeToken<>($Gson$Types.resolve(declaringType.type, cls, genericSuperclass));
            cls = declaringType.rawType;
        }
        return new FieldMapAdapter(objectConstructor, boundFields);
    }

    /**
     * The checks run in order and the first one that matches rejects the field; only a field that
     * passes all of them returns true.
     */
    public final boolean includeField(Field field, boolean serialize) {
        Excluder excluder = this.excluder;
        // This asks about the field's declared type, not its runtime value, for the given
        // direction.
        if (excluder.excludeClass(field.getType(), serialize)) {
            return false;
        }
        // modifiers is a bit mask, and any shared bit rejects the field; if the mask holds the
        // transient bit, every transient field is dropped in both directions.
        if ((excluder.modifiers & field.getModifiers()) != 0) {
            return false;
        }
        // The version check runs only when excluder.version is not -1.0.
        if (excluder.version != -1.0d && !excluder.isValidVersion(field.getAnnotation(Since.class), field.getAnnotation(Until.class))) {
            return false;
        }
        // Synthetic fields are never bound.
        if (field.isSynthetic()) {
            return false;
        }
        // Unless excluder.serializeInnerClasses is set, fields typed as non-static member classes are dropped.
        if (!excluder.serializeInnerClasses) {
            Class<?> memberType = field.getType();
            // non-static inner class
            if (memberType.isMemberClass() && (memberType.getModifiers() & Modifier.STATIC) == 0) {
                return false;
            }
        }
        Class<?> fieldClass = field.getType();
        // anonymous or local class that is not an enum
        if (!Enum.class.isAssignableFrom(fieldClass) && (fieldClass.isAnonymousClass() || fieldClass.isLocalClass())) {
            return false;
        }
        // Each direction has its own strategy list, and the first strategy that returns true
        // rejects the field.
        List<ExclusionStrategy> rules = serialize ? excluder.serializationStrategies : excluder.deserializationStrategies;
        if (!rules.isEmpty()) {
            // FieldAttributes is built only when there is at least one strategy to consult.
            FieldAttributes attributes = new FieldAttributes(field);
            for (ExclusionStrategy rule : rules) {
                if (rule.shouldSkipField(attributes)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Binds one field to one JSON name, through the adapter that the mapper gives for the field's
     * type. A JSON null leaves a primitive field at its default.
     */
    public static final class FieldBinding extends BoundField {
        public final Field field;
        public final boolean isPrimitive;
        public final TypeAdapter<Object> typeAdapter;
        /**
         * Reads use the declared-type adapter directly, while writes go through a
         * TypeAdapterRuntimeWrapper built from that adapter and the declared type.
         */
        public final TypeAdapter<Object> writeAdapter;

        public FieldBinding(ReflectiveTypeAdapterFactory factory, String name, boolean serialized, boolean deserialized,
                            Gson gson, Field field, TypeToken<?> fieldType, boolean isPrimitive) {
            super(name, serialized, deserialized);
            this.field = field;
            this.isPrimitive = isPrimitive;
            // The adapter is looked up once, while create runs, not on every read or write.
            this.typeAdapter = (TypeAdapter<Object>) gson.getAdapter(com.google.gson.reflect.TypeToken.get(fieldType.type));
            this.writeAdapter = new TypeAdapterRuntimeWrapper<>(gson, this.typeAdapter, fieldType.type);
        }

        @Override
        public final void readField(Object obj, JsonReader jsonReader) throws IOException, IllegalAccessException {
            Object value = this.typeAdapter.read(jsonReader);
            // Field.set with null on a primitive field throws IllegalArgumentException, so the
            // null is dropped.
            if (value != null || !this.isPrimitive) {
                this.field.set(obj, value);
            }
        }

        @Override
        public final void writeField(JsonWriter jsonWriter, Object obj) throws IOException, IllegalAccessException {
            // The current field value, which may be null, is handed to the wrapper.
            this.writeAdapter.write(jsonWriter, this.field.get(obj));
        }

        /**
         * A field that holds its own object is not written, so writing cannot loop on it.
         */
        @Override
        public final boolean isWritten(Object obj) throws IOException, IllegalAccessException {
            return this.serialized && this.field.get(obj) != obj;
        }
    }

    /**
     * Read creates the instance first and then fills fields as their names arrive. Write emits the
     * bindings that pass isWritten, in map order.
     */
    public static final class FieldMapAdapter<T> extends TypeAdapter<T> {
        public final Map<String, BoundField> boundFields;
        public final ObjectConstructor<T> constructor;

        public FieldMapAdapter(ObjectConstructor<T> objectConstructor, LinkedHashMap<String, BoundField> map) {
            this.constructor = objectConstructor;
            this.boundFields = map;
        }

        @Override
        public final T read(JsonReader jsonReader) throws IOException {
            // When peek() reports NULL, the token is consumed with nextNull() and null is returned without
            // creating an instance.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            T instance = this.constructor.construct();
            try {
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    // If a name repeats in the JSON, the later value is set last and wins.
                    BoundField boundField = this.boundFields.get(jsonReader.nextName());
                    // Unknown names and fields not marked for deserialization are skipped with
                    // skipValue().
                    if (boundField == null || !boundField.deserialized) {
                        jsonReader.skipValue();
                    } else {
                        boundField.readField(instance, jsonReader);
                    }
                }
            } catch (IllegalAccessException e) {
                // setAccessible(true) was called on every bound field, so access failure is
                // treated as impossible.
                throw new AssertionError(e);
            } catch (IllegalStateException e) {
                // For example, beginObject on a token that is not an object throws
                // IllegalStateException, which is reported as a JsonSyntaxException.
                throw new JsonSyntaxException(e);
            }
            jsonReader.endObject();
            return instance;
        }

        @Override
        public final void write(JsonWriter jsonWriter, T value) throws IOException {
            if (value == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            try {
                // Alternate-name bindings are visited too, but isWritten returns false for them
                // because they are not serialized.
                for (BoundField boundField : this.boundFields.values()) {
                    if (boundField.isWritten(value)) {
                        jsonWriter.name(boundField.name);
                        boundField.writeField(jsonWriter, value);
                    }
                }
                jsonWriter.endObject();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
    }
}
