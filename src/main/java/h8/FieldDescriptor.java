/*
 * Pairs a field name with a map of properties keyed by class, so a writer can identify the field a
 * value belongs to. Equality and hashing use both the name and the properties, so descriptors with
 * the same name but different property maps are different keys.
 */
package h8;

import java.util.Collections;
import java.util.Map;

import unnamed.TextBuilder;

public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    @Override
    public final String toString() {
        StringBuilder sb = TextBuilder.startBuilder("FieldDescriptor{name=");
        sb.append(this.name);
        sb.append(", properties=");
        // Only the property values are printed, not their class keys.
        sb.append(this.properties.values());
        sb.append("}");
        return sb.toString();
    }

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    /**
     * Every descriptor made here shares the empty map, so two of them are equal exactly when their
     * names are equal.
     */
    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor fieldDescriptor = (FieldDescriptor) obj;
        if (!this.name.equals(fieldDescriptor.name) || !this.properties.equals(fieldDescriptor.properties)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // With the empty map from of(), whose hash is 0, the result is just 31 times the name's
        // hash.
        return this.properties.hashCode() + (this.name.hashCode() * 31);
    }
}
