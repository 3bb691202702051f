package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import reflection.FieldDescriptor;

/**
 * Builds adapters that map an object's declared fields to JSON names.
 */
public final class ReflectiveTypeAdapterFactory implements TypeAdapterFactory {
    public final ConstructorConstructor constructorConstructor;
    public final Excluder excluder;
    public final FieldNamingStrategy fieldNamingPolicy;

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

        public abstract boolean isWritten(Object obj) throws IOException, IllegalAccessException;
    }

    public ReflectiveTypeAdapterFactory(ConstructorConstructor constructorConstructor, Excluder excluder) {
        FieldNamingPolicy fieldNamingPolicy = FieldNamingPolicy.IDENTITY;
        this.constructorConstructor = constructorConstructor;
        this.fieldNamingPolicy = fieldNamingPolicy;
        this.excluder = excluder;
    }

    @Override
    public final <T> TypeAdapter<T> create(JsonMapper gson, TypeToken<T> typeToken) {
        Class<?> cls = typeToken.a;
        // Primitive classes are not assignable to Object. Returning null lets another factory
        // handle them.
        if (!Object.class.isAssignableFrom(cls)) {
            return null;
        }
        ObjectConstructor<T> objectConstructor = this.constructorConstructor.a(typeToken);
        LinkedHashMap<String, BoundField> linkedHashMap = new LinkedHashMap<>();
        // Interfaces have no fields, so their adapter binds no names.
        if (cls.isInterface()) {
            return new FieldMapAdapter(objectConstructor, linkedHashMap);
        }
        Type type = typeToken.b;
        TypeToken<?> typeToken2 = typeToken;
        // Walks up from the class to its superclasses, resolving generic field types against each
        // level. Subclass fields are bound first and keep that order in the map.
        while (cls != Object.class) {
            for (Field field : cls.getDeclaredFields()) {
                // excludeField returns true when the field is kept. The second argument selects
                // serialization (true) or deserialization (false).
                boolean excludeField = excludeField(field, true);
                boolean excludeField2 = excludeField(field, false);
                // A field is bound if it is kept for at least one direction.
                if (excludeField || excludeField2) {
                    field.setAccessible(true);
                    Type fieldType = GsonTypes.resolve(typeToken2.b, cls, field.getGenericType());
                    FieldNamingStrategy fieldNamingStrategy = this.fieldNamingPolicy;
                    SerializedName serializedName = (SerializedName) field.getAnnotation(SerializedName.class);
                    BoundField boundField = null;
                    List<String> linkedList = new LinkedList<>();
                    if (serializedName == null) {
                        linkedList.add(fieldNamingStrategy.a(field));
                    } else {
                        linkedList.add(serializedName.value());
                        for (String alternate : serializedName.alternate()) {
                            linkedList.add(alternate);
                        }
                    }
                    int i = 0;
                    // Only the first name is written. Alternate names are read-only.
                    boolean serialize = excludeField;
                    while (i < linkedList.size()) {
                        String simpleName = linkedList.get(i);
                        if (i != 0) {
                            serialize = false;
                        }
                        TypeToken<?> typeToken3 = new TypeToken<>(fieldType);
                        BoundField put = linkedHashMap.put(simpleName, new SurveyQuestionFragment(this, simpleName, serialize, excludeField2, gson, field, typeToken3, Primitives.a.containsKey(typeToken3.a)));
                        // Remembers the first binding a put displaced. The displaced binding can
                        // come from this field's own names, another field, or a superclass field.
                        if (boundField == null) {
                            boundField = put;
                        }
                        i++;
                    }
                    // Any name clash, including one between a subclass and a superclass field,
                    // rejects the whole type.
                    if (boundField != null) {
                        throw new IllegalArgumentException(type + " declares multiple JSON fields named " + boundField.name);
                    }
                }
            }
            Type genericSuperclass = cls.getGenericSuperclass();
            typeToken2 = new TypeToken<>(GsonTypes.resolve(typeToken2.b, cls, genericSuperclass));
            cls = typeToken2.a;
        }
        return new FieldMapAdapter(objectConstructor, linkedHashMap);
    }

    /**
     * Checks run in order, and the first failing check drops the field.
     */
    public final boolean excludeField(Field field, boolean serialize) {
        Excluder excluder = this.excluder;
        if (excluder.b(field.getType(), serialize)) {
            return false;
        }
        if ((excluder.b & field.getModifiers()) != 0) {
            return false;
        }
        // The version check runs only when excluder.a is not -1.0.
        if (excluder.a != -1.0d && !excluder.c((Weight) field.getAnnotation(Weight.class), (MaxVersion) field.getAnnotation(MaxVersion.class))) {
            return false;
        }
        if (field.isSynthetic()) {
            return false;
        }
        // Unless excluder.c is set, fields typed as non-static member classes are dropped.
        if (!excluder.c) {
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
        // Serialization and deserialization each have their own rule list.
        List<ExclusionRule> rules = serialize ? excluder.d : excluder.e;
        if (!rules.isEmpty()) {
            new FieldDescriptor(field);
            for (ExclusionRule rule : rules) {
                if (rule.excludes()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The map keeps every accepted name, alternates included, and each maps to its binding.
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
            // When k0() reports 9, the token is consumed with h0() and null is returned without
            // creating an instance.
            if (jsonReader.k0() == 9) {
                jsonReader.h0();
                return null;
            }
            T instance = this.constructor.a();
            try {
                jsonReader.N();
                while (jsonReader.b0()) {
                    BoundField boundField = this.boundFields.get(jsonReader.g0());
                    // Unknown names and fields not marked for deserialization are skipped with
                    // b().
                    if (boundField == null || !boundField.deserialized) {
                        jsonReader.b();
                    } else {
                        boundField.readField(instance, jsonReader);
                    }
                }
            } catch (IllegalAccessException e) {
                // Fields were made accessible when bound, so this is treated as impossible.
                throw new AssertionError(e);
            } catch (IllegalStateException e) {
                throw new ParseFailure(e);
            }
            jsonReader.Y();
            return instance;
        }

        @Override
        public final void write(JsonWriter jsonWriter, T value) throws IOException {
            if (value == null) {
                jsonWriter.Y();
                return;
            }
            jsonWriter.K();
            try {
                // Fields are written in binding order. Alternate names never pass
                // isWritten-guarded output because their serialized flag is false.
                for (BoundField boundField : this.boundFields.values()) {
                    if (boundField.isWritten(value)) {
                        jsonWriter.o(boundField.name);
                        boundField.writeField(jsonWriter, value);
                    }
                }
                jsonWriter.W();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
    }
}
