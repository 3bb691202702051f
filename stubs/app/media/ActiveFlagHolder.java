// Stand-in for a Google Mobile Ads internal (not served): active says whether it is active.
package app.media;

public class ActiveFlagHolder {
    public boolean active = true;
}
