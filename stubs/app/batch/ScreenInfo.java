// Stand-in for a Firebase Analytics measurement internal (not served): a screen's name (a), class (b)
// and id (c).
package app.batch;

public final class ScreenInfo {
    public String a;
    public String b;
    public long c;
}
