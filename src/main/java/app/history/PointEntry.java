/*
 * Plain record of one points entry. toString gives type:description:points, for example
 * bonus:Daily:10, and null strings print as null.
 */
package app.history;

public final class PointEntry {
    public String description;
    public int points;
    public int sequence;
    public long timestamp;
    public String type;

    @Override
    public String toString() {
        return this.type + ":" + this.description + ":" + this.points;
    }
}
