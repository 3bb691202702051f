// Stand-in for the vector child finder library (no registry serves it): finds the paths of an
// ImageView's vector drawable by their names so that their colours can be set. This plain stand-in
// keeps one path object per name, whose colours are recorded but not drawn.
package vector;

import android.content.Context;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

public final class VectorPathFinder {

    /** One named path of the drawable. */
    public static final class Path {
        public int fillColor;
        public float fillAlpha = 1f;
        public int strokeColor;
    }

    public final ImageView imageView;
    private final Map<String, Path> paths = new HashMap<>();

    public VectorPathFinder(Context context, ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Unknown names get new paths; the library returns null.
     */
    public Path findPath(String name) {
        Path path = paths.get(name);
        if (path == null) {
            path = new Path();
            paths.put(name, path);
        }
        return path;
    }
}
