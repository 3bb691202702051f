// Stand-in for the data-transport payload encoding (Google's transport-api): a named encoding.
package s3;

public final class EventEncoding {
    public final String name;

    public EventEncoding(String name) {
        this.name = name;
    }
}
