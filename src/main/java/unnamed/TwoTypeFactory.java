package unnamed;

/**
 * Returns the shared adapter for either of two exact classes. Subclasses of either are not
 * matched.
 */
public final class TwoTypeFactory implements TypeAdapterFactory {
    public final Class<?> baseType;
    public final Class<?> subType;
    public final TypeAdapter<?> typeAdapter;

    @Override
    public final <T> TypeAdapter<T> create(JsonMapper gson, TypeToken<T> type) {
        Class<? super T> cls = type.a;
        if (cls == this.baseType || cls == this.subType) {
            return (TypeAdapter<T>) this.typeAdapter;
        }
        return null;
    }

    @Override
    public final String toString() {
        // Lists subType before baseType, the reverse of the constructor's argument order.
        StringBuilder sb = new StringBuilder("Factory[type=");
        sb.append(this.subType.getName());
        sb.append("+");
        sb.append(this.baseType.getName());
        sb.append(",adapter=");
        sb.append(this.typeAdapter);
        sb.append("]");
        return sb.toString();
    }

    public TwoTypeFactory(Class<?> baseType, Class<?> subType, TypeAdapter<?> typeAdapter) {
        this.baseType = baseType;
        this.subType = subType;
        this.typeAdapter = typeAdapter;
    }
}
