// Stand-in for the data-transport runtime's event base class (not served): the parent of
// h4.EventRecord, which adds nothing to it.
package o4;

public abstract class BaseEventRecord {
}
