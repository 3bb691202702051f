/*
 * Supplies a value of type T through getValue.
 */
package lang.types;

public interface Lazy<T> {

    T getValue();
}
