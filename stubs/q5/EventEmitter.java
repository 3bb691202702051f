// Stand-in for a Google Mobile Ads internal (not served): hands one event to its listeners.
package q5;

public interface EventEmitter {
    void emit(Object event);
}
