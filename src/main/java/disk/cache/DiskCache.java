/*
 * Defines a disk store for images keyed by URI: look up a URI's file, save a stream with
 * copy-progress reporting, or clear everything.
 */
package disk.cache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import com.nostra13.universalimageloader.utils.IoUtils;

public interface DiskCache {

    File fileFor(String uri);

    boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException;

    void clear();
}
