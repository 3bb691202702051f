// Stand-in for a Firebase Analytics measurement internal (not served): a screen's name, class
// and id.
package app.batch;

public final class ScreenInfo {
    public String name;
    public String className;
    public long id;
}
