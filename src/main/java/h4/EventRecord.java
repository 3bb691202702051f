/*
 * Abstract subclass of BaseEventRecord that adds no members.
 */
package h4;

import o4.BaseEventRecord;

public abstract class EventRecord extends BaseEventRecord {
}
