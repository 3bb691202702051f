// Stand-in for the bindings of the Google Mobile Ads Dagger graph (not served): each binding keeps the
// parts it was given (modules, constants, other providers) and builds its value from them, resolving
// every provider among them; the value names the binding and holds its inputs.
package app.media;

import java.util.Arrays;
import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;

public class GraphBinding implements Factory<Object> {
    public final Object[] parts;

    public GraphBinding(Object... parts) {
        this.parts = parts;
    }

    @Override
    public Object get() {
        Object[] values = new Object[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = parts[i] instanceof Provider ? ((Provider<?>) parts[i]).get() : parts[i];
        }
        return build(values);
    }

    protected Object build(Object[] values) {
        return new Node(getClass().getSimpleName(), values);
    }

    /** A built value: the binding that made it and its resolved inputs. */
    public static class Node {
        public final String binding;
        public final List<Object> inputs;

        public Node(String binding, Object[] inputs) {
            this.binding = binding;
            this.inputs = Arrays.asList(inputs);
        }
    }
}
