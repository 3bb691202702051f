/*
 * Callback interface with one method that receives a name and a string value to record.
 */
package h4;

public interface EventSink {
    void record(String name, String value);
}
