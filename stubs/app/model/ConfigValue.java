// Stand-in for a Firebase Analytics measurement setting (not served): a named value that a caller
// reads with get(override); a null override gives the current value.
package app.model;

public final class ConfigValue {
    public final String name;
    public Object value;

    public ConfigValue(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public Object get(Object override) {
        return override != null ? override : value;
    }
}
